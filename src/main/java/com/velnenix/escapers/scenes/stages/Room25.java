/*
 * Sets up a twelve-view escape room whose puzzle joins a colour keypad, a ladder and a chain of
 * item combinations, and routes touches to it. initRoom builds the items, the view tables, the
 * regular buttons and three colour pads. onAreaTouched first gives arrows priority, then adds pad
 * presses to a growing string while the keypad view is open, then runs the regular button for the
 * current view. Several buttons rewrite entries of sides or enable and disable one another, so
 * what a touch does depends on how far the puzzle has advanced. The exit opens when the lighter is
 * used on the north view.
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

public class Room25 extends TopRoom {

	/**
	 * View that shows the keypad; set to -1 once solved, which no view index equals, so pad
	 * presses stop counting.
	 */
	private int PAD_VIEW_INDEX = 8;


	private Item lighter;
	private Item van_stick;
	private Item bow;
	private Item ball;
	private Item stick;

	private Item saw;
	private Item ladder;

	private Item vantuz;
	private Item screw;

	private UnseenButton nextLevelButton;

	private UnseenButton takeLadderButton;
	private UnseenButton takeVantuzButton;
	private UnseenButton showBucketButton;

	private UnseenButton useLighterButton;
	private UnseenButton showSawBoxButton;
	private UnseenButton takeSawButton;
	private UnseenButton takeScrewButton;
	private UnseenButton showBarrelButton;
	private UnseenButton useLadderButton;
	private UnseenButton showLockButton;
	private UnseenButton takeStickButton;
	private ArrayList<UnseenButton> pads;

	/**
	 * Replacement images written into sides[0] when the ladder is taken and into sides[7] when it
	 * is placed.
	 */
	private String newNorth;
	private String newSouth;
	/**
	 * Pad letters pressed so far, one per press; only initRoom resets it.
	 */
	private String clickedData;
	private String code;


	public Room25(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		lighter = new Item(ItemKeys.LIGHTER_25, ItemKeys.NONE,
				getSmallSimpleTexture("items/lighter.png"),
				"items/lighter_bg.jpg",
				null);

		van_stick = new Item(ItemKeys.VAN_STICK_25, ItemKeys.BOW_25,
				getSmallSimpleTexture("items/Van_stick.png"),
				"items/Van_stick_bg.jpg",
				lighter);

		bow = new Item(ItemKeys.BOW_25, ItemKeys.VAN_STICK_25,
				getSmallSimpleTexture("items/bow.png"),
				"items/bow_bg.jpg",
				lighter);

		ball = new Item(ItemKeys.BALL_25, ItemKeys.STICK_25,
				getSmallSimpleTexture("items/ball.png"),
				"items/ball_bg.jpg",
				bow);

		stick = new Item(ItemKeys.STICK_25, ItemKeys.BALL_25,
				getSmallSimpleTexture("items/stick.png"),
				"items/stick_bg.jpg",
				bow);

		ladder = new Item(ItemKeys.LADDER_25, ItemKeys.NONE,
				getSmallSimpleTexture("items/ladder.png"),
				"items/ladder_bg.jpg",
				null);

		saw = new Item(ItemKeys.SAW_25, ItemKeys.NONE,
				getSmallSimpleTexture("items/saw.png"),
				"items/saw_bg.jpg",
				null);

		screw = new Item(ItemKeys.SCREW_25, ItemKeys.VANTUZ_25,
				getSmallSimpleTexture("items/screwdriver.png"),
				"items/screwdriver_bg.jpg",
				van_stick);

		vantuz = new Item(ItemKeys.VANTUZ_25, ItemKeys.SCREW_25,
				getSmallSimpleTexture("items/Vantuz.png"),
				"items/Vantuz_bg.jpg",
				van_stick);

		// The keypad counts as solved once this sequence appears anywhere in clickedData.
		clickedData = "";
		code = "RBYBBY";

		isLevelComplete = false;
		currentViewIndex = 0;
		newNorth = "north_ladder_not.jpg";
		newSouth = "south_ladder.jpg";


		sides = new String[]{
				"north.jpg",//0
				"north_door_open.jpg",//1
				"west.jpg",//2
				"west_plunger.jpg",//3
				"west_plunger_not.jpg",//4
				"west_screwdriver.jpg",//5
				"west_screwdriver_not.jpg",//6
				"south.jpg",//7
				"south_box_key.jpg",//8
				"east.jpg",//9
				"east_box_open_saw.jpg",//10
				"east_box_open_saw_not.jpg",//11
		};
		// One entry per view, indexed by currentViewIndex; view 1, the open door, maps to itself
		// in all three arrays.
		leftDirections = new int[]{2, 1, 7,
				7, 7, 7, 7,
				9, 9,
				0, 0, 0,
		};
		rightDirections = new int[]{9, 1, 0,
				0, 0, 0, 0,
				2, 2,
				7, 7, 7
		};
		// Back takes a close-up to its wall (8 to 7, 10 to 9) and a plain wall to another wall.
		backDirections = new int[]{
				7, 1, 9,
				2, 2, 2, 2,
				0, 7,
				2, 9, 9
		};
		nextLevelButton = new UnseenButton(174, 229, 115, 284, getDepth(), 1, 1);
		// Reacts and shows the same north view, so taking the ladder only changes its image.
		takeLadderButton = new UnseenButton(56, 210, 75, 272, getDepth(), 0, 0);
		useLighterButton = new UnseenButton(177, 394, 109, 105, getDepth(), 0, 1);
		showBucketButton = new UnseenButton(237, 305, 78, 77, getDepth(), 2, 3);
		showBarrelButton = new UnseenButton(315, 397, 69, 110, getDepth(), 2, 5);
		takeVantuzButton = new UnseenButton(206, 230, 153, 215, getDepth(), 3, 4);
		takeScrewButton = new UnseenButton(163, 181, 189, 245, getDepth(), 5, 6);
		// Starts at -1 so it matches no view until useLadderButton moves it onto view 7.
		takeStickButton = new UnseenButton(67, 75, 101, 90, getDepth(), -1, 7);
		useLadderButton = new UnseenButton(130, 218, 80, 283, getDepth(), 7, 7);
		// Opens view 8, the keypad, until the code is entered.
		showLockButton = new UnseenButton(302, 407, 81, 112, getDepth(), 7, 8);
		showSawBoxButton = new UnseenButton(83, 412, 111, 66, getDepth(), 9, 10);
		takeSawButton = new UnseenButton(114, 291, 279, 144, getDepth(), 10, 11);

		buttons = new ArrayList<UnseenButton>() {{
			add(nextLevelButton);
			add(takeLadderButton);
			add(takeSawButton);
			add(takeScrewButton);
			add(takeStickButton);
			add(takeVantuzButton);
			add(showBarrelButton);
			add(showBucketButton);
			add(showLockButton);
			add(showSawBoxButton);
			add(useLadderButton);
			add(useLighterButton);
		}};

		// Pads stay out of buttons and carry their colour letter as data instead of side indices.
		pads = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(98, 254, 95, 114, getDepth(), "R"));
			add(new UnseenButton(199, 254, 86, 114, getDepth(), "Y"));
			add(new UnseenButton(294, 254, 86, 114, getDepth(), "B"));
		}};

		for (UnseenButton eachButton : buttons) {
			mainScene.attachChild(eachButton);
			mainScene.registerTouchArea(eachButton);
		}
		for (UnseenButton eachButton : pads) {
			mainScene.attachChild(eachButton);
			mainScene.registerTouchArea(eachButton);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
								 Scene.ITouchArea touchArea, float touchX, float touchY) {

		boolean processed = true;

		if (touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {
			if (checkArrows(touchArea)) {
				return processed;
			}
			if (currentViewIndex == PAD_VIEW_INDEX && pads.contains(touchArea)) {
				for (UnseenButton eachButton : pads) {
					if (eachButton.equals(touchArea)) {
						clickedData += eachButton.getData();
						SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
					}
				}
				// Because contains is used, wrong presses need no reset: pressing R, Y, R, B, Y,
				// B, B, Y gives RYRBYBBY, which holds the code from position 2.
				if (clickedData.contains(code)) {
					// With this and showLockButton both at -1, and no direction entry leading to
					// 8, the keypad cannot pay out the ball again.
					PAD_VIEW_INDEX = -1;
					mainScene.getInventory().addItem(ball);
					SoundsEnum.playSound(SoundsEnum.SUCCESS);
					showSide(7);
					showLockButton.setMySideIndex(-1);
				}
			}

			// Pads are not in this list, so a pad press always falls through to the parent after
			// this loop.
			for (final UnseenButton eachButton : buttons) {
				if (eachButton.equals(touchArea) && eachButton.getMySideIndex() == currentViewIndex) {
					if (eachButton.equals(nextLevelButton)) {
						mainScene.attachChild(new FadeInScene());
						isLevelComplete = true;
						return processed;
					} else if (eachButton.equals(takeVantuzButton)) {
						mainScene.getInventory().addItem(vantuz);
						showSide(eachButton.getViewSideIndex());
						showBucketButton.setViewSideIndex(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(takeScrewButton)) {
						mainScene.getInventory().addItem(screw);
						showBarrelButton.setViewSideIndex(eachButton.getViewSideIndex());
						showSide(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(takeSawButton)) {
						mainScene.getInventory().addItem(saw);
						showSide(eachButton.getViewSideIndex());
						showSawBoxButton.setViewSideIndex(eachButton.getViewSideIndex());

						return processed;
					} else if (eachButton.equals(takeLadderButton)) {
						mainScene.getInventory().addItem(ladder);
						// sides[0] is swapped to the no-ladder image before view 0 is shown again,
						// and the button then disables itself so the ladder is taken once.
						sides[eachButton.getMySideIndex()] = newNorth;
						showSide(eachButton.getViewSideIndex());
						eachButton.setMySideIndex(-1);//disabling
						return processed;
					} else if (eachButton.equals(takeStickButton)) {
						// Needs the saw selected; the saw is consumed for the stick and the button
						// turns off so the stick is given once.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SAW_25) {
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(stick);
							takeStickButton.setMySideIndex(-1);
						}
						return processed;
					} else if (eachButton.equals(useLighterButton)) {
						// Shows view 1, the open door, with arrows hidden; nextLevelButton reacts
						// only there.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.LIGHTER_25) {
							showSide(eachButton.getViewSideIndex());
							hideArrows();
							mainScene.getInventory().removeSelectedItem();
						}
						return processed;
					} else if (eachButton.equals(useLadderButton)) {
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.LADDER_25) {
							// Redraws the south wall with the ladder in place and moves
							// takeStickButton from -1 onto view 7, making the stick reachable; the
							// ladder is consumed.
							sides[eachButton.getMySideIndex()] = newSouth;
							takeStickButton.setMySideIndex(eachButton.getMySideIndex());
							showSide(eachButton.getViewSideIndex());
							mainScene.getInventory().removeSelectedItem();
							useLadderButton.setMySideIndex(-1);
						}
						return processed;
					} else {
						showSide(eachButton.getViewSideIndex());
						return processed;
					}
				}
			}
		}
		// Reached by non-down touches, inventory touches, pad presses and any touch that matched
		// no active button.
		processed = super.onAreaTouched(touchEvent, touchArea, touchX, touchY);
		return processed;
	}
}
