/*
 * Builds one escape-room level and routes its taps: 21 view images, tables for moving between
 * views, invisible hotspots, and a nine-key code pad. initRoom creates the items, where the second
 * and fifth Item arguments name a partner key and a shared result item; the side images, direction
 * tables and hotspots; and attaches every hotspot to mainScene before calling super.initRoom.
 * onAreaTouched handles only touch-down. It tries arrows first, then pad entry on the pad view,
 * then the first button bound to both the tapped area and the current view. Picking things up
 * changes shared state: side image names, button view indices and the typed pad string.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Room19 extends TopRoom {
	private UnseenButton nextLevelButton;
	private UnseenButton lookAtGrill;
	private UnseenButton takeKey;
	private UnseenButton takePlunger;
	private UnseenButton lookAtToilet;
	private UnseenButton takeBall;
	private UnseenButton lookAtTile;
	private UnseenButton lookAtWindowstill;
	private UnseenButton lookBehindFlower;
	private UnseenButton useShovel;
	private UnseenButton lookAtSafe;
	private UnseenButton lookAtTable;
	private UnseenButton lookAtFlower;
	private UnseenButton lookUnderTable;
	private UnseenButton lookAtBox;
	private UnseenButton takeShovel;
	private UnseenButton takeScrewdriver;
	private UnseenButton takeMagnet;
	private UnseenButton openDoor;
	private UnseenButton takeGloves;
	private ArrayList<UnseenButton> pads;
	
	private Item key;
	private Item gloves;
	private Item ball;
	private Item plunger;
	private Item scroll;
	private Item magnet;
	private Item thread_with_magnet;
	private Item van_stick;
	private Item shovel_part;
	private Item shovel;
	private Item screwdriver;

	/**
	 * Index of "west_safe_pad.jpg" in sides; pad taps count only while this view is shown.
	 */
	private int PAD_VIEW_INDEX = 20;
	/**
	 * Checked with contains, so extra digits before the code still match. For example, taps
	 * 7,5,6,1,2 build "75612", which matches.
	 */
	private String CODE = "5612";
	/**
	 * Digits typed so far; cleared only after a match.
	 */
	private String clickedData = "";
	
	/**
	 * Replaces the east view image once the plunger is taken, so later visits show it gone.
	 */
	private String newEastWithNoPlunger;
	
	public Room19(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		
		gloves = new Item(ItemKeys.GLOVES_19, ItemKeys.NONE, getSmallSimpleTexture("items/gloves.png"), "items/gloves_bg.jpg", null);
		key = new Item(ItemKeys.KEY_19, ItemKeys.NONE, getSmallSimpleTexture("items/key.png"), "items/key_bg.jpg", null);
		scroll = new Item(ItemKeys.SCROLL_19, ItemKeys.NONE, getSmallSimpleTexture("items/scroll.png"), "items/scroll_bg.jpg", null);
		
		thread_with_magnet = new Item (ItemKeys.THREAD_MAGNET_19, ItemKeys.NONE, getSmallSimpleTexture("items/thread_with_magnet.png"), "items/thread_with_magnet_bg.jpg", null);
		ball = new Item(ItemKeys.BALL_19, ItemKeys.MAGNET_19, getSmallSimpleTexture("items/ball.png"), "items/ball_bg.jpg", thread_with_magnet);
		magnet = new Item(ItemKeys.MAGNET_19, ItemKeys.BALL_19, getSmallSimpleTexture("items/magnet.png"), "items/magnet_bg.jpg", thread_with_magnet);
		
		shovel = new Item(ItemKeys.SHOVEL_19, ItemKeys.NONE, getSmallSimpleTexture("items/shovel.png"), "items/shovel_bg.jpg", null);
		shovel_part = new Item(ItemKeys.SHOVEL_PART_19, ItemKeys.VAN_STICK_19, getSmallSimpleTexture("items/shovel_part.png"), "items/shovel_part_bg.jpg", shovel);
		van_stick = new Item(ItemKeys.VAN_STICK_19, ItemKeys.SHOVEL_PART_19, getSmallSimpleTexture("items/Van_stick.png"), "items/Van_stick_bg.jpg", shovel);
		
		screwdriver = new Item(ItemKeys.SCREWDRIVER_19, ItemKeys.VANTUZ_19, getSmallSimpleTexture("items/screwdriver.png"), "items/screwdriver_bg.jpg", van_stick);
		plunger = new Item(ItemKeys.VANTUZ_19, ItemKeys.SCREWDRIVER_19, getSmallSimpleTexture("items/Vantuz.png"), "items/Vantuz_bg.jpg", van_stick);
		
		
		newEastWithNoPlunger = "east_plunger_not.jpg";
		// Array position is the view index used by currentViewIndex, the direction tables and each
		// hotspot's side indices.
		sides = new String[] { 
				"north.jpg",
				"north_door_open.jpg",
				"north_grill_key.jpg",
				"north_grill_key_not.jpg",
				"east.jpg",
				"east_wc.jpg",
				"south.jpg",
				"south_code.jpg",
				"south_window_code.jpg",
				"west.jpg",
				"west_box.jpg",
				"west_box_open_shovel.jpg",
				"west_box_open_shovel_not.jpg",
				"west_code.jpg",
				"west_flower_gloves.jpg",
				"west_flower_gloves_not.jpg",
				"west_flower_screwdriver.jpg",
				"west_flower_screwdriver_not.jpg",
				"west_safe_open_magnet.jpg",
				"west_safe_open_magnet_not.jpg",
				"west_safe_pad.jpg",
				
		};
		
		// Each direction table is indexed by the current view and gives the view to open. For
		// example, from east (4) left opens 0, right opens 6 and back opens 9. Close-ups 1-3 go
		// back to 0.
		leftDirections = new int[] { 
				9, 9, 9, 9, //0-3
				0, 0, //4-5
				4, 4, 4, //6-8
				6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 //9-20 
		};
		
		rightDirections = new int[] { 
				4, 4, 4, 4, //0-3
				6, 6, //4-5
				9, 9, 9, //6-8
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 //9-20
		};
		backDirections = new int[] {
				6, 0, 0, 0, //0-3
				9, 4, //4-5
				0, 6, 6, //6-8
				4, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9  //9-20
		};
		
		// nextLevelButton and openDoor share one rectangle. openDoor sits on view 0 and opens view
		// 1, where nextLevelButton sits, so the exit works only after the door is open.
		nextLevelButton = new UnseenButton(191, 225, 98, 254, getDepth(),1, 1);
		openDoor = new UnseenButton(191, 225, 98, 254, getDepth(), 0, 1);
		lookAtGrill = new UnseenButton(196, 500, 85, 60, getDepth(), 0, 2);
		takeKey = new UnseenButton(176, 268, 113, 174, getDepth(), 2, 3);
		takePlunger = new UnseenButton(176, 389, 39, 90, getDepth(), 4, 4);
		lookAtToilet = new UnseenButton(215, 377, 54, 102, getDepth(), 4, 5);
		takeBall = new UnseenButton(141, 346, 176, 134, getDepth(), 5, 5);
		lookAtTile = new UnseenButton(34, 183, 89, 89, getDepth(), 6, 7);
		lookAtWindowstill = new UnseenButton(176, 332, 141, 45, getDepth(), 6, 8);
		// Its own view and target are both 6, so tapping without the shovel just redisplays view
		// 6.
		useShovel = new UnseenButton(376, 414, 82, 127, getDepth(), 6, 6);
		// Opens the pad view; a correct code later points it at the open safe instead.
		lookAtSafe = new UnseenButton(191, 257, 87, 60, getDepth(), 9, 20);
		lookAtTable = new UnseenButton(253, 366, 204, 66, getDepth(), 9, 10);
		lookAtFlower = new UnseenButton(0, 460, 58, 77, getDepth(), 9, 16);
		lookBehindFlower = new UnseenButton(58, 430, 71, 86, getDepth(), 9, 14);
		lookUnderTable = new UnseenButton(253, 434, 203, 72, getDepth(), 9, 13);
		lookAtBox = new UnseenButton(37, 290, 232, 104, getDepth(), 10, 11);
		takeShovel = new UnseenButton(129, 338, 188, 87, getDepth(), 11, 12);
		takeScrewdriver = new UnseenButton(228, 332, 76, 131, getDepth(), 16, 17);
		takeGloves = new UnseenButton(150, 313, 226, 264, getDepth(), 14, 15);
		takeMagnet = new UnseenButton(233, 268, 85, 109, getDepth(), 18, 19);
		// Pads carry a digit string rather than view indices and are kept out of buttons, so the
		// button loop never matches them.
		pads = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(294, 137, 52, 61, getDepth(), "1"));
				add(new UnseenButton(346, 137, 52, 61, getDepth(), "2"));
				add(new UnseenButton(397, 137, 52, 61, getDepth(), "3"));

				add(new UnseenButton(294, 199, 52, 61, getDepth(), "4"));
				add(new UnseenButton(346, 199, 52, 61, getDepth(), "5"));
				add(new UnseenButton(397, 199, 52, 61, getDepth(), "6"));

				add(new UnseenButton(294, 254, 52, 61, getDepth(), "7"));
				add(new UnseenButton(346, 254, 52, 61, getDepth(), "8"));
				add(new UnseenButton(397, 254, 52, 61, getDepth(), "9"));
			}
		};
		
		buttons = new ArrayList<UnseenButton>() {
			{
				add(nextLevelButton);
				add(openDoor);
				add(lookAtGrill);
				add(takeKey);
				add(takePlunger);
				add(lookAtToilet);
				add(takeBall);
				add(lookAtTile);
				add(lookAtWindowstill);
				add(useShovel);
				add(lookAtSafe);
				add(lookAtTable);			
				add(lookAtFlower);
				add(lookBehindFlower);
				add(lookUnderTable);
				add(lookAtBox);
				add(takeShovel);
				add(takeScrewdriver);
				add(takeMagnet);
				add(takeGloves);				
			}
		};


		// Each hotspot must be attached and registered, or its touches never reach onAreaTouched.
		for (UnseenButton button : buttons) {
			mainScene.attachChild(button);
			mainScene.registerTouchArea(button);
		}
		
		for (UnseenButton pad : pads) {
			mainScene.attachChild(pad);
			mainScene.registerTouchArea(pad);
		}
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Moves other than touch-down, and taps on the inventory, go straight to the base class.
		if (touchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
			if (checkArrows(pTouchArea)) {
				return true;
			}
			
			// A pad tap appends its digit. After this block the button loop finds no match, so
			// control falls to the base class at the end.
			if (currentViewIndex == PAD_VIEW_INDEX &&
					pads.contains(pTouchArea)) {
				for (UnseenButton pad: pads) {
					if (pad.equals(pTouchArea)) {
						clickedData += pad.getData();
						SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
						break;
					}
				}
				// On a match, shows the open safe (view 18) and points lookAtSafe there, so the
				// pad is skipped on later visits.
				if (clickedData.contains(CODE)) {
					showSide(takeMagnet.getMySideIndex());
					lookAtSafe.setViewSideIndex(takeMagnet.getMySideIndex());
					clickedData = "";
				} 
			}
			
			for (final UnseenButton button: buttons) {
				// A button reacts only on its own view. Setting its view to -1 disables it for
				// good, because views are never negative.
				if (button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
					if (button.equals(nextLevelButton)) {
						mainScene.attachChild(new FadeInScene());
						isLevelComplete = true;
						SoundsEnum.playSound(SoundsEnum.SUCCESS);
						return true;
					} else if (button.equals(openDoor)) {
						// Opening needs the key selected in the inventory. Without it, the touch
						// is still consumed and nothing changes.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_19) {
							showSide(button.getViewSideIndex());
							button.setMySideIndex(-1);
							hideArrows();
							
						}
						return true;
					} else if (button.equals(takeKey)) {
						// The key is reached only with the thread-with-magnet item, which is used
						// up. lookAtGrill is then pointed at the empty-grill view (3).
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.THREAD_MAGNET_19) {
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(key);
							lookAtGrill.setViewSideIndex(button.getViewSideIndex());
							showSide(button.getViewSideIndex());
						}
						return true;
					} else if (button.equals(takePlunger)) {
						mainScene.getInventory().addItem(plunger);
						// Overwrites sides[4] so the east view shows the plunger gone from now on.
						sides[button.getMySideIndex()] = newEastWithNoPlunger;
						takePlunger.setMySideIndex(-1);
						showSide(button.getViewSideIndex());
						return true;
					} else if (button.equals(takeBall)) {
						// The ball needs the gloves selected. The view stays the same and the
						// button is disabled after the pickup.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.GLOVES_19) {
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(ball);
							button.setMySideIndex(-1);
						}
						return true;
					} else if (button.equals(useShovel)) {
						// A selected shovel is used up and yields the scroll. The hotspot is then
						// disabled.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SHOVEL_19) {
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(scroll);
							button.setMySideIndex(-1);
						}
						return true;
					} else if (button.equals(takeShovel)) {
						// takeShovel stays enabled, but lookAtBox now opens view 12 instead of 11,
						// so view 11 is not shown from the box again.
						mainScene.getInventory().addItem(shovel_part);
						lookAtBox.setViewSideIndex(button.getViewSideIndex());
						showSide(button.getViewSideIndex());
						return true;
					} else if (button.equals(takeScrewdriver)) {
						mainScene.getInventory().addItem(screwdriver);
						// Points lookAtFlower at the view without the screwdriver (17), so the
						// pickup is not offered again.
						lookAtFlower.setViewSideIndex(button.getViewSideIndex());
						showSide(button.getViewSideIndex());
						return true;
					} else if (button.equals(takeGloves)) {
						mainScene.getInventory().addItem(gloves);
						// Same pattern for the gloves: lookBehindFlower is pointed at view 15.
						lookBehindFlower.setViewSideIndex(button.getViewSideIndex());
						showSide(button.getViewSideIndex());
						return true;
					} else if (button.equals(takeMagnet)) {
						mainScene.getInventory().addItem(magnet);
						// lookAtSafe now opens the safe without the magnet (19).
						lookAtSafe.setViewSideIndex(button.getViewSideIndex());
						showSide(button.getViewSideIndex());
						return true;
					}

					// Plain look-at buttons just open their target view.
					showSide(button.getViewSideIndex());
					return true;
				}
			}

		} else {
			return super.onAreaTouched(touchEvent, pTouchArea,
					pTouchAreaLocalX, pTouchAreaLocalY);
		}
		// Reached when no arrow, pad digit or button handled a touch-down, so the base class gets
		// the event.
		return super
				.onAreaTouched(touchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
