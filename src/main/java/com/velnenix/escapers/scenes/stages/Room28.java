/*
 * Builds and runs one escape room whose views are the images in sides: initRoom creates the items,
 * the view images with the view each left, right and back arrow leads to, invisible tap regions
 * and a nine-key pad, then registers the regions with the scene. A region reacts only while the
 * current view equals its own side index, and most regions then show their target view. The
 * handler moves the puzzle forward by moving regions between views, setting their side to -1 to
 * switch them off, retargeting them and swapping view images. Items found on the table, in the
 * safe, in the box and behind the bag lead to a door key, and using it at the north door opens the
 * exit view, where a tap ends the level.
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

public class Room28 extends TopRoom {
    /**
     * Inventory items this room hands out; the four gloves, spikes and scotch items are paired so
     * they can be combined.
     */
    private Item boxing_gloves_spikes, boxing_gloves, spikes_scotch, scotch, spikes, key, key_door, paper, scissors,
            wire, wood;
    /**
     * Image names written into sides to replace a wall's picture after an action changes it.
     */
    private String newWestNoGloves, newWestBag, newSouthNoCap;
    private UnseenButton nextLevelButton;
    private UnseenButton lookAtHandle;
    private UnseenButton lookAtBottom;
    private UnseenButton usePaper;
    private UnseenButton useWire;
    private UnseenButton useKey;
    private UnseenButton lookAtSafe;
    private UnseenButton lookAtBox;
    private UnseenButton lookAtTable;
    private UnseenButton takeScotch;
    private UnseenButton takePaper;
    private UnseenButton takeScissors;
    private UnseenButton openBox;
    private UnseenButton takeWire;
    private UnseenButton takeSpikes;
    private UnseenButton takeGloves;
    private UnseenButton useSpikeGloves;
    private UnseenButton lookAtCap;
    private UnseenButton lookAtSill;
    private UnseenButton useScissors;
    private UnseenButton useScotch;
    private UnseenButton takeTablet;
    private UnseenButton takeKey;

    /**
     * Index of "east_safe_code.jpg" in sides, the view lookAtSafe leads to; pad taps are only read
     * while this view is current.
     */
    private int PAD_VIEW_INDEX = 10;
    private ArrayList<UnseenButton> pads;
    private String CODE = "8492";
    /**
     * Digits pressed so far; it grows with every pad tap and is emptied only when it comes to hold
     * CODE.
     */
    private String clickedData = "";

    public Room28(GameScene sc) {
        super(sc);
    }

    @Override
    protected void initRoom() {
        // The second argument is the key of the item this one pairs with and the last is the item
        // produced: gloves and spikes_scotch name each other and both yield boxing_gloves_spikes,
        // while scotch and spikes name each other and both yield spikes_scotch.
        boxing_gloves_spikes = new Item(ItemKeys.GLOVES_SPIKES_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/boxing_gloves_spikes.png"),
                "items/boxing_gloves_spikes_big.jpg", null);
        boxing_gloves = new Item(ItemKeys.GLOVES_28, ItemKeys.SPIKES_SCOTCH_28,
                getSmallSimpleTexture("items/boxing_gloves.png"),
                "items/boxing_gloves_big.jpg", boxing_gloves_spikes);
        spikes_scotch = new Item(ItemKeys.SPIKES_SCOTCH_28, ItemKeys.GLOVES_28,
                getSmallSimpleTexture("items/spikes_scotch.png"),
                "items/spikes_scotch_big.jpg", boxing_gloves_spikes);
        scotch = new Item(ItemKeys.SCOTCH_28, ItemKeys.SPIKES_28,
                getSmallSimpleTexture("items/scotch.png"),
                "items/scotch_big.jpg", spikes_scotch);
        spikes = new Item(ItemKeys.SPIKES_28, ItemKeys.SCOTCH_28,
                getSmallSimpleTexture("items/spikes.png"),
                "items/spikes_big.jpg", spikes_scotch);

        // These items take ItemKeys.NONE and null, so they are given no pairing partner and no
        // result.
        key = new Item(ItemKeys.KEY_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/key.png"),
                "items/key_big.jpg", null);
        key_door = new Item(ItemKeys.KEY_DOOR_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/key_door.png"),
                "items/key_door_big.jpg", null);
        paper = new Item(ItemKeys.PAPER_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/paper.png"),
                "items/paper_big.jpg", null);
        scissors = new Item(ItemKeys.SCISSORS_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/scissors.png"),
                "items/scissors_big.jpg", null);
        wire = new Item(ItemKeys.WIRE_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/wire.png"),
                "items/wire_big.jpg", null);
        wood = new Item(ItemKeys.WOOD_28, ItemKeys.NONE,
                getSmallSimpleTexture("items/wood.png"),
                "items/wood_big.jpg", null);

        newSouthNoCap = "south_no_cap.jpg";
        newWestNoGloves = "west_no_boxing_gloves.jpg";
        newWestBag = "west_punching_bag.jpg";

        // Views by index: 0 to 4 are the north wall and its close-ups, 5 to 12 the east wall, 13
        // to 19 the south wall and 20 the west wall.
        sides = new String[]{
                "north.jpg",
                "north_door_bottom.jpg",
                "north_door_bottom_paper.jpg",
                "north_door_exit.jpg",
                "north_key.jpg",
                "east.jpg",
                "east_box.jpg",
                "east_box_no_wire.jpg",
                "east_box_wire.jpg",
                "east_no_spikes.jpg",
                "east_safe_code.jpg",
                "east_spikes.jpg",
                "east_table.jpg",
                "south.jpg",
                "south_windows.jpg",
                "south_windows_no_wood.jpg",
                "south_windows_wood.jpg",
                "south_zoom.jpg",
                "south_zoom_scotch.jpg",
                "south_zoom_water.jpg",
                "west.jpg",
        };
        // Entry i is the view reached by the left arrow from view i; from north (0) left leads to
        // west (20), and right leads to east (5).
        leftDirections = new int[]{20, 20, 20, 20, 20, 0, 0, 0, 0, 0, 0,
                0, 0, 5, 5, 5, 5, 5, 5, 5, 13};
        rightDirections = new int[]{5, 5, 5, 5, 5, 13, 13, 13, 13, 13,
                13, 13, 13, 20, 20, 20, 20, 20, 20, 20, 0};
        // Back from a main wall turns to the opposite one (0 to 13, 5 to 20), while back from a
        // close-up returns to its wall, for example 12 to 5 and 17 to 13.
        backDirections = new int[]{13, 0, 0, 0, 0, 20, 5, 5, 5, 5, 5,
                5, 5, 0, 13, 13, 13, 13, 13, 13, 5};

        // The last two numbers are the view on which the region reacts and the view it leads to,
        // read by the handler through getMySideIndex and getViewSideIndex; this one reacts on the
        // exit view (3).
        nextLevelButton = new UnseenButton(179, 224, 119, 277, getDepth(), 3, 3);

        // North door regions: the handle close-up (4), and the bottom of the door (1), where the
        // paper is laid.
        lookAtHandle = new UnseenButton(163, 339, 51, 68, getDepth(), 0, 4);
        lookAtBottom = new UnseenButton(162, 464, 131, 43, getDepth(), 0, 1);
        usePaper = new UnseenButton(87, 300, 329, 174, getDepth(), 1, 2);
        // A side of -1 never equals a view index, so useWire and useKey start switched off until
        // the paper step gives them a view.
        useWire = new UnseenButton(161, 184, 162, 282, getDepth(), -1, 2);
        useKey = new UnseenButton(179, 224, 119, 277, getDepth(), -1, 3);

        // East wall: safe, box and table close-ups (10, 6 and 12).
        lookAtSafe = new UnseenButton(325, 335, 74, 91, getDepth(), 5, 10);
        lookAtBox = new UnseenButton(60, 437, 77, 106, getDepth(), 5, 6);
        lookAtTable = new UnseenButton(39, 367, 271, 58, getDepth(), 5, 12);
        takeScotch = new UnseenButton(376, 257, 89, 89, getDepth(), 12, 12);
        takePaper = new UnseenButton(0, 230, 108, 108, getDepth(), 12, 12);
        takeScissors = new UnseenButton(223, 186, 91, 120, getDepth(), 12, 12);

        // The box close-up (6) leads to the opened box with wire (8), and taking the wire shows
        // the empty box (7).
        openBox = new UnseenButton(14, 110, 465, 158, getDepth(), 6, 8);
        takeWire = new UnseenButton(135, 240, 264, 125, getDepth(), 8, 7);
        // Active on the opened safe (11), which only the pad code makes reachable; taking the
        // spikes shows the emptied safe (9).
        takeSpikes = new UnseenButton(135, 240, 208, 120, getDepth(), 11, 9);

        // The two west-wall regions with equal rectangles take turns: the handler turns takeKey on
        // only after it turns useSpikeGloves off.
        takeGloves = new UnseenButton(128, 240, 69, 84, getDepth(), 20, 20);
        useSpikeGloves = new UnseenButton(83, 196, 93, 245, getDepth(), -1, 20);
        takeKey = new UnseenButton(83, 196, 93, 245, getDepth(), -1, 20);

        // South wall: the cap close-up (17) and the window sill (14).
        lookAtCap = new UnseenButton(193, 460, 100, 57, getDepth(), 13, 17);
        lookAtSill = new UnseenButton(272, 354, 88, 77, getDepth(), 13, 14);
        useScissors = new UnseenButton(0, 168, 480, 230, getDepth(), 17, 19);
        useScotch = new UnseenButton(162, 241, 152, 130, getDepth(), 19, 18);
        // Active on the sill with wood (16), which lookAtSill reaches only after the scotch step
        // retargets it.
        takeTablet = new UnseenButton(162, 324, 148, 148, getDepth(), 16, 15);

        // useKey and nextLevelButton cover the same rectangle but react on different views, 0 and
        // 3.
        buttons = new ArrayList<UnseenButton>() {{
            add(nextLevelButton);

            add(lookAtHandle);
            add(lookAtBottom);
            add(usePaper);
            add(useWire);
            add(lookAtSafe);
            add(lookAtBox);
            add(lookAtTable);
            add(takeScotch);
            add(takePaper);
            add(takeScissors);
            add(openBox);
            add(takeWire);
            add(takeSpikes);
            add(takeGloves);
            add(useSpikeGloves);
            add(lookAtCap);
            add(lookAtSill);
            add(useScissors);
            add(useScotch);
            add(takeTablet);
            add(useKey);
            add(takeKey);
        }};

        // Three rows of three keys, each carrying its digit as data, laid out like a phone pad
        // from 1 at top left to 9 at bottom right.
        pads = new ArrayList<UnseenButton>() {
            {
                add(new UnseenButton(99, 88, 94, 110, getDepth(), "1"));
                add(new UnseenButton(191, 88, 94, 110, getDepth(), "2"));
                add(new UnseenButton(285, 88, 94, 110, getDepth(), "3"));

                add(new UnseenButton(99, 199, 94, 110, getDepth(), "4"));
                add(new UnseenButton(191, 199, 94, 110, getDepth(), "5"));
                add(new UnseenButton(285, 199, 94, 110, getDepth(), "6"));

                add(new UnseenButton(99, 300, 94, 110, getDepth(), "7"));
                add(new UnseenButton(191, 300, 94, 110, getDepth(), "8"));
                add(new UnseenButton(285, 300, 94, 110, getDepth(), "9"));
            }
        };

        // The pads are touchable on every view; the handler ignores them except on PAD_VIEW_INDEX.
        for (UnseenButton b : pads) {
            mainScene.attachChild(b);
            mainScene.registerTouchArea(b);
        }

        for (UnseenButton b : buttons) {
            mainScene.attachChild(b);
            mainScene.registerTouchArea(b);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the press itself is handled, and not when the touch is claimed by inventory use;
        // anything else goes straight to the superclass.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
            // A tap that checkArrows reports as handled is not also tried as a pad or region.
            if (checkArrows(pTouchArea)) return true;

            if (currentViewIndex == PAD_VIEW_INDEX) {
                if (pads.contains(pTouchArea)) {
                    // pressed digits accumulate until the safe code appears in them
                    for (UnseenButton b : pads) {
                        if (b.equals(pTouchArea)) {
                            // Append the digit of the pressed key, then stop scanning since each
                            // key is a separate object.
                            clickedData += b.getData();

                            //play sound click
                            SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                            break;
                        }
                    }

                    // The code may appear anywhere in the string, so stray presses before it do no
                    // harm: pressing 1,8,4,9,2 gives "18492", which holds "8492". Pad taps do not
                    // return here and go on to the region loop, which holds no pads, and then to
                    // the superclass.
                    if (clickedData.contains(CODE)) {
                        // The opened-safe view is takeSpikes' own view (11); retargeting
                        // lookAtSafe makes later visits skip the pad.
                        showSide(takeSpikes.getMySideIndex());
                        lookAtSafe.setViewSideIndex(takeSpikes.getMySideIndex());
                        clickedData = "";
                    }
                }
            }

            // Only the region matching the touched area and active on the current view is acted
            // on; every match returns true.
            for (UnseenButton b : this.buttons)
                if (b.equals(pTouchArea) && b.getMySideIndex() == currentViewIndex) {
                    if (b.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;

                        SoundsEnum.playSound(SoundsEnum.SUCCESS);
                        return true;
                    } else if (b.equals(usePaper)) {
                        // Placing the paper: it is consumed, the door bottom now leads to the
                        // paper view (2), useWire becomes active on the handle view (4), and this
                        // region moves onto view 2 for the next step.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_28) {
                            mainScene.getInventory().removeSelectedItem();
                            lookAtBottom.setViewSideIndex(b.getViewSideIndex());
                            useWire.setMySideIndex(lookAtHandle.getViewSideIndex());
                            usePaper.setMySideIndex(b.getViewSideIndex());
                            showSide(b.getViewSideIndex());
                        } else if (lookAtBottom.getViewSideIndex() == usePaper.getViewSideIndex() && useWire.getMySideIndex() == -1) {
                            mainScene.getInventory().addItem(key_door);

                            b.setMySideIndex(-1);
                            useKey.setMySideIndex(lookAtHandle.getMySideIndex());
                            hideArrows();

                            showSide(lookAtBottom.getMySideIndex());

                            lookAtBottom.setMySideIndex(-1);
                            lookAtHandle.setMySideIndex(-1);
                        }
                        return true;
                    } else if (b.equals(useWire)) {
                        // Using the wire at the handle consumes it, switches this region off and
                        // shows the paper view, so the next tap there on usePaper takes the second
                        // branch above.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.WIRE_28) {
                            mainScene.getInventory().removeSelectedItem();

                            b.setMySideIndex(-1);
                            showSide(lookAtBottom.getViewSideIndex());
                        }
                        return true;
                    } else if (b.equals(takeScotch)) {
                        // Each table pickup adds its item and switches its region off; the table
                        // image is not changed.
                        mainScene.getInventory().addItem(scotch);
                        b.setMySideIndex(-1);
                        return true;
                    } else if (b.equals(takePaper)) {
                        mainScene.getInventory().addItem(paper);
                        b.setMySideIndex(-1);
                        return true;
                    } else if (b.equals(takeScissors)) {
                        mainScene.getInventory().addItem(scissors);
                        b.setMySideIndex(-1);
                        return true;
                    } else if (b.equals(openBox)) {
                        // The box opens only with KEY_28 selected, which comes from the west
                        // wall's punching bag; later visits to the box go straight to the open
                        // view (8).
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_28) {
                            mainScene.getInventory().removeSelectedItem();

                            lookAtBox.setViewSideIndex(b.getViewSideIndex());
                            showSide(b.getViewSideIndex());
                        }
                        return true;
                    } else if (b.equals(takeWire)) {
                        // Later visits to the box show the empty box (7).
                        mainScene.getInventory().addItem(wire);

                        lookAtBox.setViewSideIndex(b.getViewSideIndex());
                        showSide(b.getViewSideIndex());
                        return true;
                    } else if (b.equals(takeSpikes)) {
                        // Later visits to the safe show the emptied safe (9).
                        mainScene.getInventory().addItem(spikes);

                        lookAtSafe.setViewSideIndex(b.getViewSideIndex());
                        showSide(b.getViewSideIndex());
                        return true;
                    } else if (b.equals(takeGloves)) {
                        // West view 20 gets its no-gloves image before being shown again, and the
                        // combine region takes over the same view.
                        mainScene.getInventory().addItem(boxing_gloves);
                        sides[b.getMySideIndex()] = newWestNoGloves;

                        useSpikeGloves.setMySideIndex(b.getMySideIndex());
                        b.setMySideIndex(-1);
                        showSide(b.getViewSideIndex());
                        return true;
                    } else if (b.equals(useSpikeGloves)) {
                        // Only the fully combined spiked gloves work here; the view then switches
                        // to the punching-bag image and the key pickup becomes active.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.GLOVES_SPIKES_28) {
                            mainScene.getInventory().removeSelectedItem();

                            sides[b.getMySideIndex()] = newWestBag;

                            takeKey.setMySideIndex(b.getMySideIndex());
                            b.setMySideIndex(-1);
                            showSide(b.getViewSideIndex());
                        }
                        return true;
                    } else if (b.equals(takeKey)) {
                        mainScene.getInventory().addItem(key);

                        b.setMySideIndex(-1);
                        return true;
                    } else if (b.equals(useScissors)) {
                        // Cutting the cap consumes the scissors, sends later cap visits to view 19
                        // and replaces the south wall image (13) with the no-cap one.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCISSORS_28) {
                            mainScene.getInventory().removeSelectedItem();

                            lookAtCap.setViewSideIndex(b.getViewSideIndex());
                            sides[lookAtCap.getMySideIndex()] = newSouthNoCap;

                            showSide(b.getViewSideIndex());
                        }
                        return true;
                    } else if (b.equals(useScotch)) {
                        // With the scotch selected the cap close-up moves on to view 18, and the
                        // sill now leads to the view with wood (16).
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCOTCH_28) {
                            lookAtCap.setViewSideIndex(b.getViewSideIndex());
                            lookAtSill.setViewSideIndex(takeTablet.getMySideIndex());

                            showSide(b.getViewSideIndex());
                        }
                        return true;
                    } else if (b.equals(takeTablet)) {
                        // After the wood is taken the sill leads to the empty sill view (15).
                        mainScene.getInventory().addItem(wood);

                        lookAtSill.setViewSideIndex(b.getViewSideIndex());
                        showSide(b.getViewSideIndex());
                        return true;
                    } else if (b.equals(useKey)) {
                        // The door key opens the exit view (3), where nextLevelButton is active.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_DOOR_28) {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(b.getViewSideIndex());
                        }
                        return true;
                    } else {
                        // Remaining regions only navigate to their target view.
                        showSide(b.getViewSideIndex());
                        return true;
                    }
                }
        }
        // Touches not handled above, including pad taps, go to the superclass.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
