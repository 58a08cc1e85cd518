/*
 * Keeps the player's inventory bar on a scene: sixteen slots in two rows, a selector frame, a
 * zoomed big image with its close area, and a menu button. refineInventory attaches the bar and
 * controls and empties the item list, so it runs before items are added; addItem then fills slots
 * in list order. Scene touches reach processItemClick, which selects an item on the first tap,
 * opens its big image on the second, and combines the selected item with the zoomed one when the
 * big image is tapped. The selector's user data holds the selected item and the big image's user
 * data holds the zoomed one.
 */
package com.velnenix.escapers.objects;

import android.graphics.PointF;

import com.appodeal.ads.Appodeal;
import com.velnenix.escapers.MainActivity;
import com.velnenix.escapers.base.MyBitmapTextureAtlas;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.SoundsEnum;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/*	Class implementing inventory functionality */
public class Inventory {
    private final static String TAG = Inventory.class.getSimpleName();
    private Scene mainScene;
	/**
	 * List order is slot order: the item at index i sits at itemsPosition[i].
	 */
	private ArrayList<InventoryItem> items;
	/**
	 * Atlas of the current big image; kept loaded until the next zoom unloads it.
	 */
	private BitmapTextureAtlas zoomTexture;
    /**
     * Next z-index handed out by getDepth, starting at 10000.
     */
    private int itemDepth = 10000;
	private StageSprite inventory;						     //	Inventory back image
	/**
	 * Frame 0 of the selector region; while visible its user data is the selected InventoryItem.
	 */
	private StageObject selectItemRect = null;
	/**
	 * Frame 1 of the same selector region, drawn over the slot whose big image is open.
	 */
	private StageObject zoomItemRect = null;				 //	Inventory item zoom rectangle
	private StageSprite toMenu = null;                       //	Go to menu button
	/**
	 * Null whenever no big image is open; isZoomActive reads this.
	 */
	private StageSprite zoomPlace = null;              	 //	Inventory item big image view
	private StageSprite closeButton = null;              	 //	Inventory item close button
	/**
	 * Invisible touch area over the close button's spot, registered even when the close image is
	 * hidden.
	 */
	private Rectangle closeZoomPlace;            		     //	Close zoomed inventory item button
	private boolean isShowCloseImage;                        //	show close button or no
	/**
	 * Sixteen slot origins; the list's size caps how many items the inventory holds.
	 */
	private ArrayList<PointF> itemsPosition;	             //	position of inventory items
	
	
	public void setShowCloseImage(boolean _showCloseImage){
		isShowCloseImage = _showCloseImage;
	}
	
	/**
	 * Creates the bar and controls with z-indexes 10000 to 10005 but attaches nothing;
	 * refineInventory does that.
	 */
	public Inventory(Scene _scene) {
		mainScene = _scene;
		zoomTexture=null;		
		items = new ArrayList<InventoryItem>();
		inventory = new StageSprite(0, StagePosition.applyV(600), Constants.CAMERA_WIDTH, StagePosition.applyV(TexturesEnum.INVENTORY.getTextureHeight()), TexturesEnum.INVENTORY.getTextureRegion(), getDepth());
		toMenu = new StageSprite(StagePosition.applyH(425), StagePosition.applyV(8), StagePosition.applyH(50), StagePosition.applyV(50), TexturesEnum.BACK_TO_MENU.getTextureRegion().deepCopy(), getDepth()) ;
		selectItemRect = new StageObject(0, 0, 56, 56, TexturesEnum.ITEM_SELECTOR.getTiledTextureRegion().deepCopy(), 0, getDepth());
		zoomItemRect = new StageObject(0, 0, 56, 56, TexturesEnum.ITEM_SELECTOR.getTiledTextureRegion().deepCopy(), 1, getDepth());
		closeButton = new StageSprite(StagePosition.applyH(338), StagePosition.applyV(200), StagePosition.applyH(37), StagePosition.applyV(37), TexturesEnum.INVENTORY_CLOSE.getTextureRegion(),getDepth());
		closeButton.setVisible(false);
		isShowCloseImage = false;
		closeZoomPlace = new UnseenButton(337, 198, 45, 45, getDepth());
		// Two rows of eight, 60 stage units apart: slot 0 at (2, 602), slot 8 starts the second
		// row at (2, 662).
		itemsPosition = new ArrayList<PointF>() {{
			add(StagePosition.getPoint(2, 602));
			add(StagePosition.getPoint(62, 602));
			add(StagePosition.getPoint(122, 602));
			add(StagePosition.getPoint(182, 602));
			add(StagePosition.getPoint(242, 602));
			add(StagePosition.getPoint(302, 602));
			add(StagePosition.getPoint(362, 602));
			add(StagePosition.getPoint(422, 602));
			add(StagePosition.getPoint(2, 662));
			add(StagePosition.getPoint(62, 662));
			add(StagePosition.getPoint(122, 662));
			add(StagePosition.getPoint(182, 662));
			add(StagePosition.getPoint(242, 662));
			add(StagePosition.getPoint(302, 662));
			add(StagePosition.getPoint(362, 662));
			add(StagePosition.getPoint(422, 662));
		}};		
	}
	
