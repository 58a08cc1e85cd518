/*
 * Runs one escape-room stage by setting up the inventory items, the side images, the turn tables
 * and a set of invisible buttons, then handling taps on them in onAreaTouched. A tap acts only if
 * the button's side index equals the view being shown. Handlers change the sides array, move
 * buttons between sides or set them to -1, and update isFuelOn and fixedBridges. Side 1 is reached
 * only through burnRoomButton, because the direction tables point to 1 only from 1 itself.
 * nextLevelButton lives on side 1, so finishing the level needs fuel, three fixed bridges and the
 * lit torch, in that order.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Room20 extends TopRoom {
	private UnseenButton nextLevelButton, useTorchButton, useTorchButton1, useTorchButton2, takeTorchButton, showMost1Button, takeBookButton, 
	fixMost1Button, openMetalBoxButton, takeFuelPliersButton, showMost2Button, burnCurtainButton, fixMost3Button, fixMost2Button, useFuelButton, burnRoomButton;
	
	/**
	 * Items that the handlers below hand to the inventory, plus the intermediate forms that exist
	 * only as combination results.
	 */
	private Item torch, torch_fire, book, knife, knife_fire, metal_plate, metal_plate_fire, metal_plate_bend, mostik, canister, pliers;
	
	/**
	 * Replacement image names that handlers write into sides once a puzzle step changes what a
	 * view should show.
	 */
	private String newEast, newEast1, newSouth, newSouth1, newSouth2,  newWest, newWest1;
	
	/**
	 * Set only when the canister is used on useFuelButton, and read only as one of the conditions
	 * of burnRoomButton.
	 */
	private boolean isFuelOn;
	
	/**
	 * Counts fixed bridges. Each of the three fix buttons adds one and then sets its own side to
	 * -1, so the count tops out at 3, the value burnRoomButton requires.
	 */
	private int fixedBridges;
	
	public Room20(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {		
		fixedBridges = 0;
		isFuelOn = false;
		// Each Item gets already-built Items as its last argument, so results are created before
		// the items that lead to them, for example mostik before metal_plate_bend and knife_fire
		// before knife.
		mostik = new Item(ItemKeys.MOSTIK, ItemKeys.NONE, getSmallSimpleTexture("items/plate_metal_bend_double.png"), "items/plate_metal_bend_double_big.jpg", null);
		mostik.setCanBeRemoved(false);
		metal_plate_bend = new Item(ItemKeys.PLATE_METAL_BEND_49, ItemKeys.KNIFE_FIRE_49, getSmallSimpleTexture("items/plate_metal_bend.png") ,
						"items/plate_metal_bend_big.jpg", mostik);
		knife_fire = new Item(ItemKeys.KNIFE_FIRE_49, ItemKeys.PLATE_METAL_BEND_49, getSmallSimpleTexture("items/knife_fire.png") ,
						"items/knife_fire_big.jpg", mostik);
		knife_fire.setCanBeRemoved(false);
		knife = new Item(ItemKeys.KNIFE_49, ItemKeys.TORCH_FIRE_49, getSmallSimpleTexture("items/knife.png") , "items/knife_big.jpg", knife_fire);
		book = new Item(ItemKeys.BOOK_49, ItemKeys.TORCH_FIRE_49, getSmallSimpleTexture("items/book.png"), "items/book_big.jpg", knife);
		pliers = new Item(ItemKeys.PLIERS_49, ItemKeys.PLATE_METAL_FIRE_49, getSmallSimpleTexture("items/pliers.png"), "items/pliers_big.jpg", metal_plate_bend);
		pliers.setCanBeRemoved(false);
		metal_plate_fire = new Item(ItemKeys.PLATE_METAL_FIRE_49, ItemKeys.PLIERS_49, getSmallSimpleTexture("items/plate_metal_fire.png"), "items/plate_metal_fire_big.jpg", metal_plate_bend);
		metal_plate = new Item(ItemKeys.PLATE_METAL_49, ItemKeys.TORCH_FIRE_49, getSmallSimpleTexture("items/plate_metal.png"), "items/plate_metal_big.jpg", metal_plate_fire);
		// The lit torch takes arrays of keys and items, one entry for each of book, knife and
		// metal plate.
		torch_fire = new Item(ItemKeys.TORCH_FIRE_49, new int[] {ItemKeys.BOOK_49, ItemKeys.KNIFE_49, ItemKeys.PLATE_METAL_49}, getSmallSimpleTexture("items/torch_fire.png") ,
				"items/torch_fire_big.jpg", new Item[] {knife, knife_fire, metal_plate_fire});
		torch_fire.setCanBeRemoved(false);
		torch = new Item(ItemKeys.TORCH_49, ItemKeys.NONE, getSmallSimpleTexture("items/torch.png"), "items/torch_big.jpg", null);
		canister = new Item(ItemKeys.CANISTER_49, ItemKeys.NONE, getSmallSimpleTexture("items/canister_fuel.png"), "items/canister_fuel_big.jpg", null);
		
		isLevelComplete = false;
		currentViewIndex = 0;
		
		newEast = "east_no_curtains.jpg";
		newEast1 = "east_cap.jpg";
		newSouth = "south_no_plate.jpg";
		newSouth1 = "south_no_item.jpg";
		newSouth2 = "south_no_cap.jpg";
		newWest = "west_no_torch.jpg";
		newWest1 = "west_cap.jpg";
		
		sides = new String[]{
				"north.jpg", //0
				"north_exit.jpg", //1
				"west.jpg", //2
				"west_cap_zoom.jpg", //3
				"west_cap_zoom_plate.jpg", //4
				"south.jpg", //5
				"south_cap.jpg", //6
				"south_zoom_no_cap.jpg", //7
				"east.jpg", //8
				};
		
		// All three tables are indexed by the current view. From view 0, left goes to 2 and right
		// to 8. The zoom views 3 and 4 go back to 2, and view 1 maps only to itself, so no arrow
		// leaves it.
		leftDirections = new int[]{ 2, 1, 5, 5, 5, 8, 8, 8, 0};
		rightDirections = new int[]{ 8, 1, 0, 0, 0, 2, 2, 2, 5};
		backDirections = new int[]{ 5, 1, 8, 2, 2, 0, 5, 5, 2};

		
		// A button whose side index is -1 never matches a view, and that is how handlers disable
		// or hide buttons.
		nextLevelButton = new UnseenButton(154, 189, 163, 289, getDepth(), 1, 1);
		useTorchButton = new UnseenButton(1, 194, 53, 111, getDepth(), 2, 2);
		takeTorchButton = new UnseenButton(81, 260, 50, 122, getDepth(), 2, 2);
		showMost1Button = new UnseenButton(276, 379, 77, 54, getDepth(), 2, 3);
		takeBookButton = new UnseenButton(240, 287, 81, 50, getDepth(), 2, 2);
		fixMost1Button = new UnseenButton(121, 168, 241, 243, getDepth(), 3, 4);
		openMetalBoxButton = new UnseenButton(159, 434, 159, 68, getDepth(), 5, 5);
		// Covers the same rectangle as openMetalBoxButton. It starts at -1 and only takes over
		// side 5 after the box is opened.
		takeFuelPliersButton = new UnseenButton(159, 434, 159, 68, getDepth(), -1, 5);
		showMost2Button = new UnseenButton(309, 368, 68, 54, getDepth(), 5, 6);
		fixMost3Button = new UnseenButton(138, 210, 164, 154, getDepth(), 6, 7);
		burnCurtainButton = new UnseenButton(50, 183, 344, 311, getDepth(), 8, 8);
		// Starts at -1 and becomes active on side 8 only after the curtains are burned.
		fixMost2Button = new UnseenButton(95, 373, 71, 61, getDepth(), -1, 8);
		useTorchButton1 = new UnseenButton(37, 189, 67, 120, getDepth(), 0, 0);
		useTorchButton2 = new UnseenButton(365, 189, 65, 109, getDepth(), 0, 0);
		useFuelButton = new UnseenButton(334, 300, 67, 67,getDepth(), 0, 0); //add fuel
		burnRoomButton = new UnseenButton(335, 373, 103, 64,getDepth(), 0, 1); //burn the room
		
		
		buttons = new ArrayList<UnseenButton>() {{
			add(nextLevelButton);
			add(showMost1Button);
			add(showMost2Button);
			add(burnCurtainButton);
			add(burnRoomButton);
			add(useFuelButton);
			add(useTorchButton);
			add(useTorchButton1);
			add(useTorchButton2);
			add(fixMost1Button);
			add(fixMost2Button);
			add(fixMost3Button);
			add(takeBookButton);
			add(takeFuelPliersButton);
			add(takeTorchButton);
			add(openMetalBoxButton);
		}};
		
		// Each button must be both attached and registered, or its taps never reach onAreaTouched.
		for (UnseenButton ub : buttons) {
			mainScene.attachChild(ub);
			mainScene.registerTouchArea(ub);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// After the level completes, every touch is swallowed by returning true.
		if (!isLevelComplete) {
			if (touchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
				// Arrow taps take priority over room buttons.
				if (checkArrows(pTouchArea)) {
					return true;
				}
				for (UnseenButton ub : buttons) {
					if(ub.equals(pTouchArea)  && ub.getMySideIndex() == currentViewIndex) {
						if (ub.equals(nextLevelButton)) {
							mainScene.attachChild(new FadeInScene());
							isLevelComplete = true;
							// Clears the selected item as the fade-out starts.
							mainScene.getInventory().removeSelectedItem();
						} else if (ub.equals(takeTorchButton)) {
							mainScene.getInventory().addItem(torch);
							// Swaps the west image and redraws side 2, the side the torch was
							// taken from.
							sides[ub.getMySideIndex()] = newWest;
							showSide(ub.getViewSideIndex());
							takeTorchButton.setMySideIndex(-1);
						} else if (ub.equals(takeBookButton)) {
							mainScene.getInventory().addItem(book);
							takeBookButton.setMySideIndex(-1);
						} else if (ub.equals(fixMost1Button)) {
							// Fixing the first bridge needs mostik selected on zoom view 3. It
							// moves the view to 4 and rewrites side 2 so the west view shows the
							// fixed state.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.MOSTIK) {
								showSide(ub.getViewSideIndex());
								sides[2] = newWest1;
								fixMost1Button.setMySideIndex(-1);
								fixedBridges++;
							}
						} else if (ub.equals(useTorchButton) || ub.equals(useTorchButton1) || ub.equals(useTorchButton2)) {
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.TORCH_49) {
								mainScene.getInventory().removeSelectedItem();
								mainScene.getInventory().addItem(torch_fire);
								useTorchButton.setMySideIndex(-1);
								useTorchButton1.setMySideIndex(-1);	
								useTorchButton2.setMySideIndex(-1);									
							}
						} else if (ub.equals(fixMost2Button)) {
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.MOSTIK) {
								sides[ub.getMySideIndex()] = newEast1;
								showSide(ub.getViewSideIndex());
								fixMost2Button.setMySideIndex(-1);
								fixedBridges++;
							}
						} else if (ub.equals(fixMost3Button)) {
							// Pliers on view 6 lead to view 7. showMost2Button is rewired to view
							// 7 so later visits skip the unfixed view, and the south image is
							// replaced.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PLIERS_49) {
								showSide(ub.getViewSideIndex());
								showMost2Button.setViewSideIndex(ub.getViewSideIndex());
								fixedBridges++;
								sides[5] = newSouth2;
								fixMost3Button.setMySideIndex(-1);
							}
						} else if (ub.equals(openMetalBoxButton)) {
							// The heated knife opens the box on side 5. The metal plate goes to
							// the inventory, and takeFuelPliersButton takes over the same area on
							// this side.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KNIFE_FIRE_49) {
								sides[ub.getMySideIndex()] = newSouth;
								mainScene.getInventory().addItem(metal_plate);
								showSide(ub.getMySideIndex());
								takeFuelPliersButton.setMySideIndex(ub.getMySideIndex());
								openMetalBoxButton.setMySideIndex(-1);
							}
						} else if (ub.equals(takeFuelPliersButton)) {
							// A second tap on the opened box gives both the canister and the
							// pliers, then shows the empty-box image.
							mainScene.getInventory().addItem(canister);
							mainScene.getInventory().addItem(pliers);
							sides[ub.getMySideIndex()] = newSouth1;
							showSide(ub.getMySideIndex());
							takeFuelPliersButton.setMySideIndex(-1);
						} else if (ub.equals(burnCurtainButton)) {
							// The lit torch burns the curtains on side 8 and exposes
							// fixMost2Button there.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.TORCH_FIRE_49) {
								sides[ub.getMySideIndex()] = newEast;
								showSide(ub.getMySideIndex());
								fixMost2Button.setMySideIndex(ub.getMySideIndex());
								burnCurtainButton.setMySideIndex(-1);
							}
						} else if (ub.equals(useFuelButton)) {
							// The canister is used up, and the only lasting effect is the fuel
							// flag.
							if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.CANISTER_49) {
								mainScene.getInventory().removeSelectedItem();
								isFuelOn = true;											
							}
						} else if (ub.equals(burnRoomButton)) {
							// Both the fuel flag and three fixed bridges must hold before the lit
							// torch burns the room. The shown view then moves to 1 and the arrows
							// are hidden, since there is no way back.
							if (isFuelOn && (fixedBridges >= 3)) {
								if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.TORCH_FIRE_49) {
									showSide(ub.getViewSideIndex());
									hideArrows();
								}
							}
						} else {
							// Buttons with no special handling, showMost1Button and
							// showMost2Button, only change the view.
							showSide(ub.getViewSideIndex());
						}
						// A matching button consumes the touch even when its required item was not
						// selected.
						return true;
					}
				}
			}
			// no room button handled the touch
			return super.onAreaTouched(touchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}
}
