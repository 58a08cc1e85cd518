/*
 * Sets up one escape-room level with eighteen wall views, a set of combinable inventory items and
 * invisible touch buttons, then routes touches to them. initRoom builds the items, the view table
 * with its left, right and back neighbours, and the buttons, and attaches every button to the
 * scene before handing off to TopRoom. onAreaTouched gives arrow taps priority, then acts on the
 * touched button if it belongs to the current view. Take buttons fill the inventory and redirect
 * the button that opened them, and use buttons need a particular selected item. The level ends
 * once the chip opens the exit view and its door button is touched.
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

public class Room24 extends TopRoom {

	private Item bowl_rhino;
	private Item bowl;
	private Item rhino;

	private Item chip;
	private Item phone;
	private Item screw;

	private Item brick_wood;
	private Item screw_part;
	private Item bowl_metal;

	private Item brick_metal_shape;
	private Item brick_metal_drawing;
	private Item brick_metal;
	private Item drawing;

	/**
	 * Invisible hit areas; each reacts only while currentViewIndex equals its own side index, and
	 * several are retargeted or switched off as the puzzle advances.
	 */
	private UnseenButton nextLevelButton;
	private UnseenButton useMachineButton;
	private UnseenButton takePaperButton;
	private UnseenButton showMachineButton;
	private UnseenButton takeRhinoButton;
	private UnseenButton showBox2Button;
	private UnseenButton useStoveButton;
	private UnseenButton takeBowlButton;
	private UnseenButton showBowlBoxButton;
	private UnseenButton useChipButton;
	private UnseenButton takeBricksButton;
	private UnseenButton showBox1Button;
	private UnseenButton showPadButton;
	private UnseenButton showMobileBoxButton;
	private UnseenButton takeMobileButton;
	private UnseenButton useScrewButton;
	private UnseenButton showBox3Button;


	public Room24(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {

		// Paired items name each other's key and share the same last argument. This chain leads
		// from bowl and rhino to bowl_metal (via useStoveButton), then screw_part, screw and
		// finally chip. Items with NONE as partner and null as result are end products.
		bowl_rhino = new Item(ItemKeys.BOWL_RHINO_24, ItemKeys.NONE,
				getSmallSimpleTexture("items/bowl_rhino.png"),
				"items/bowl_rhino_big.jpg",
				null);
		bowl = new Item(ItemKeys.BOWL_24, ItemKeys.RHINO_24,
				getSmallSimpleTexture("items/bowl.png"),
				"items/bowl_big.jpg",
				bowl_rhino);
		rhino = new Item(ItemKeys.RHINO_24, ItemKeys.BOWL_24,
				getSmallSimpleTexture("items/rhino.png"),
				"items/rhino_big.jpg",
				bowl_rhino);

		chip = new Item(ItemKeys.CHIP_24, ItemKeys.NONE,
				getSmallSimpleTexture("items/chip.png"),
				"items/chip_big.jpg",
				null);
		phone = new Item(ItemKeys.PHONE_24, ItemKeys.SCREW_24,
				getSmallSimpleTexture("items/phone.png"),
				"items/phone_big.jpg",
				chip);
		screw = new Item(ItemKeys.SCREW_24, ItemKeys.PHONE_24,
				getSmallSimpleTexture("items/screwdriver.png"),
				"items/screwdriver_big.jpg",
				chip);

		brick_wood = new Item(ItemKeys.BRICK_WOOD_24, ItemKeys.SCREW_PART_24,
				getSmallSimpleTexture("items/brick_wood.png"),
				"items/brick_wood_big.jpg",
				screw);
		screw_part = new Item(ItemKeys.SCREW_PART_24, ItemKeys.BRICK_WOOD_24,
				getSmallSimpleTexture("items/screwdiver_metal.png"),
				"items/screwdiver_metal_big.jpg",
				screw);

		brick_metal_shape = new Item(ItemKeys.BRICK_METAL_SHAPE_24, ItemKeys.BOWL_METAL_24,
				getSmallSimpleTexture("items/brick_metal_shape.png"),
				"items/brick_metal_shape_big.jpg",
				screw_part);
		bowl_metal = new Item(ItemKeys.BOWL_METAL_24, ItemKeys.BRICK_METAL_SHAPE_24,
				getSmallSimpleTexture("items/bowl_metal_liquid.png"),
				"items/bowl_metal_liquid_big.jpg",
				screw_part);

		brick_metal_drawing = new Item(ItemKeys.BRICK_METAL_DRAWING_24, ItemKeys.NONE,
				getSmallSimpleTexture("items/brick_metal_drawing.png"),
				"items/brick_metal_drawing_big.jpg",
				null);
		brick_metal = new Item(ItemKeys.BRICK_METAL_24, ItemKeys.DRAWING_24,
				getSmallSimpleTexture("items/brick_metal.png"),
				"items/brick_metal_big.jpg",
				brick_metal_drawing);
		drawing = new Item(ItemKeys.DRAWING_24, ItemKeys.BRICK_METAL_24,
				getSmallSimpleTexture("items/drawing.png"),
				"items/drawing_big.jpg",
				brick_metal_drawing);

		// A fresh room starts unfinished on the first north view.
		isLevelComplete = false;
		currentViewIndex = 0;

		// Indices 0 to 2 are north, 3 to 8 west, 9 to 11 south and 12 to 17 east; the extra
		// entries per wall are close-ups and before/after states of its props.
		sides = new String[]{
				"north.jpg",//0
				"north_box.jpg",//1
				"north_exit.jpg",//2
				"west.jpg",//3
				"west_box.jpg",//4
				"west_bricks.jpg",//5
				"west_no_bricks.jpg",//6
				"west_no_rhino.jpg",//7
				"west_rhino.jpg",//8
				"south.jpg",//9
				"south_bowl.jpg",//10
				"south_no_bowl.jpg",//11
				"east.jpg",//12
				"east_box.jpg",//13
				"east_mobile.jpg",//14
				"east_no_mobile.jpg",//15
				"east_no_paper.jpg",//16
				"east_paper.jpg"//17

		};
		// Each direction array holds one entry per view, indexed by currentViewIndex; every
		// close-up turns as its plain wall does, so turning left from view 5 reaches 9 just as it
		// does from view 3.
		leftDirections = new int[]{
				3, 3, 2,
				9, 9, 9, 9, 9, 9,
				12, 12, 12,
				0, 0, 0, 0, 0, 0
		};
		rightDirections = new int[]{
				12, 12, 2,
				0, 0, 0, 0, 0, 0,
				3, 3, 3,
				9, 9, 9, 9, 9, 9
		};
		// Back takes a close-up to its plain wall (13 to 12) and a plain wall to the opposite one
		// (0 to 9); view 2 maps to itself in all three arrays, so these tables never lead out of
		// the exit view.
		backDirections = new int[]{
				9, 0, 2,//north
				12, 3, 3, 3, 3, 3,//west
				0, 9, 9,//south
				3, 12, 12, 12, 12, 12//east
		};
		// As used below, the last two arguments are the side the button reacts on and the side it
		// shows. A side index of -1 matches no view, which is how buttons are switched off.
		// nextLevelButton and useStoveButton show their own side, so they act without moving.
		nextLevelButton = new UnseenButton(182, 225, 122, 273, getDepth(), 2, 2);
		// Opens view 1, the only view where useChipButton reacts.
		showPadButton = new UnseenButton(69, 264, 65, 71, getDepth(), 0, 1);
		showBox1Button = new UnseenButton(113, 403, 76, 64, getDepth(), 3, 5);
		showBox2Button = new UnseenButton(285, 404, 76, 64, getDepth(), 3, 8);
		showBox3Button = new UnseenButton(192, 404, 90, 63, getDepth(), 3, 4);
		// One touch yields two items: brick_metal pairs with drawing and brick_wood with
		// screw_part.
		takeBricksButton = new UnseenButton(97, 256, 227, 156, getDepth(), 5, 6);
		takeRhinoButton = new UnseenButton(137, 279, 177, 142, getDepth(), 8, 7);
		showBowlBoxButton = new UnseenButton(183, 422, 115, 50, getDepth(), 9, 10);
		takeBowlButton = new UnseenButton(87, 177, 243, 177, getDepth(), 10, 11);
		useStoveButton = new UnseenButton(182, 338, 119, 81, getDepth(), 9, 9);
		showMobileBoxButton = new UnseenButton(294, 465, 71, 72, getDepth(), 12, 13);
		// Opens the machine with paper at 17 until takePaperButton redirects it to 16.
		showMachineButton = new UnseenButton(174, 289, 169, 94, getDepth(), 12, 17);
		useScrewButton = new UnseenButton(231, 255, 112, 118, getDepth(), 13, 14);
		takeMobileButton = new UnseenButton(172, 335, 144, 124, getDepth(), 14, 15);
		takePaperButton = new UnseenButton(163, 187, 144, 119, getDepth(), 17, 16);
		// Active only on side 16, which is reachable only after the paper is taken and
		// showMachineButton is redirected there.
		useMachineButton = new UnseenButton(55, 228, 350, 214, getDepth(), 16, 16);
		// The only button that shows view 2, so the chip is required to reach the exit.
		useChipButton = new UnseenButton(78, 314, 140, 98, getDepth(), 1, 2);


		// Only buttons in this list are matched by the touch loop, so a button left out would be
		// attached nowhere and never react.
		buttons = new ArrayList<UnseenButton>() {{
			add(nextLevelButton);
			add(showBowlBoxButton);
			add(showBox1Button);
			add(showBox2Button);
			add(showBox3Button);
			add(showMobileBoxButton);
			add(showPadButton);
			add(showMachineButton);
			add(takeBowlButton);
			add(takeBricksButton);
			add(takeMobileButton);
			add(takePaperButton);
			add(takeRhinoButton);
			add(useChipButton);
			add(useStoveButton);
			add(useScrewButton);
			add(useMachineButton);
		}};

		// Registering makes the scene pass touches in the button's area to onAreaTouched.
		for (UnseenButton eachButton : buttons) {
			mainScene.attachChild(eachButton);
			mainScene.registerTouchArea(eachButton);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
								 Scene.ITouchArea touchArea, float touchX, float touchY) {

		// Every case handled here reports the touch as processed; only unmatched or non-down
		// touches take the parent's result.
		boolean processed = true;

		// Only the press of a touch is handled here, and not while it lands on the inventory.
		if (touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {

			if (checkArrows(touchArea)) {
				return processed;
			}
			for (final UnseenButton eachButton : buttons) {

				// A button reacts only on its own side; one set to -1 never matches, since view
				// indices start at 0.
				if (eachButton.equals(touchArea) && eachButton.getMySideIndex() == currentViewIndex) {
					if (eachButton.equals(nextLevelButton)) {
						mainScene.attachChild(new FadeInScene());
						isLevelComplete = true;
						return processed;
					} else if (eachButton.equals(takeMobileButton)) {
						mainScene.getInventory().addItem(phone);
						showSide(eachButton.getViewSideIndex());
						// Reopening the mobile box now shows emptied view 15; since no direction
						// entry and no other active button leads to 14, the phone cannot be taken
						// twice.
						showMobileBoxButton.setViewSideIndex(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(takeRhinoButton)) {
						mainScene.getInventory().addItem(rhino);
						showSide(eachButton.getViewSideIndex());
						// View 8 was reachable only through showBox2Button, so redirecting it to 7
						// also keeps the rhino from being taken again.
						showBox2Button.setViewSideIndex(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(takeBricksButton)) {
						mainScene.getInventory().addItem(brick_metal);
						mainScene.getInventory().addItem(brick_wood);
						showSide(eachButton.getViewSideIndex());
						showBox1Button.setViewSideIndex(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(takeBowlButton)) {
						mainScene.getInventory().addItem(bowl);
						showSide(eachButton.getViewSideIndex());
						showBowlBoxButton.setViewSideIndex(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(takePaperButton)) {
						mainScene.getInventory().addItem(drawing);
						showSide(eachButton.getViewSideIndex());
						// From now on the machine opens at 16, the side where useMachineButton
						// reacts.
						showMachineButton.setViewSideIndex(eachButton.getViewSideIndex());
						return processed;
					} else if (eachButton.equals(useChipButton)) {
						// Any other selection, or none, changes nothing but still consumes the
						// touch.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.CHIP_24) {
							mainScene.getInventory().removeSelectedItem();
							// Shows view 2, the exit, with arrows hidden, so nextLevelButton there
							// is the only way on.
							showSide(eachButton.getViewSideIndex());
							hideArrows();
						}
						return processed;
					} else if (eachButton.equals(useStoveButton)) {
						// The view stays on 9; the button then switches itself off so the metal
						// bowl is produced once.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BOWL_RHINO_24) {
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(bowl_metal);
							useStoveButton.setMySideIndex(-1);
						}
						return processed;
					} else if (eachButton.equals(useScrewButton)) {
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCREW_24) {
							// The screwdriver is not removed because it still has to combine with
							// the phone to give the chip; the box now opens at 14, where
							// takeMobileButton reacts.
							showSide(eachButton.getViewSideIndex());
							showMobileBoxButton.setViewSideIndex(eachButton.getViewSideIndex());
							useScrewButton.setMySideIndex(-1);
						}
						return processed;
					} else if (eachButton.equals(useMachineButton)) {
						// The shaped brick this yields pairs with bowl_metal to give screw_part.
						if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BRICK_METAL_DRAWING_24) {
							mainScene.getInventory().removeSelectedItem();
							mainScene.getInventory().addItem(brick_metal_shape);
							useMachineButton.setMySideIndex(-1);
						}
						return processed;
					} else {
						showSide(eachButton.getViewSideIndex());
						return processed;
					}
				}
			}
			// No active button of this view was touched, so the parent decides.
			processed = super.onAreaTouched(touchEvent, touchArea, touchX, touchY);
			return processed;
		} else {
			processed = super.onAreaTouched(touchEvent, touchArea, touchX, touchY);
			return processed;
		}
	}

}
