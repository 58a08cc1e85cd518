// Stand-in for the AndEngine (GLES1) engine: a sprite background. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

/** A scene background made of one sprite. */
public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(Sprite pSprite) {
		mSprite = pSprite;
	}

	public Sprite getSprite() { return mSprite; }
}
