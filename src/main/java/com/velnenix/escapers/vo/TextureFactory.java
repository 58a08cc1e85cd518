/*
 * Builds texture regions from image assets, each in a new atlas that is created per call and
 * handed to the engine's texture manager. The methods differ in atlas size and filtering: BILINEAR
 * for button, small tiled and plain textures, and DEFAULT for the rest. They also differ in
 * whether the image is cut into a grid of tiles or taken whole at 0,0. Callers own the atlases:
 * each stays reachable through the returned region's getTexture(), which is how TexturesEnum
 * collects them for unloading. Failures surface as RuntimeException.
 */
package com.velnenix.escapers.vo;

import com.velnenix.escapers.base.MyBitmapTextureAtlas;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureFactory{

	public static TiledTextureRegion getButtonTiledTexture(String textureName, int posX, int posY, int tileX, int tileY){
		try{
			// The asset base path is static state of the factory, shared with every other caller,
			// so each method sets it itself instead of relying on an earlier call.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			// The image must fit inside 512x128 from posX,posY or placing it fails; with tileX 2
			// and tileY 1, a 300x60 button sheet becomes two 150x60 tiles.
			BitmapTextureAtlas mTexture = new MyBitmapTextureAtlas(512, 128,  TextureOptions.BILINEAR);
			TiledTextureRegion result = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, Constants.defaultContext, textureName, posX, posY, tileX, tileY);
			// Loading happens before the return, so the region can be drawn at once.
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return result;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	public static TiledTextureRegion getSmallTiledTexture(String textureName, int posX, int posY, int tileX, int tileY){
		try{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			BitmapTextureAtlas mTexture = new MyBitmapTextureAtlas(256, 128,  TextureOptions.BILINEAR);
			TiledTextureRegion result = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, Constants.defaultContext, textureName, posX, posY, tileX, tileY);
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return result;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	public static TiledTextureRegion getTiledTexture(String textureName, int posX, int posY, int tileX, int tileY){
		try{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			BitmapTextureAtlas mTexture = new MyBitmapTextureAtlas(512, 512,  TextureOptions.DEFAULT);
			TiledTextureRegion result = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, Constants.defaultContext, textureName, posX, posY, tileX, tileY);
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return result;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	public static TextureRegion getTexture(String textureName){
		try{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			BitmapTextureAtlas mTexture = new MyBitmapTextureAtlas(512, 512,  TextureOptions.BILINEAR);
			TextureRegion result = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, Constants.defaultContext, textureName, 0, 0);
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return result;
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	public static TextureRegion getBigTexture(String textureName) {
		try {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			// This atlas is handed to the texture manager before the image is placed on it, the
			// opposite order to the other methods.
			MyBitmapTextureAtlas mTexture = new MyBitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, Constants.defaultContext, textureName, 0, 0);
		}catch (IllegalArgumentException e){
			// Only IllegalArgumentException is wrapped here; other unchecked exceptions pass
			// through as they are.
			throw new RuntimeException(e);
		}
	}
	
	public static TiledTextureRegion getBigTiledTexture(String textureName, int posX, int posY, int tileX, int tileY){
		try{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			// At 1024x1024 this is the largest atlas here, for tile sheets wider or taller than
			// 512.
			BitmapTextureAtlas mTexture = new MyBitmapTextureAtlas(1024, 1024,  TextureOptions.DEFAULT);
			TiledTextureRegion result = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, Constants.defaultContext, textureName, posX, posY, tileX, tileY);
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return result;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
