/*
 * Base class for a room made of several fixed views, switched by invisible turn buttons drawn over
 * arrow sprites. The constructor sets this room as the scene's touch listener and starts an
 * AsyncTask on the UI thread. That task builds the room in initRoom off the UI thread, then calls
 * runRoom on the UI thread to show currentViewIndex and report that loading is complete.
 * Subclasses fill sides and the three direction tables, which checkArrows uses to pick the next
 * side for showSide. Textures come from the "room<level+1>/" asset folder: small atlases are kept
 * in the static clearList, the background in currentTexture, and clearScene releases both through
 * unloadTextures.
 */
package com.velnenix.escapers.scenes;

import android.os.AsyncTask;

import com.velnenix.escapers.base.MyBitmapTextureAtlas;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.stages.GameScenes;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.TextureFactory;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TopRoom implements GameScenes, IOnAreaTouchListener {
	protected String TAG = this.getClass().getSimpleName();
	/**
	 * Static, so all rooms share one list; the constructor and unloadTextures each replace it with
	 * a new empty list.
	 */
	private static ArrayList<ITexture> clearList = new ArrayList<ITexture>();
	/**
	 * Background texture from the latest getSkin call, kept apart from clearList so it can be
	 * swapped on every side change.
	 */
	private ITexture currentTexture = null;
	/**
	 * Counter behind getDepth; in a new room the first three calls return 0, 1 and 2.
	 */
	private int depth = 0;
	protected String[] sides;
	/**
	 * The direction tables are indexed by the current view and hold the side index to show next,
	 * e.g. with leftDirections = {3,0,1,2}, turning left from side 0 shows side 3.
	 */
	protected int[] backDirections;
	protected int[] leftDirections;
	protected int[] rightDirections;
	/**
	 * Index into sides and the direction tables; runRoom shows this side first, so a subclass can
	 * change it in initRoom to start on another view.
	 */
	protected int currentViewIndex = 0;
	
	protected GameScene mainScene; //scene this room is shown in
	protected boolean isLevelComplete;
	
	protected UnseenButton turnLeftButton, turnBackButton, turnRightButton;
	protected ArrayList<UnseenButton> buttons;
	protected StageObject turnLeftArrow, turnRightArrow, backArrow;
	
	public TopRoom(GameScene scene){
		super();
		clearList = new ArrayList<ITexture>();
		mainScene = scene;
		isLevelComplete = false;
		
		// Android requires an AsyncTask to be created and executed on the UI thread, hence
		// runOnUiThread; the constructor returns before initRoom has run.
		Constants.mainActivity.runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				DownloadImageTask task = new DownloadImageTask();
				task.execute();
			}
		});
		
		// Registered before initRoom builds the buttons, so touches can arrive while they are
		// still null; checkArrows tests for that.
		mainScene.setOnAreaTouchListener(this);

	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException if sideIndex is outside sides; the background sprite
	 * spans the camera width and is applyV(600) high.
	 */
	protected void showSide(int sideIndex){
		currentViewIndex = sideIndex;
		mainScene.setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, StagePosition.applyV(600), getSkin(sides[sideIndex]))));
		viewIndexChanged();
	}
	
	/**
	 * Called after every showSide, including the first one from runRoom, so a subclass can update
	 * per-view objects there.
	 */
	protected void viewIndexChanged(){
		//hook for subclasses
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea touchArea, float touchAreaLocalX,
			float touchAreaLocalY) {
		//default: touch not handled
		return false;
	}
		
	/**
	 * processItemClick runs on every call when an inventory exists; the result is true only if
	 * zoom is active afterwards, and false when the scene or inventory is null.
	 */
	protected boolean isInventoryUsing(ITouchArea touchArea){
		boolean isUsing = false;
		if (mainScene!=null && mainScene.getInventory()!=null){
			mainScene.getInventory().processItemClick(touchArea);
			if (mainScene.getInventory().isZoomActive()){
				isUsing = true;
			}
		}
		return isUsing;
	}
	
	/**
	 * Buttons are matched by equals against the touched area, and the new side comes from the
	 * matching table at the current view, e.g. on view 2 a back tap shows backDirections[2].
	 */
	protected boolean checkArrows(ITouchArea touchArea){
		boolean handled = false;
		// Returns false until initRoom has built the buttons and the left arrow. hideArrows hides
		// all three arrows together, so the left arrow's visibility stands for all of them.
		if (turnBackButton==null || turnLeftButton==null || turnRightButton==null || turnLeftArrow==null || !turnLeftArrow.isVisible()){
			return false;
		} else if (turnBackButton.equals(touchArea)){
				showSide(backDirections[currentViewIndex]);
			handled = true;
		} else if (turnLeftButton.equals(touchArea)){
				showSide(leftDirections[currentViewIndex]);
			handled = true;
		} else if (turnRightButton.equals(touchArea)){
				showSide(rightDirections[currentViewIndex]);
			handled = true;
		}
		
		return handled;
	}
	
	/**
	 * Post-increment: returns the value before adding one.
	 */
	protected int getDepth(){
		return depth++;
	}
	
	/**
	 * Unloads the previous background before loading the new one; with CURRENT_LEVEL 0 the path is
	 * "room1/<name>". The new texture is tracked only in currentTexture, not in clearList.
	 */
	protected TextureRegion getSkin(String textureName){
        if (currentTexture!=null) Constants.defaultEngine.getTextureManager().unloadTexture(currentTexture);
		TextureRegion region = TextureFactory.getBigTexture("room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName);
        currentTexture= region.getTexture();
		return region;
	}
	
	/**
	 * Exceptions from unloading are caught, so the list and the factory are still reset
	 * afterwards.
	 */
	protected void unloadTextures(){
		try{
			for (ITexture texture:clearList){
				Constants.defaultEngine.getTextureManager().unloadTexture(texture);
			}
            if (currentTexture!=null) Constants.defaultEngine.getTextureManager().unloadTexture(currentTexture);
		} catch(Exception e){}
		clearList = new ArrayList<ITexture>();
		// Resetting the factory clears its asset base path, which is why every loader below sets
		// it again before reading an asset.
		BitmapTextureAtlasTextureRegionFactory.reset();
	}
	
	/**
	 * Each loader makes its own atlas (512x512 here), places the asset at 0,0, records the atlas
	 * in clearList and loads it; the image must fit in the atlas.
	 */
	protected TextureRegion getSimpleTexture(String textureName){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
        TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Same steps as getSimpleTexture with a 64x64 atlas.
	 */
	protected TextureRegion getSmallSimpleTexture(String textureName){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(64, 64, TextureOptions.BILINEAR);
        TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Same steps with a 256x256 atlas.
	 */
	protected TextureRegion getTexture256(String textureName){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
        TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Same steps with a 128x128 atlas.
	 */
	protected TextureRegion getTexture128(String textureName){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
        TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Splits the image into a 4x4 grid; tile size is the image size divided by the counts, e.g. a
	 * 256x256 image gives 64x64 tiles.
	 */
	protected TiledTextureRegion getTextureTiled256(String textureName){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
    	TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0, 4, 4);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Same 4x4 split as getTextureTiled256, in a 128x128 atlas.
	 */
	protected TiledTextureRegion getTextureTiled128(String textureName){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
    	TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0, 4, 4);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Like the tiled loaders above, but the caller picks the column and row counts, in a 512x512
	 * atlas.
	 */
	protected TiledTextureRegion getTextureTiled512(String textureName, int col, int row){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
    	TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0, col, row);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Square atlas whose side is size, with caller-chosen column and row counts.
	 */
	protected TiledTextureRegion getTextureTiled(int size, String textureName, int col, int row){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(size, size, TextureOptions.BILINEAR);
    	TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0, col, row);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Caller-chosen grid in a 256x256 atlas.
	 */
	protected TiledTextureRegion getTextureTiled256Custom(String textureName, int col, int row){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
    	TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0, col, row);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}

	
	/**
	 * Atlas is 128 wide and 64 high, not square.
	 */
	protected TiledTextureRegion getSmallTiledTexture(String textureName, int col, int row){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
    	BitmapTextureAtlas itemsTexture = new MyBitmapTextureAtlas(128, 64, TextureOptions.BILINEAR);
    	TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(itemsTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, 0, 0, col, row);
        clearList.add(itemsTexture);
        Constants.defaultEngine.getTextureManager().loadTexture(itemsTexture);
		return region;
	}
	
	/**
	 * Uses the caller's atlas at posX,posY; it does not add that atlas to clearList or load it.
	 */
	protected TiledTextureRegion getTiledTexture(BitmapTextureAtlas mTexture, String textureName, int posX, int posY, int col, int row){
    	return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, Constants.defaultContext, "room"+(Constants.CURRENT_LEVEL+1)+"/"+textureName, posX, posY, col, row);
	}
	
	@Override
	public void clearScene() {
		unloadTextures();
	}
	
	/**
	 * doInBackground runs on a worker thread; onPostExecute runs on the UI thread after it
	 * returns.
	 */
	class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... filters) {
            // Triggers onProgressUpdate on the UI thread, which only calls the superclass.
            publishProgress();
            initRoom();
            // Skipped levels are not counted; starting from 3, the third non-skipped room load
            // shows an interstitial and sets the countdown back to 3.
            if (!Constants.IS_LVL_SKIPPED) {
                Constants.AD_TIMER--;
                if (Constants.AD_TIMER ==0){
                    Constants.mainActivity.displayInterstitial();
                    Constants.AD_TIMER =3;
                }
            }
            // Cleared on every load, so a skip exempts only the room that follows it.
            Constants.IS_LVL_SKIPPED=false;
            return true;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
            // An IllegalArgumentException from runRoom is ignored; if showSide throws it,
            // loadRoomComplete is not reached.
            try{
                runRoom();
            } catch (IllegalArgumentException ex){
            }

		}

	}
	
	/**
	 * The first background is set before the scene is told that loading is complete.
	 */
	protected void runRoom(){
		showSide(currentViewIndex);
		mainScene.loadRoomComplete();
	}
	
	/**
	 * Three 60x60 touch areas at the left, right and bottom-center edges are attached and
	 * registered, then 50x50 arrow sprites are drawn near them. checkArrows stays false until
	 * these exist, so overriding code must still create them.
	 */
	protected void initRoom(){
		turnLeftButton = new UnseenButton(3,372,60,60,getDepth());
		turnRightButton = new UnseenButton(418,372,60, 60,getDepth());
		turnBackButton = new UnseenButton(210,541,60,60,getDepth());
		mainScene.attachChild(turnLeftButton);
		mainScene.registerTouchArea(turnLeftButton);
		mainScene.attachChild(turnBackButton);
		mainScene.registerTouchArea(turnBackButton);
		mainScene.attachChild(turnRightButton);
		mainScene.registerTouchArea(turnRightButton);

		turnLeftArrow = new StageObject(3,377,50,50,TexturesEnum.SIDE_ARROWS.getTiledTextureRegion(),0,532); 
		// The back and right arrows get copies of the region, so flipping or tile changes on one
		// sprite leave the others alone.
		backArrow = new StageObject(215,541,50,50,TexturesEnum.SIDE_ARROWS.getTiledTextureRegion().deepCopy(),1, 533);
		turnRightArrow = new StageObject(425,377,50,50,TexturesEnum.SIDE_ARROWS.getTiledTextureRegion().deepCopy(), 0, 534); 
		// The right arrow is the left arrow's image mirrored.
		turnRightArrow.setFlippedHorizontal(true);
	
		mainScene.attachChild(turnLeftArrow);
		mainScene.attachChild(turnRightArrow);
		mainScene.attachChild(backArrow);
	}
	
	/**
	 * The buttons stay attached and registered; turning stops only because checkArrows checks the
	 * left arrow's visibility.
	 */
	protected void hideArrows(){
		turnLeftArrow.setVisible(false);
		turnRightArrow.setVisible(false);
		backArrow.setVisible(false);
	}
}
