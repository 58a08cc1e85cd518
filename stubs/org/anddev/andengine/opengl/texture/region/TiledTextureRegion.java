// Stand-in for the AndEngine (GLES1) engine: a tiled texture region. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * A region cut into columns x rows tiles. The current tile lives here, so sprites that share a
 * region share their tile; a deep copy has its own.
 */
public class TiledTextureRegion extends BaseTextureRegion {
	private final int mTileColumns, mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileWidth() { return mWidth / mTileColumns; }
	public int getTileHeight() { return mHeight / mTileRows; }
	public int getTileCount() { return mTileColumns * mTileRows; }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }

	public void setCurrentTileIndex(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	/** Goes on to the next tile, back to 0 after the last. */
	public void nextTile() {
		mCurrentTileIndex = (mCurrentTileIndex + 1) % getTileCount();
	}

	public TiledTextureRegion deepCopy() {
		TiledTextureRegion copy = new TiledTextureRegion(mTexture, mX, mY, mWidth, mHeight, mTileColumns, mTileRows);
		copy.setCurrentTileIndex(mCurrentTileIndex);
		return copy;
	}
}
