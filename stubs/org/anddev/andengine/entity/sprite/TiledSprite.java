// Stand-in for the AndEngine (GLES1) engine: a sprite showing one tile of a tiled region. Does the engine's bookkeeping for the game, draws nothing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Draws one tile of its region; the current tile is kept in the region itself. */
public class TiledSprite extends Sprite {
	public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public TiledTextureRegion getTextureRegion() { return (TiledTextureRegion) mTextureRegion; }
	public int getCurrentTileIndex() { return getTextureRegion().getCurrentTileIndex(); }
	public void setCurrentTileIndex(int pTileIndex) { getTextureRegion().setCurrentTileIndex(pTileIndex); }
	public void nextTile() { getTextureRegion().nextTile(); }
}
