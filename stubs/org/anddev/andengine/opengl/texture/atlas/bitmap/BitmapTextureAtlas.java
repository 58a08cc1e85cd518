// Stand-in for the AndEngine (GLES1) engine: a bitmap texture atlas. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

/** An atlas of a fixed size that images are placed on. */
public class BitmapTextureAtlas implements ITexture {
	private final int mWidth, mHeight;

	public BitmapTextureAtlas(int pWidth, int pHeight) {
		this(pWidth, pHeight, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) throws IllegalArgumentException {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	/** Throws IllegalArgumentException for an image that does not fit at the given place. */
	void checkFits(int pX, int pY, int pWidth, int pHeight) {
		if (pX < 0 || pY < 0) {
			throw new IllegalArgumentException("Supplied texture position must not be negative.");
		}
		if (pX + pWidth > mWidth || pY + pHeight > mHeight) {
			throw new IllegalArgumentException("Supplied image must not exceed bounds of the atlas.");
		}
	}
}