	/**
	 * Places the item in the first free slot, registers it for touch and opens its big image;
	 * returns null when all sixteen slots are taken.
	 */
	public InventoryItem addItem(Item _item){	
		if(items.size()==itemsPosition.size())
			return null;
        // Compacts existing items first so items.size() indexes the first empty slot.
        updateItemsPosition();
        PointF pos = itemsPosition.get(items.size());
		InventoryItem item = new InventoryItem(pos.x, pos.y, 56, 56, _item.getSmallImage(), getDepth());
		item.setItemData(_item);
        item.setFlippedHorizontal(_item.isReverted());
		synchronized (items) {
			items.add(item);
		}
		mainScene.attachChild(item);
		mainScene.registerTouchArea(item);
		mainScene.sortChildren();		
		// The first call selects the new item and the second, finding it selected, opens its
		// zoomed view.
		processItemClick(item);		
		processItemClick(item);
        try {
            SoundsEnum.ITEM_CLICK.play();
        }catch (Exception e){
        }
		return item;
	}	
	
	//Remove selected item from inventory
	public void removeSelectedItem(){
		// Acts only while an item is selected and not zoomed, since opening the zoom hides the
		// selector.
		if(selectItemRect.isVisible()){
			items.remove(selectItemRect.getUserData());
			mainScene.unregisterTouchArea((Sprite) selectItemRect.getUserData());
			mainScene.detachChild((Sprite) selectItemRect.getUserData());
			selectItemRect.setVisible(false);
            updateItemsPosition();
		}
	}

    /**
     * Moves each item to the slot matching its index; removing the item in slot 2 of five shifts
     * the items from slots 3 and 4 into slots 2 and 3.
     */
    private void updateItemsPosition() {
        for (int i=0; i<items.size(); i++){
            PointF pos = itemsPosition.get(i);
            items.get(i).setPosition(pos.x, pos.y);
        }
    }

