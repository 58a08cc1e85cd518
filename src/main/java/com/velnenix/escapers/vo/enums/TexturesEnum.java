/*
 * Wraps one texture region per instance, plain or tiled, and keeps the game's shared instances in
 * static fields; it is an ordinary class, not a Java enum. initMenu and initGameTextures each
 * build one set of instances and record every atlas behind them in clearList. clearLastTextures
 * then unloads that whole set and resets the region factory. Since each init replaces clearList, a
 * set is unloaded by clearLastTextures only if that runs before the next init. initPreview keeps
 * its atlas off the list, so clearLastTextures leaves it loaded.
 */
package com.velnenix.escapers.vo.enums;

import com.velnenix.escapers.base.MyBitmapTextureAtlas;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.TextureFactory;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TexturesEnum {
	public static TexturesEnum LEVELS_BACK = null;
	public static TexturesEnum INVENTORY_CLOSE;
	public static TexturesEnum MENU_BACK = null;
	public static TexturesEnum AD_BACK = null;
	public static TexturesEnum HELP_BUTTON;
	public static TexturesEnum LEVELS_BUTTON;
	public static TexturesEnum SHARE_BUTTON;
	public static TexturesEnum CONTINUE_BUTTON;
	public static TexturesEnum EXIT_BUTTON;
	public static TexturesEnum LEVEL_BACK;
	public static TexturesEnum SCROLL_LEVELS_BUTTON;
	public static TexturesEnum BACK_BUTTON;
	public static TexturesEnum LOADING_PAGE = null;
	public static TexturesEnum HTP_BUTTON;
	public static TexturesEnum HTW_PAGE = null;
	public static TexturesEnum FB;
	
	
	public static TexturesEnum INVENTORY;
	public static TexturesEnum SIDE_ARROWS;
	public static TexturesEnum ITEM_SELECTOR;
	public static TexturesEnum BACK_TO_MENU;
	public static TexturesEnum PREVIEW_VELNENIX_GAMES;
	
	/**
	 * Atlases of the last init call, unloaded together by clearLastTextures and empty after it;
	 * null until an init has run.
	 */
	private static ITexture[] clearList;
	/**
	 * Only the field matching the constructor used is assigned and the other stays null, so
	 * getTextureRegion returns null for a tiled instance and getTiledTextureRegion returns null
	 * for a plain one.
	 */
	private TextureRegion textureRegion;
	private TiledTextureRegion tiledTextureRegion;
	
	public static void initPreview() {
		// No asset base path is set here, so the image is read under whatever path the factory
		// holds at that moment.
		MyBitmapTextureAtlas previewAtlas = new MyBitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		PREVIEW_VELNENIX_GAMES = new TexturesEnum(getSimpleTexture(previewAtlas, "game_gg_preview.png", 0, 0));
		Constants.defaultEngine.getTextureManager().loadTextures(previewAtlas);
	}
	
	public static void initMenu(){
		try{
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			MyBitmapTextureAtlas menuBackAtlas = new MyBitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
			MyBitmapTextureAtlas levelsBackAtlas = new MyBitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
			MyBitmapTextureAtlas loadingPageAtlas = new MyBitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
			MyBitmapTextureAtlas howToPlayAtlas = new MyBitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
			MyBitmapTextureAtlas closeIconAtlas = new MyBitmapTextureAtlas(64, 64, TextureOptions.DEFAULT);
			MyBitmapTextureAtlas emptyAtlas = new MyBitmapTextureAtlas(64, 64, TextureOptions.DEFAULT);
			MyBitmapTextureAtlas facebookAtlas = new MyBitmapTextureAtlas(256, 256, TextureOptions.DEFAULT);
			
			// getSimpleTexture only places images; the atlases are uploaded together below once
			// every image is on them.
			MENU_BACK = new TexturesEnum(getSimpleTexture(menuBackAtlas, "menu_back.jpg", 0, 0));
			LEVELS_BACK = new TexturesEnum(getSimpleTexture(levelsBackAtlas, "levels_back.jpg", 0, 0));
			LOADING_PAGE = new TexturesEnum(getSimpleTexture(loadingPageAtlas, "download_page.jpg", 0, 0));
			HTW_PAGE = new TexturesEnum(getSimpleTexture(howToPlayAtlas, "htw.jpg", 0, 0));
			INVENTORY_CLOSE = new TexturesEnum(getSimpleTexture(closeIconAtlas, "close_icon.jpg", 0, 0));
			FB = new TexturesEnum(getSimpleTexture(facebookAtlas, "facebook.png", 0, 0));
			
			Constants.defaultEngine.getTextureManager().loadTextures(facebookAtlas, levelsBackAtlas, menuBackAtlas, loadingPageAtlas, howToPlayAtlas, closeIconAtlas, emptyAtlas);
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			MyBitmapTextureAtlas menuButtonsAtlas = new MyBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
			
			// Each button gets its own atlas from TextureFactory, which loads it at once. Those
			// atlases are put on the clearList built below through their regions' textures.
			LEVELS_BUTTON = new TexturesEnum(TextureFactory.getButtonTiledTexture("menu_levels_button.png", 0, 0, 2, 1));
			CONTINUE_BUTTON = new TexturesEnum(TextureFactory.getButtonTiledTexture("menu_continue_button.png", 0, 0, 2, 1));
			SHARE_BUTTON = new TexturesEnum(TextureFactory.getButtonTiledTexture("share_button.png", 0, 0, 2, 1));
			EXIT_BUTTON = new TexturesEnum(TextureFactory.getButtonTiledTexture("exit_button.png", 0, 0, 2, 1));
			BACK_BUTTON = new TexturesEnum(TextureFactory.getButtonTiledTexture("back_button.png", 0, 0, 2, 1));
			HTP_BUTTON = new TexturesEnum(TextureFactory.getButtonTiledTexture("how_to_play_button.png", 0, 0, 2, 1));
			// These three share menuButtonsAtlas, so their offsets keep them apart; the arrow
			// starts at x 429 and the help button at y 430. Overlapping offsets would draw one
			// image over another.
			SCROLL_LEVELS_BUTTON = new TexturesEnum(getTiledTexture(menuButtonsAtlas, "scroll_levels_arrow.png", 429, 0, 2, 1));
			HELP_BUTTON = new TexturesEnum(getTiledTexture(menuButtonsAtlas, "menu_help_web_button.png", 0, 430, 2, 1));
			LEVEL_BACK = new TexturesEnum(getTiledTexture(menuButtonsAtlas, "level_back.png", 330, 375, 2, 1));
			
			Constants.defaultEngine.getTextureManager().loadTexture(menuButtonsAtlas);
			
			// The list holds the local atlases plus the six button atlases, reached back through
			// their regions' getTexture(); an atlas left off it would stay loaded after
			// clearLastTextures.
			clearList = new ITexture[]{menuButtonsAtlas, menuBackAtlas, levelsBackAtlas, loadingPageAtlas, howToPlayAtlas, closeIconAtlas, emptyAtlas, facebookAtlas,
					LEVELS_BUTTON.getTiledTextureRegion().getTexture(), CONTINUE_BUTTON.getTiledTextureRegion().getTexture(), SHARE_BUTTON.getTiledTextureRegion().getTexture(),
					EXIT_BUTTON.getTiledTextureRegion().getTexture(), BACK_BUTTON.getTiledTextureRegion().getTexture(), HTP_BUTTON.getTiledTextureRegion().getTexture()};
		
		}catch(Exception e){
			// Every failure in the menu setup reaches the caller as a RuntimeException, with some
			// of the fields possibly already assigned.
			throw new RuntimeException(e);
		}
	}
	
	public static void initGameTextures(){
		// TextureFactory has already loaded each of these atlases, so no load call follows; the
		// list below only serves unloading.
		INVENTORY = new TexturesEnum(TextureFactory.getTexture("inventory.png"));
		SIDE_ARROWS = new TexturesEnum(TextureFactory.getSmallTiledTexture("side_arrows.png", 0, 0, 2, 1));
		BACK_TO_MENU = new TexturesEnum(TextureFactory.getTexture("button.png"));
		ITEM_SELECTOR = new TexturesEnum(TextureFactory.getSmallTiledTexture("item_selecteor.png", 0, 0, 2, 1));
		// This replaces clearList without unloading it, so the menu atlases are released by
		// clearLastTextures only if it ran before this call.
		clearList = new ITexture[]{INVENTORY.getTextureRegion().getTexture(), SIDE_ARROWS.getTiledTextureRegion().getTexture(), BACK_TO_MENU.getTextureRegion().getTexture(), ITEM_SELECTOR.getTiledTextureRegion().getTexture()};
	}
	
	/**
	 * Places the image with its top-left corner at posX,posY in the caller's atlas and returns the
	 * region; the atlas is not loaded here, and the caller loads it once all its images are
	 * placed.
	 */
	private static TextureRegion getSimpleTexture(MyBitmapTextureAtlas atlas, String name, int posX, int posY){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, Constants.defaultContext, name, posX, posY);
	}
	
	/**
	 * col and row are passed on in the factory's order of tile columns, then tile rows; 2 and 1
	 * give left and right halves.
	 */
	private static TiledTextureRegion getTiledTexture(MyBitmapTextureAtlas atlas, String name, int posX, int posY, int col, int row){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, Constants.defaultContext, name, posX, posY, col, row);
	}
	
	public static void clearLastTextures(){
		try{
			// If the list is still null because no init has run, or any unload throws, the
			// exception is ignored and the remaining entries are skipped.
			for(ITexture t: clearList){
				Constants.defaultEngine.getTextureManager().unloadTexture(t);
			}
		}catch(Exception e){
			
		}
		// Emptying the list makes a second call unload nothing.
		clearList = new ITexture[]{};
		// Resets the region factory's static settings; every loader here sets the asset base path
		// again before reading, except initPreview.
		BitmapTextureAtlasTextureRegionFactory.reset();
	}
	
	public TexturesEnum(TextureRegion texture){
		this.textureRegion = texture;
	}
	
	public TexturesEnum(TiledTextureRegion texture){
		this.tiledTextureRegion = texture;
	}
	
	public TextureRegion getTextureRegion(){
		return textureRegion;
	}
	
	public TiledTextureRegion getTiledTextureRegion(){
		return tiledTextureRegion;
	}
	
	/**
	 * Uses the plain region when set and the tiled one otherwise; if the constructor was given
	 * null, the call fails with NullPointerException.
	 */
	public float getTextureHeight(){
		return textureRegion != null ? textureRegion.getHeight() : tiledTextureRegion.getHeight();
	}
	
	/**
	 * Same choice of region as getTextureHeight.
	 */
	public float getTextureWidth(){
		return textureRegion != null ? textureRegion.getWidth() : tiledTextureRegion.getWidth();
	}
}
