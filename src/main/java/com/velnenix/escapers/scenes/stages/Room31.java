/*
 * Builds an escape-room stage of twenty images in which the player gathers parts and pairs them
 * into fuller toolboxes. The last step spends toolbox_5 on image 3 and opens the exit image.
 * initRoom creates the items with their pairings, the image list, three turn tables indexed by the
 * current image, and invisible touch buttons. Each button is tied to the image it sits on and the
 * image it opens. onAreaTouched matches a touch against the buttons on the current image, hands
 * out items and checks the selected item where a tool is needed. It then rewires buttons and
 * images so emptied spots show their emptied pictures.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.MainActivity;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Room31 extends TopRoom {

	/**
	 * Items handed out by the buttons or reachable only as the result of pairing two other items.
	 */
	private Item brick_wood, screwdriver, screw_metal, pliers, pliers_part1,
			pliers_part2, toolbox_1, toolbox_2, toolbox_3, toolbox_4,
			toolbox_5, toolbox_empty, box, screws, wrench, pliers_parts,
			soldering, saw, box_screws;

	/**
	 * Invisible touch areas, each placed on one image of sides and leading to one image.
	 */
	private UnseenButton takeBrickWoodButton, takeScrewsButton,
			takeScrewMetalButton, showPliersPart1Button, takePliersPart1Button,
			takeSawButton, nextLevelButton, showSawButton, takeToolboxButton,
			showUnderBoxButton, takeScrewsBoxButton, showChairButton,
			showScrewsButton, showBoxButton, takeSolderingButton,
			takeWrenchButton, openBoxButton, showBlockButton, fixBlockButton;

	/**
	 * Replacement file names written into sides once the soldering iron or the toolbox has been
	 * taken, so those walls are redrawn without them.
	 */
	private String newEast, newWest;

	public Room31(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		// Items are built from the final result backwards, because each constructor receives its
		// result item, which must already exist or null would be passed. toolbox_5 is built first
		// since box_screws and toolbox_4 both pass it.
		toolbox_5 = new Item(ItemKeys.TOOLBOX_5_31, ItemKeys.NONE,
				getSmallSimpleTexture("items/toollbox_05.png"),
				"items/toollbox_05_big.jpg", null);
		// Pairings are declared on both sides: box_screws names TOOLBOX_4_31 and toolbox_4 names
		// BOX_SCREWS_31, and both give toolbox_5 as the shared result.
		box_screws = new Item(ItemKeys.BOX_SCREWS_31, ItemKeys.TOOLBOX_4_31,
				getSmallSimpleTexture("items/box_screws.png"),
				"items/box_screws_big.jpg", toolbox_5);
		toolbox_4 = new Item(ItemKeys.TOOLBOX_4_31, ItemKeys.BOX_SCREWS_31,
				getSmallSimpleTexture("items/toollbox_04.png"),
				"items/toollbox_04_big.jpg", toolbox_5);

		// box and screws name each other and both give box_screws, the part needed for toolbox_5.
		box = new Item(ItemKeys.BOX_31, ItemKeys.SCREWS_31,
				getSmallSimpleTexture("items/box.png"), "items/box_big.jpg",
				box_screws);
		screws = new Item(ItemKeys.SCREWS_31, ItemKeys.BOX_31,
				getSmallSimpleTexture("items/screws.png"),
				"items/screws_big.jpg", box_screws);
		soldering = new Item(ItemKeys.SOLDERING_31, ItemKeys.TOOLBOX_3_31,
				getSmallSimpleTexture("items/soldering_iron.png"),
				"items/soldering_iron_big.jpg", toolbox_4);
		toolbox_3 = new Item(ItemKeys.TOOLBOX_3_31, ItemKeys.SOLDERING_31,
				getSmallSimpleTexture("items/toollbox_03.png"),
				"items/toollbox_03_big.jpg", toolbox_4);

		wrench = new Item(ItemKeys.WRENCH_31, ItemKeys.TOOLBOX_2_31,
				getSmallSimpleTexture("items/wrench.png"),
				"items/wrench_big.jpg", toolbox_3);
		toolbox_2 = new Item(ItemKeys.TOOLBOX_2_31, ItemKeys.WRENCH_31,
				getSmallSimpleTexture("items/toollbox_02.png"),
				"items/toollbox_02_big.jpg", toolbox_3);
		
		toolbox_1 = new Item(ItemKeys.TOOLBOX_1_31, ItemKeys.PLIERS_31,
				getSmallSimpleTexture("items/toollbox_01.png"),
				"items/toollbox_01_big.jpg", toolbox_2);
		pliers = new Item(ItemKeys.PLIERS_31, ItemKeys.TOOLBOX_1_31,
				getSmallSimpleTexture("items/pliers.png"),
				"items/pliers_big.jpg", toolbox_2);
		toolbox_empty = new Item(ItemKeys.TOOLBOX_EMPTY_31, ItemKeys.SCREWDRIVER_31,
				getSmallSimpleTexture("items/toollbox_clear.png"),
				"items/toollbox_clear_big.jpg", toolbox_1);
		// The screwdriver alone has two partners, matched by position with two results.
		// PLIERS_PARTS_31 goes with pliers and TOOLBOX_EMPTY_31 goes with toolbox_1.
		screwdriver = new Item(ItemKeys.SCREWDRIVER_31, new int[]{ItemKeys.PLIERS_PARTS_31, ItemKeys.TOOLBOX_EMPTY_31},
				getSmallSimpleTexture("items/screwdriver.png"),
				"items/screwdriver_big.jpg", new Item[]{pliers, toolbox_1});
		// Only the screwdriver is marked with setCanBeRemoved(false). It is also the item that
		// takeScrewsButton and openBoxButton check for without removing it from the inventory.
		screwdriver.setCanBeRemoved(false);
		screw_metal = new Item(ItemKeys.SCREW_METAL_31, ItemKeys.BRICK_WOOD_31,
				getSmallSimpleTexture("items/screwdiver_metal.png"),
				"items/screwdiver_metal_big.jpg", screwdriver);
		brick_wood = new Item(ItemKeys.BRICK_WOOD_31, ItemKeys.SCREW_METAL_31,
				getSmallSimpleTexture("items/brick_wood.png"),
				"items/brick_wood_big.jpg", screwdriver);

		pliers_parts = new Item(ItemKeys.PLIERS_PARTS_31, ItemKeys.SCREWDRIVER_31,
				getSmallSimpleTexture("items/pliers_half_two.png"),
				"items/pliers_half_two_big.jpg", pliers);
		// The two halves share one texture and name each other, both giving pliers_parts.
		pliers_part1 = new Item(ItemKeys.PLIERS_PART1_31,
				ItemKeys.PLIERS_PART2_31,
				getSmallSimpleTexture("items/pliers_half.png"),
				"items/pliers_half_big.jpg", pliers_parts);
		pliers_part2 = new Item(ItemKeys.PLIERS_PART2_31,
				ItemKeys.PLIERS_PART1_31,
				getSmallSimpleTexture("items/pliers_half.png"),
				"items/pliers_half_big.jpg", pliers_parts);
		// The saw has no partner; its only use is as the selected item that takeBrickWoodButton
		// checks for and removes.
		saw = new Item(ItemKeys.SAW_31, ItemKeys.NONE,
				getSmallSimpleTexture("items/saw.png"), "items/saw_big.jpg",
				null);

		isLevelComplete = false;
		// The stage starts on image 0, north.jpg.
		currentViewIndex = 0;

		newEast = "east_no_soldering_iron.jpg";
		newWest = "west_no_toolbox.jpg";

		// Position in this array is the image index used by currentViewIndex, the direction tables
		// and the buttons. The three tables below must keep the same twenty entries.
		sides = new String[] { "north.jpg", // 0
				"north_exit.jpg", // 1
				"north_power.jpg", // 2
				"north_power_no_screw_driver.jpg", // 3

				"west.jpg", // 4
				"west_box.jpg", // 5
				"west_no_box.jpg", // 6
				"west_pliers_half.jpg", // 7
				"west_no_pliers.jpg", // 8
				"west_saw.jpg", // 9
				"west_no_saw.jpg", // 10

				"south.jpg", // 11
				"south_chair.jpg", // 12
				"south_chair_no_wood.jpg", // 13
				"south_screw.jpg", // 14
				"south_no_screw.jpg", // 15

				"east.jpg", // 16
				"east_box.jpg", // 17
				"east_box_open.jpg", // 18
				"east_box_open_no_item.jpg" // 19
		};

		// Indexed by the current image, each entry is the image index to show for that direction.
		// Image 1 maps to itself in all three tables, so no turn leaves the exit image.
		leftDirections = new int[] { 
				4, // p0
				1, // p1
				4, // p2
				4, // p3

				11, // p4
				11, // p5
				11, // p6
				11, // p7
				11, // p8
				11, // p9
				11, // p10

				16, // p11
				16, // p12
				16, // p13
				16, // p14
				16, // p15

				0, // p16
				0, // p17
				0, // p18
				0  // p19
		};
		rightDirections = new int[] { 
				16, // p0
				1, // p1
				16, // p2
				16, // p3

				0, // p4
				0, // p5
				0, // p6
				0, // p7
				0, // p8
				0, // p9
				0, // p10

				4, // p11
				4, // p12
				4, // p13
				4, // p14
				4, // p15

				11, // p16
				11, // p17
				11, // p18
				11  // p19
		};

		// Back from a close-up returns to the wall it came from, for example 2 and 3 to 0, or 17
		// to 19 to 16. Back from a wall faces the opposite wall, for example 0 to 11 and 4 to 16.
		backDirections = new int[] { 
				11, // p0
				1, // p1
				0, // p2
				0, // p3

				16, // p4
				4, // p5
				4, // p6
				4, // p7
				4, // p8
				4, // p9
				4, // p10

				0, // p11
				11, // p12
				11, // p13
				11, // p14
				11, // p15

				4, // p16
				16, // p17
				16, // p18
				16  // p19
		};

		// showBlockButton starts on image 0 and opens image 2. Once the metal piece is taken it is
		// pointed at image 3, so the close-up then shows the piece gone.
		showBlockButton = new UnseenButton(67, 276, 76, 81, getDepth(), 0, 2);
		nextLevelButton = new UnseenButton(163, 230, 153, 262, getDepth(), 1,
				1);
		// Reachable only on image 3, after the metal piece is taken. It opens image 1, the same
		// image nextLevelButton sits on.
		fixBlockButton = new UnseenButton(76, 166, 322, 252, getDepth(), 3, 1);
		takeScrewMetalButton = new UnseenButton(266, 436, 120, 55, getDepth(),
				2, 3);

		showPliersPart1Button = new UnseenButton(172, 359, 87, 65, getDepth(),
				4, 7);
		showUnderBoxButton = new UnseenButton(70, 508, 95, 59, getDepth(), 4, 5);
		takeToolboxButton = new UnseenButton(288, 475, 120, 70, getDepth(), 4,
				4);
		// -1 matches no index in sides, so this button stays inert until takeToolboxButton moves
		// it onto image 4.
		showSawButton = new UnseenButton(353, 424, 75, 102, getDepth(), -1, 9);

		takeScrewsBoxButton = new UnseenButton(195, 231, 110, 93, getDepth(),
				5, 6);
		takeSawButton = new UnseenButton(181, 258, 148, 205, getDepth(), 9, 10);
		takePliersPart1Button = new UnseenButton(149, 318, 164, 135, getDepth(),
				7, 8);

		showScrewsButton = new UnseenButton(290, 374, 86, 82, getDepth(), 11,
				14);
		showChairButton = new UnseenButton(302, 466, 83, 71, getDepth(), 11, 12);
		takeBrickWoodButton = new UnseenButton(265, 191, 105, 246, getDepth(),
				12, 13);
		takeScrewsButton = new UnseenButton(183, 180, 105, 204, getDepth(), 14,
				15);
		// Sits on image 16 and opens image 16. The handler redraws that same wall from the
		// replaced file and then disables the button.
		takeSolderingButton = new UnseenButton(303, 400, 67, 58, getDepth(), 16,
				16);

		showBoxButton = new UnseenButton(374, 423, 63, 76, getDepth(), 16, 17);
		openBoxButton = new UnseenButton(181, 81, 99, 133, getDepth(), 17, 18);
		takeWrenchButton = new UnseenButton(150, 99, 253, 273, getDepth(), 18,
				19);

		buttons = new ArrayList<UnseenButton>() {
			{
				add(nextLevelButton);
				add(showBlockButton);
				add(showBoxButton);
				add(showChairButton);
				add(showPliersPart1Button);
				add(showSawButton);
				add(showScrewsButton);
				add(showUnderBoxButton);
				add(takeBrickWoodButton);
				add(takePliersPart1Button);
				add(takeSawButton);
				add(takeScrewMetalButton);
				add(takeScrewsBoxButton);
				add(takeScrewsButton);
				add(takeSolderingButton);
				add(takeToolboxButton);
				add(takeWrenchButton);
				add(openBoxButton);
				add(fixBlockButton);
			}
		};
		// Every button is attached and registered as a touch area on the shared scene;
		// onAreaTouched decides which ones are active by their current image.
		for (UnseenButton ub : buttons) {
			mainScene.attachChild(ub);
			mainScene.registerTouchArea(ub);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean handled = true;

		// After the exit dialog is shown, every touch is consumed here and nothing reaches the
		// parent handler.
		if (isLevelComplete)
			return handled;
		// Only touch-down events outside the inventory are matched, and arrow touches take
		// precedence over room buttons.
		if (touchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
			if (checkArrows(pTouchArea))
				return handled;
			for (UnseenButton iButton : buttons) {
				// A button counts only while it sits on the image currently shown, so equal touch
				// areas on hidden images are ignored.
				if (iButton.equals(pTouchArea)
						&& iButton.getMySideIndex() == currentViewIndex) {

					if (iButton.equals(nextLevelButton)) {
						Constants.mainActivity.showExitDialog(MainActivity.GAME_FINISHED);
						isLevelComplete = true;

						// The selected inventory item is removed once the game is finished.
						mainScene.getInventory().removeSelectedItem();

						return handled;
					} else if (iButton.equals(takeScrewsBoxButton)) {
						showSide(iButton.getViewSideIndex());
						mainScene.getInventory().addItem(box);

						// Points the under-box button at image 6, so returning there shows the
						// spot already emptied.
						showUnderBoxButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takeScrewMetalButton)) {
						showSide(iButton.getViewSideIndex());
						mainScene.getInventory().addItem(screw_metal);

						showBlockButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takeSolderingButton)) {
						// sides is overwritten before showSide, so the redraw of image 16 uses the
						// image without the soldering iron. Setting -1 afterwards keeps it from
						// being taken twice.
						sides[iButton.getMySideIndex()] = newEast;

						showSide(iButton.getViewSideIndex());
						mainScene.getInventory().addItem(soldering);

						takeSolderingButton.setMySideIndex(-1);

						return handled;
					} else if (iButton.equals(takeWrenchButton)) {
						mainScene.getInventory().addItem(wrench);
						// Both wrench and the second pliers half come from image 18, which is
						// reachable only after openBoxButton.
						mainScene.getInventory().addItem(pliers_part2);

						showSide(iButton.getViewSideIndex());

						showBoxButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takeBrickWoodButton)) {
						// Without the saw selected, the touch is still reported handled and
						// nothing changes. The saw is removed before brick_wood is added.
						if (mainScene.getInventory().getSelectedItemKey() != ItemKeys.SAW_31) {
							return handled;
						}

						mainScene.getInventory().removeSelectedItem();
						mainScene.getInventory().addItem(brick_wood);

						showSide(iButton.getViewSideIndex());

						showChairButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takePliersPart1Button)) {
						mainScene.getInventory().addItem(pliers_part1);

						showSide(iButton.getViewSideIndex());

						showPliersPart1Button.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takeSawButton)) {
						mainScene.getInventory().addItem(saw);

						showSide(iButton.getViewSideIndex());

						showSawButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takeScrewsButton)) {
						// The screwdriver must be selected but stays in the inventory, unlike the
						// saw above.
						if (mainScene.getInventory().getSelectedItemKey() != ItemKeys.SCREWDRIVER_31) {
							return handled;
						}

						mainScene.getInventory().addItem(screws);

						showSide(iButton.getViewSideIndex());

						showScrewsButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(takeToolboxButton)) {
						mainScene.getInventory().addItem(toolbox_empty);
						// Image 4 is rewritten and redrawn without the toolbox. The saw button is
						// moved onto image 4, so the saw becomes reachable only now, and this
						// button is disabled.
						sides[iButton.getMySideIndex()] = newWest;

						showSide(iButton.getViewSideIndex());

						showSawButton.setMySideIndex(iButton.getMySideIndex());
						iButton.setMySideIndex(-1);

						return handled;
					} else if (iButton.equals(openBoxButton)) {
						// Same screwdriver check as the screws. Success opens image 18, and
						// showBoxButton then leads straight to it.
						if (mainScene.getInventory().getSelectedItemKey() != ItemKeys.SCREWDRIVER_31) {
							return handled;
						}

						showSide(iButton.getViewSideIndex());

						showBoxButton.setViewSideIndex(iButton
								.getViewSideIndex());

						return handled;
					} else if (iButton.equals(fixBlockButton)) {
						// Only the finished toolbox_5 passes. It is consumed, image 1 is shown and
						// the arrows are hidden, leaving nextLevelButton as the only way on.
						if (mainScene.getInventory().getSelectedItemKey() != ItemKeys.TOOLBOX_5_31)
							return handled;

						mainScene.getInventory().removeSelectedItem();

						showSide(iButton.getViewSideIndex());
						
						hideArrows();

						return handled;
					} else {

						// Plain navigation buttons, which only switch to their target image.
						showSide(iButton.getViewSideIndex());
						return handled;
					}
				}
			}
		}

		// No room button handled the touch
		handled = super.onAreaTouched(touchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);

		return handled;
	}

}