    //Set default inventory state
	public void refineInventory(){
		// Starts a fresh empty list, then attaches every control and hides the overlays.
		items = new ArrayList<InventoryItem>();
		mainScene.attachChild(inventory);	
		mainScene.attachChild(toMenu);
		mainScene.attachChild(closeZoomPlace);
		mainScene.attachChild(selectItemRect);
		mainScene.attachChild(zoomItemRect);		
		mainScene.attachChild(closeButton);
		closeButton.setVisible(false);
		isShowCloseImage = false;
		selectItemRect.setVisible(false);
		zoomItemRect.setVisible(false);		
        // The menu button shows only when a rewarded video is loaded.
        toMenu.setVisible(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
		mainScene.registerTouchArea(toMenu);
		mainScene.registerTouchArea(closeZoomPlace);
	}

	//Return selected inventory item id
	public int getSelectedItemKey(){
		// Returns -1 when nothing is selected, including while a big image is open.
		if (selectItemRect.isVisible() && selectItemRect.getUserData() != null)
			return ((InventoryItem)selectItemRect.getUserData()).getItemData().getId();
		else
			return -1;
	}
	
	//Return if item zoom image active
	public boolean isZoomActive(){
		// True from opening a big image until the close area clears zoomPlace.
		return zoomPlace!=null;
	}

	public void setKeyButtonVisibleState(boolean value){
		toMenu.setVisible(value);
	}

	//If click on one of the inventory item or combine item or closes item enlarged view
	public boolean processItemClick(Scene.ITouchArea pTouchArea){
        boolean isAction = false;
		if(toMenu.equals(pTouchArea) && toMenu.isVisible()){
            Constants.mainActivity.showExitDialog(MainActivity.LEAVE_ROOM);
            isAction = true;
		}else if(zoomPlace!=null && closeZoomPlace.equals(pTouchArea) && zoomPlace.isVisible()){
			mainScene.unregisterTouchArea(zoomPlace);
			mainScene.detachChild(zoomPlace);
			zoomPlace = null;
			selectItemRect.setVisible(false);
			zoomItemRect.setVisible(false);
			closeButton.setVisible(false);
            SoundsEnum.playSound(SoundsEnum.CLOSE_BIG);
            isAction = true;
		}else{
			for(InventoryItem item : items){
				if (item.equals(pTouchArea)) {
					// A second tap on the already selected item swaps the selector for the zoom
					// frame and opens its big image.
					if(selectItemRect.isVisible() && selectItemRect.getUserData().equals(item)){
						zoomItemRect.setVisible(true);
						zoomItemRect.setPosition(item.getX(), item.getY());
						selectItemRect.setVisible(false);
						selectItemRect.setUserData(null);
						// Any earlier big image is detached before getZoomedImage unloads its
						// atlas.
						if (zoomPlace!=null){
							mainScene.unregisterTouchArea(zoomPlace);
							mainScene.detachChild(zoomPlace);						
						}
						zoomPlace = new StageSprite(StagePosition.applyH(90), StagePosition.applyV(190), StagePosition.applyH(300), StagePosition.applyV(300), getZoomedImage(item.getItemData().getBigImage()), getDepth());
                        zoomPlace.setFlippedHorizontal(item.getItemData().isReverted());
						// The close image takes the z-index after the new big image, so it draws
						// above it.
						closeButton.setZIndex(getDepth());
						closeButton.setVisible(isShowCloseImage);
						mainScene.attachChild(zoomPlace);
						mainScene.registerTouchArea(zoomPlace);	
						mainScene.sortChildren();	
						zoomPlace.setUserData(item);
					}else{
						selectItemRect.setPosition(item.getX(), item.getY());
						selectItemRect.setVisible(true);
						selectItemRect.setUserData(item);
					}
				}
			}

			// Tapping the big image while another item is selected tries to combine the two.
			if (zoomPlace!=null && zoomPlace.equals(pTouchArea) && selectItemRect.isVisible()){
				InventoryItem selectItem = (InventoryItem) selectItemRect.getUserData();
				InventoryItem item = (InventoryItem) zoomPlace.getUserData();
				// Both items must list each other's id.
				if (selectItem.getItemData().isCombineWith(item.getItemData().getId()) && item.getItemData().isCombineWith(selectItem.getItemData().getId())){
					Item combinedItem;
					// The outer test already required this, so the result comes from the selected
					// item; the call also refreshes combineIndex before getCombineItemResult reads
					// it.
					if (selectItem.getItemData().isCombineWith(item.getItemData().getId()))
						combinedItem = selectItem.getItemData().getCombineItemResult();
					else
						combinedItem = item.getItemData().getCombineItemResult();
					mainScene.unregisterTouchArea(zoomPlace);
					mainScene.detachChild(zoomPlace);
					// Items not marked removable stay in the bar after combining.
					if(selectItem.getItemData().isCanBeRemoved())
						mainScene.unregisterTouchArea(selectItem);
					if(item.getItemData().isCanBeRemoved())
						mainScene.unregisterTouchArea(item);
					if(selectItem.getItemData().isCanBeRemoved())
						mainScene.detachChild(selectItem);
					if(item.getItemData().isCanBeRemoved())
						mainScene.detachChild(item);
					if(selectItem.getItemData().isCanBeRemoved())
						items.remove(selectItem);
					if(item.getItemData().isCanBeRemoved())
						items.remove(item);
					selectItemRect.setVisible(false);
					selectItemRect.setUserData(null);
					zoomItemRect.setVisible(false);
					zoomItemRect.setUserData(null);
					// The combined item goes through addItem, so it takes the next free slot and
					// opens zoomed.
					this.addItem(combinedItem);
				}
			}
		}
		return isAction;
	}

    /**
     * Post-increment: returns the current value, then raises it, so each new entity sorts above
     * earlier ones.
     */
    private int getDepth() {
        return itemDepth++;
    }

    // Get inventory item full image
	protected TextureRegion getZoomedImage(String path) {	
		// Unloads the previous atlas so one zoom atlas is held at a time.
		if (zoomTexture!=null){
			Constants.defaultEngine.getTextureManager().unloadTexture(zoomTexture);
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
		zoomTexture = new MyBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		Constants.defaultEngine.getTextureManager().loadTexture(zoomTexture);
		// With CURRENT_LEVEL 0 and path "a.png" the asset is "room1/a.png" under ASSETS_PLACEMENT;
		// the image must fit the 512 by 512 atlas.
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(zoomTexture, Constants.defaultContext,"room" + (Constants.CURRENT_LEVEL+1) + "/"+path, 0, 0);
	}
}
