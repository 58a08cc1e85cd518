// Stand-in for the AndEngine (GLES1) engine: a texture region. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/** A part of a texture: where it sits and how large it is. */
public abstract class BaseTextureRegion {
	protected final ITexture mTexture;
	protected final int mX, mY, mWidth, mHeight;

	protected BaseTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public ITexture getTexture() { return mTexture; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
}
