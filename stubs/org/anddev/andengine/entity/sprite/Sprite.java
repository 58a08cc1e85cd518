// Stand-in for the AndEngine (GLES1) engine: a textured sprite. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Only stores the texture region and a flip flag and draws nothing, whereas AndEngine's Sprite
 * renders its region.
 */
public class Sprite extends RectangularShape {
	protected final BaseTextureRegion mTextureRegion;
	private boolean mFlippedHorizontal;

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		this(pX, pY, pWidth, pHeight, (BaseTextureRegion) pTextureRegion);
	}

	protected Sprite(float pX, float pY, float pWidth, float pHeight, BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() { return mTextureRegion; }
	public boolean isFlippedHorizontal() { return mFlippedHorizontal; }
	public void setFlippedHorizontal(boolean pFlippedHorizontal) { mFlippedHorizontal = pFlippedHorizontal; }
}
