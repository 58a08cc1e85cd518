/*
 * Runs one escape-room stage: initRoom builds the combinable inventory items, an 18-bottle shelf
 * puzzle, the view images with their arrow targets, and invisible touch buttons, then attaches
 * everything to mainScene. onAreaTouched handles each press in order: inventory use, then arrows,
 * then shelf bottles, then the first button whose side matches currentViewIndex. The room shares
 * its state with TopRoom (sides, the direction arrays, buttons, currentViewIndex,
 * isLevelComplete), and the handlers rewrite that state as the player progresses. The stage ends
 * when the limed glass is used at the door view and nextLevelButton is then pressed.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Room10 extends TopRoom{
	
	private Item squeezer;
	private Item lime;
	private Item lime_slice;
	private Item glass;
	private Item glass_lime;
	private Item glass_filled;
	private Item glass_salt;
	private Item ice_cubes;
	private Item ice;
	private Item knife;
	private Item shaker;
	private Item shaker_top;
	private Item shaker_juice;
	private Item shaker_juice_liker;
	private Item shaker_juice_tequila;
	private Item tequila;
	private Item liker;
	private Item shaker_all_in_ice;
	private Item shaker_all_in;
	private Item cocktail;
	private UnseenButton nextLevelButton;
	private UnseenButton showDoorButton;
	private UnseenButton showBarButton;
	private UnseenButton showFridgeButton;
	private UnseenButton showHintsButton;
	private UnseenButton showShelfButton;
	private UnseenButton takeGlassButton;
	private UnseenButton takeIceButton;
	private UnseenButton takeKnifeButton;
	private UnseenButton takeLimeButton;
	private UnseenButton takeSqueezerButton;
	private UnseenButton useCocktail;
	private UnseenButton takeShakerTopButton;
	private UnseenButton useSaltButton;
	private UnseenButton useSaltButton2;
	
	private ArrayList<StageObject> bottles;
	/**
	 * Colour letter for each tile index of the bottle texture; entry i is used when a bottle shows
	 * tile i.
	 */
	private String[] values;
	private String bottlesData;
	private String code;
	/**
	 * View index of the bar shelf, where the bottles are shown and touchable; set to -1 once the
	 * puzzle is solved, and -1 matches no view.
	 */
	private int BAR_SHELF_INDEX = 11;
	/**
	 * Replacement images written into sides[0] and sides[7] once the shaker top or the squeezer is
	 * taken.
	 */
	private String newNorth;
	private String newSouth;

	public Room10(GameScene scene) {
		super(scene);
	}
	@Override
	protected void initRoom() {
		// Items are built result-first, because each constructor receives items that must already
		// exist; glass_lime comes before the lime_slice and glass_filled that name it.
		glass = new Item(ItemKeys.GLASS_10, ItemKeys.NONE, getSmallSimpleTexture("items/Glass.png"), "items/Glass_Big.jpg",null);
		glass_lime = new Item(ItemKeys.GLASS_LIMED_10, ItemKeys.NONE, getSmallSimpleTexture("items/GlassLimed.png"), "items/GlassLimed_Big.jpg",null);
		// Pairings are written from both sides: lime_slice names GLASS_FILLED_10 and glass_filled
		// names LIME_SLICE_10, and both give glass_lime.
		lime_slice = new Item(ItemKeys.LIME_SLICE_10, ItemKeys.GLASS_FILLED_10, getSmallSimpleTexture("items/LimeSlice.png"), "items/LimeSlice_Big.jpg", glass_lime);
		glass_filled = new Item(ItemKeys.GLASS_FILLED_10, ItemKeys.LIME_SLICE_10, getSmallSimpleTexture("items/GlassFilled.png"), "items/GlassFilled_Big.jpg", glass_lime);
		glass_salt = new Item(ItemKeys.GLASS_SALT_10, ItemKeys.SHAKER_10, getSmallSimpleTexture("items/GlassSalt.png"), "items/GlassSalt_Big.jpg", glass_filled);
		shaker = new Item(ItemKeys.SHAKER_10, ItemKeys.GLASS_SALT_10, getSmallSimpleTexture("items/Shaker_Closed.png"), "items/Shaker_Closed_Big.jpg", glass_filled);
		shaker_top = new Item(ItemKeys.SHAKER_TOP_10, ItemKeys.SHAKER_ALL_IN_ICE_10, getSmallSimpleTexture("items/Shaker_Top.png"), "items/Shaker_Top_Big.jpg", shaker);
		shaker_all_in_ice = new Item(ItemKeys.SHAKER_ALL_IN_ICE_10, ItemKeys.SHAKER_TOP_10, getSmallSimpleTexture("items/Shaker_With_Juice.png"), "items/Shaker_With_Juice_Big.jpg", shaker);
		shaker_all_in = new Item(ItemKeys.SHAKER_ALL_IN_10, ItemKeys.ICE_CUBES_10, getSmallSimpleTexture("items/Shaker_With_Juice.png"), "items/Shaker_With_Juice_Big.jpg",shaker_all_in_ice);
		shaker_juice_liker = new Item(ItemKeys.SHAKER_JUICE_LIKER_10, ItemKeys.TEQUILA_10, getSmallSimpleTexture("items/Shaker_With_Juice.png"), "items/Shaker_With_Juice_Big.jpg",shaker_all_in);
		shaker_juice_tequila = new Item(ItemKeys.SHAKER_JUICE_TEQUILA_10, ItemKeys.LIKER_10, getSmallSimpleTexture("items/Shaker_With_Juice.png"), "items/Shaker_With_Juice_Big.jpg",shaker_all_in);
		// Array arguments line up by position, so TEQUILA_10 goes with shaker_juice_tequila and
		// LIKER_10 with shaker_juice_liker.
		shaker_juice = new Item(ItemKeys.SHAKER_JUICE_10,	new int[]{ItemKeys.TEQUILA_10, ItemKeys.LIKER_10}, getSmallSimpleTexture("items/Shaker_With_Juice.png"), "items/Shaker_With_Juice_Big.jpg",new Item[]{shaker_juice_tequila,shaker_juice_liker});
		tequila = new Item(ItemKeys.TEQUILA_10, new int []{ItemKeys.SHAKER_JUICE_10, ItemKeys.SHAKER_JUICE_LIKER_10}, getSmallSimpleTexture("items/Olmeca.png"), "items/Olmeca_Big.jpg", new Item []{shaker_juice_tequila,shaker_all_in});
		liker = new Item(ItemKeys.LIKER_10,	new int[]{ItemKeys.SHAKER_JUICE_10, ItemKeys.SHAKER_JUICE_TEQUILA_10}, getSmallSimpleTexture("items/Cointreau.png"), "items/Cointreau_Big.jpg", new Item []{shaker_juice_liker,shaker_all_in});
		squeezer = new Item(ItemKeys.SQUEEZER_10,	ItemKeys.LIME_10, getSmallSimpleTexture("items/Squeezer.png"), "items/Squeezer_Big.jpg", shaker_juice);
		lime = new Item(ItemKeys.LIME_10,	new int[]{ItemKeys.KNIFE_10, ItemKeys.SQUEEZER_10},	getSmallSimpleTexture("items/Lime.png"), "items/Lime_Big.jpg", new Item[]{lime_slice, shaker_juice});
		// Lime and knife each appear in two pairings (lime with KNIFE_10 and SQUEEZER_10, knife
		// with ICE_10 and LIME_10), and only these two get setCanBeRemoved(false).
		lime.setCanBeRemoved(false);
		ice_cubes = new Item(ItemKeys.ICE_CUBES_10, ItemKeys.SHAKER_ALL_IN_10,	getSmallSimpleTexture("items/IceCubes.png"), "items/IceCubes_Big.jpg", shaker_all_in_ice);
		ice = new Item(ItemKeys.ICE_10,	ItemKeys.KNIFE_10, getSmallSimpleTexture("items/Ice.png"), "items/Ice_Big.jpg", ice_cubes);
		knife = new Item(ItemKeys.KNIFE_10,	new int[]{ItemKeys.ICE_10, ItemKeys.LIME_10},	getSmallSimpleTexture("items/Knife.png"), "items/Knife_Big.jpg", new Item[]{ice_cubes,lime_slice});	
		knife.setCanBeRemoved(false);
		// Eighteen letters, one per tile of the 6 by 3 tiled texture loaded next, so every tile
		// index from 0 to 17 has a letter.
		values = new String[]{"W","B","G","W","O","R","U","Y","B","G","G","Y","W","O","Y","G","R","W"};
		final TiledTextureRegion bottlesTexture = getTextureTiled512("alco_house.png", 6, 3);
		// Six columns 70 px apart starting at x 34, on three rows at y 169, 284 and 397, listed
		// row by row; list position i is matched against code character i.
		bottles = new ArrayList<StageObject>(){{
			add(new StageObject(34,169,61,104, bottlesTexture, 0, getDepth()));
			// Each later bottle gets a deepCopy of the region, because an AndEngine tiled region
			// carries its own current tile index and a shared one would switch every bottle at
			// once.
			add(new StageObject(104,169,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(174,169,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(244,169,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(314,169,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(384,169,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(34,284,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(104,284,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(174,284,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(244,284,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(314,284,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(384,284,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(34,397,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(104,397,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(174,397,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(244,397,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(314,397,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(384,397,61,104, bottlesTexture.deepCopy(), 0, getDepth()));
		}};
		bottlesData="";
		// Same length as the 18 bottles, so the contains check below passes only when the built
		// string equals the code exactly.
		code="GWBYURYOGBWWOGWYRG";
		
		
		isLevelComplete = false;
		currentViewIndex = 0;
		
		newSouth="South_Squeezer_Taken.jpg";
		newNorth="North_ShakerCup_Taken.jpg";
		// View indices 0 to 11; the shelf view East_Shelf.jpg is index 11.
		sides = new String[] { "North.jpg", "North_Open.jpg", "North_Hint.jpg", "North_door.jpg", "West.jpg",
				"West_Fridge.jpg","West_Fridge_Ice_Taken.jpg", "South.jpg", "East.jpg","East_Bar.jpg" ,"East_Bar_Knife_Taken.jpg","East_Shelf.jpg"};
		// Entry i gives the target view when leaving view i. From view 0 the targets are left 4,
		// right 8 and back 7; every entry for view 1 is 1, so its arrows stay on view 1.
		leftDirections = new int[] { 4, 1, 11, 4, 7, 7, 7, 8, 0, 0, 0, 0};
		rightDirections = new int[] {8, 1, 11, 8 ,0, 0, 0, 4, 7, 7, 7, 7};
		backDirections = new int[] { 7, 1, 11, 0, 8, 4, 4, 0, 4, 8, 8, 8 };

		showDoorButton = new UnseenButton(101, 277, 94,
				140, getDepth(), 0, 3);
		nextLevelButton = new UnseenButton(80, 244, 118,
				267, getDepth(), 1, 1);
		showHintsButton = new UnseenButton(380, 27, 79,
				104, getDepth(), 11, 2);
		
		takeLimeButton = new UnseenButton(119, 384, 78,
				61, getDepth(), 4, 4);
		showFridgeButton = new UnseenButton(278, 413, 104,
				126, getDepth(), 4, 5);
		takeIceButton = new UnseenButton(127, 248, 176,
				101, getDepth(), 5, 6);
		takeSqueezerButton = new UnseenButton(344, 421, 80,
				83, getDepth(), 7, 7);
		takeGlassButton = new UnseenButton(86, 270, 53,
				64, getDepth(), 8, 8);
		showBarButton = new UnseenButton(146, 331, 72,
				75, getDepth(), 8, 9);
		showShelfButton = new UnseenButton(270, 261, 154,
				135, getDepth(), 8, 11);
		takeKnifeButton = new UnseenButton(50, 403, 208,
				121, getDepth(), 9, 10);
		// Two buttons share one rectangle on views 9 and 10, the bar before and after the knife is
		// taken, so the salt works on either image.
		useSaltButton = new UnseenButton(320, 401, 123, 115, getDepth(), 9, 9);
		useSaltButton2 = new UnseenButton(320, 401, 123, 115, getDepth(), 10, 10);
		// Sits on view 0 and reopens view 0, so the rewritten north image is redrawn at once.
		takeShakerTopButton = new UnseenButton(240, 293, 61,
				52, getDepth(), 0, 0);
		useCocktail = new UnseenButton(176, 324, 128,
				107, getDepth(), 3, 1);		
		
		
		buttons = new ArrayList<UnseenButton>() {
			{
				add(nextLevelButton);	
				add(showDoorButton);
				add(showBarButton);
				add(showFridgeButton);
				add(showHintsButton);
				add(showShelfButton);
				add(takeGlassButton);
				add(takeIceButton);
				add(takeKnifeButton);
				add(takeLimeButton);
				add(takeShakerTopButton);
				add(takeSqueezerButton);
				add(useSaltButton);
				add(useSaltButton2);
				add(useCocktail);
			}
		};
		// Buttons and bottles are both attached and registered on mainScene; which ones react is
		// decided in onAreaTouched by view index, not by registration.
		for (final UnseenButton btn : buttons) {
			mainScene.attachChild(btn);
			mainScene.registerTouchArea(btn);
		}
		for (final StageObject bottle : bottles) {
			mainScene.attachChild(bottle);
			mainScene.registerTouchArea(bottle);
		}
	
		// Called only after sides, the direction arrays, buttons and bottles are all in place.
		super.initRoom();
	}
	@Override
	protected void viewIndexChanged() {
		super.viewIndexChanged();
		// Bottles are shown only on the shelf view. After solving, BAR_SHELF_INDEX is -1, so they
		// hide on the next view change.
		for (final StageObject bottle : bottles) {
			bottle.setVisible(currentViewIndex == BAR_SHELF_INDEX);
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		// Once the fade to the next level starts, every touch is consumed and nothing else runs.
		if (isLevelComplete) {
			return true;
		}
		// Only presses are handled here; other touch actions go straight to the superclass.
		if (touchEvent.isActionDown()) {
			if(isInventoryUsing(touchArea))
				return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
			if(checkArrows(touchArea)){
				return true;
			}
			// Bottles stay registered as touch areas on every view, so the view index is checked
			// here as well as their visibility.
			if(currentViewIndex == BAR_SHELF_INDEX && bottles.contains(touchArea)){
				for (final StageObject bottle : bottles) {
					if(bottle.equals(touchArea)){
						bottle.nextTile();
						break;
					}
				}
				// Each bottle's tile maps to a colour letter; the shelf is solved when the letters contain the code
				bottlesData = "";
				// With every bottle on tile 0 the string is eighteen W letters. The code starts
				// with G, so the first bottle must show tile 2, 9, 10 or 15.
				for(int i=0; i<bottles.size(); i++){
					bottlesData += values[bottles.get(i).getCurrentTileIndex()];
				}
				if(bottlesData.contains(code)){
					mainScene.getInventory().addItem(tequila); mainScene.getInventory().addItem(liker);
					// Disables the shelf branch so tequila and liker are granted only once.
					BAR_SHELF_INDEX = -1;
				}
			}
			
			for (final UnseenButton button : buttons) {

				// A button reacts only on the view it belongs to; setting that index to -1
				// switches a button off permanently.
				if (button.equals(touchArea)
						&& button.getMySideIndex() == currentViewIndex) {

					if (button.equals(nextLevelButton)) {
						mainScene.attachChild(new FadeInScene());
						isLevelComplete = true;
					}else if (button.equals(takeGlassButton)) {
						mainScene.getInventory().addItem(glass);
						// The glass can be taken once; the view image is not changed for it.
						takeGlassButton.setMySideIndex(-1);
					}else if (button.equals(takeKnifeButton)) {
						// showBarButton is pointed at the knife-taken view so later visits to the
						// bar show the bar without the knife.
						showSide( button.getViewSideIndex());
						showBarButton.setViewSideIndex(button.getViewSideIndex());
						mainScene.getInventory().addItem(knife);
					}else if (button.equals(takeShakerTopButton)) {
						// The sides entry is replaced before showSide so the redraw uses the new
						// image.
						sides[button.getMySideIndex()]=newNorth;
						showSide( button.getViewSideIndex());
						mainScene.getInventory().addItem(shaker_top);
						takeShakerTopButton.setMySideIndex(-1);
					}else if (button.equals(takeIceButton)) {
						// Same pattern as the knife: the fridge button now opens the ice-taken
						// view 6.
						showSide( button.getViewSideIndex());
						showFridgeButton.setViewSideIndex(button.getViewSideIndex());
						mainScene.getInventory().addItem(ice);
					}else if (button.equals(takeLimeButton)) {
						mainScene.getInventory().addItem(lime);
						takeLimeButton.setMySideIndex(-1);
					}else if (button.equals(takeSqueezerButton)) {
						mainScene.getInventory().addItem(squeezer);
						sides[button.getMySideIndex()]=newSouth;
						showSide( button.getViewSideIndex());
						takeSqueezerButton.setMySideIndex(-1);
					}else if (button.equals(useSaltButton) || button.equals(useSaltButton2)) {
						// Nothing happens unless the plain glass is selected; it is swapped for
						// glass_salt, and both salt buttons are then disabled.
						if(mainScene.getInventory().getSelectedItemKey()==ItemKeys.GLASS_10){
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(glass_salt);
							useSaltButton.setMySideIndex(-1);
							useSaltButton2.setMySideIndex(-1);
						}
					}else if (button.equals(useCocktail)) {
						// Needs the limed glass selected. It shows view 1, where nextLevelButton
						// sits, and hides the arrows; view 1's direction entries all point back to
						// 1 anyway.
						if(mainScene.getInventory().getSelectedItemKey()==ItemKeys.GLASS_LIMED_10){
							showSide( button.getViewSideIndex());
							mainScene.getInventory().removeSelectedItem();
							hideArrows();
						}
					}else {
						showSide( button.getViewSideIndex());
					}
				
					// The first matching button ends handling; the superclass is not called.
					return true;
				}
			}
		}
		// Reached by non-press events, by bottle touches and by presses that no button on the
		// current view claimed.
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX,
				touchAreaLocalY);
	}

	

}
