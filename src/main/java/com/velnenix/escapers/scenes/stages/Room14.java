/*
 * Runs one escape room, a set of pictured sides the player turns between, with invisible buttons
 * that open close-ups or take and use items. initRoom builds the items, the side pictures with
 * their left, right and back turn tables, and the buttons. It then attaches each button to the
 * main scene as a touch area before handing over to TopRoom. onAreaTouched maps each press to a
 * button on the side being shown and changes the inventory and the side from there. The level ends
 * when the player holds box_rod_helmet, trades it at the apparatus for the lever, uses the lever
 * on the north close-up and presses the opened door.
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

public class Room14 extends TopRoom {

    /**
     * Inventory items of this room; each is built once in initRoom and handed out by the touch
     * handler below.
     */
    private Item box_rod_helmet, glass, helmet_glass, helmet_glass_not,
            box_rod, rod, box_open, box, nippers, glasscutter, lever;

    /**
     * Invisible touch areas; each belongs to one side and names the side it leads to.
     */
    private UnseenButton nextLevelButton, lookAtLever, useLever,
            lookAtEastRack, openEastRack, takeGlasscutter, useApparatus,
            lookAtWindow, useGlasscutter, takeLittleBox,
            lookAtBox, openBox, takeHelmet,
            useCage, lookAtWestRack, openWestRack, takeNippers;

    public Room14(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        // Like glasscutter and lever, this item has no partner key and no result, and it is the
        // item useApparatus accepts.
        box_rod_helmet = new Item(ItemKeys.BOX_ROD_HELMET_14, ItemKeys.NONE,
                this.getSmallSimpleTexture("items/box_rod_welder's-helmet.png"), "items/box_rod_welder's-helmet_bg.jpg", null);

        // The joinable items come in pairs whose second keys name each other and which share the
        // last argument. For example, glass and helmet_glass_not both point at helmet_glass.
        // Following these pairs, rod, box, nippers and glass all lead up to box_rod_helmet.
        helmet_glass = new Item(ItemKeys.HELMET_GLASS_14, ItemKeys.BOX_ROD_14,
                this.getSmallSimpleTexture("items/welder's-helmet_glass.png"), "items/welder's-helmet_glass_bg.jpg", box_rod_helmet);
        glass = new Item(ItemKeys.GLASS_14, ItemKeys.HELMET_GLASS_NOT_14,
                this.getSmallSimpleTexture("items/glass.png"), "items/glass_bg.jpg", helmet_glass);

        helmet_glass_not = new Item(ItemKeys.HELMET_GLASS_NOT_14, ItemKeys.GLASS_14,
                this.getSmallSimpleTexture("items/welder's-helmet_glass_not.png"), "items/welder's-helmet_glass_not_bg.jpg", helmet_glass);

        box_rod = new Item(ItemKeys.BOX_ROD_14, ItemKeys.HELMET_GLASS_14,
                this.getSmallSimpleTexture("items/box_rod.png"), "items/box_rod_bg.jpg", box_rod_helmet);
        rod = new Item(ItemKeys.ROD_14, ItemKeys.BOX_OPEN_14,
                this.getSmallSimpleTexture("items/rod.png"), "items/rod_bg.jpg", box_rod);

        box_open = new Item(ItemKeys.BOX_OPEN_14, ItemKeys.ROD_14,
                this.getSmallSimpleTexture("items/box_open.png"), "items/box_open_bg.jpg", box_rod);
        box = new Item(ItemKeys.BOX_14, ItemKeys.NIPPERS_14,
                this.getSmallSimpleTexture("items/box.png"), "items/box_bg.jpg", box_open);
        nippers = new Item(ItemKeys.NIPPERS_14, ItemKeys.BOX_14,
                this.getSmallSimpleTexture("items/nippers.png"), "items/nippers_big.jpg", box_open);
        // The nippers are the only item useCage checks without calling removeSelectedItem.
        nippers.setCanBeRemoved(false);

        glasscutter = new Item(ItemKeys.GLASSCUTTER_14, ItemKeys.NONE,
                this.getSmallSimpleTexture("items/glasscutting.png"), "items/glasscutting_bg.jpg", null);

        lever = new Item(ItemKeys.LEVER_14, ItemKeys.NONE,
                this.getSmallSimpleTexture("items/lever.png"), "items/lever_bg.jpg", null);

        // Side indexes are positions in this array: 0 to 2 face north, 3 to 6 east, 7 and 8 south,
        // and 9 to 15 west.
        sides = new String[]{"north.jpg", "north_door_open.jpg", "north_lever.jpg",
                "east.jpg", "east_rack.jpg", "east_rack_open_empty.jpg", "east_rack_open_glasscutter.jpg",
                "south.jpg", "south_window.jpg",
                "west.jpg", "west_box.jpg", "west_box_open_empty.jpg", "west_box_open_welder-helmet.jpg", "west_rack.jpg", "west_rack_empty.jpg", "west_rack_open_nippers.jpg"};
        // All three tables are indexed by side. For example, from side 4, the east rack, left
        // turns to 0, right to 7 and back to 3. No entry is 1, so the open door picture can only
        // be reached through useLever.
        this.leftDirections = new int[]{9, 9, 9, 0, 0, 0, 0, 3, 3, 7, 7, 7, 7, 7, 7, 7};
        this.rightDirections = new int[]{3, 3, 3, 7, 7, 7, 7, 9, 9, 0, 0, 0, 0, 0, 0, 0};
        this.backDirections = new int[]{7, 0, 0, 9, 3, 3, 3, 0, 7, 3, 9, 9, 9, 9, 9, 9};

        // Judging by the sides array, the last two numbers are the side a button sits on and the
        // side it opens. This button sits on 1, the open door, so it only works after the lever is
        // used.
        this.nextLevelButton = new UnseenButton(196, 247, 90, 240, getDepth(), 1, 1);
        this.lookAtLever = new UnseenButton(149, 302, 35, 73, getDepth(), 0, 2);
        this.useLever = new UnseenButton(91, 114, 169, 391, getDepth(), 2, 1);

        this.lookAtEastRack = new UnseenButton(356, 336, 74, 74, getDepth(), 3, 4);
        this.openEastRack = new UnseenButton(146, 220, 252, 252, getDepth(), 4, 6);
        this.takeGlasscutter = new UnseenButton(268, 318, 88, 92, getDepth(), 6, 5);
        // This button sits on and opens side 3, so pressing it never changes the picture.
        this.useApparatus = new UnseenButton(63, 424, 140, 111, getDepth(), 3, 3);

        this.lookAtWindow = new UnseenButton(146, 220, 173, 173, getDepth(), 7, 8);
        this.useGlasscutter = new UnseenButton(259, 145, 109, 313, getDepth(), 8, 8);
        // The little box sits on the window close-up, side 8, and taking it returns the view to
        // the plain south side, 7.
        this.takeLittleBox = new UnseenButton(367, 491, 42, 42, getDepth(), 8, 7);

        this.lookAtBox = new UnseenButton(25, 429, 101, 85, getDepth(), 9, 10);
        this.openBox = new UnseenButton(96, 260, 271, 232, getDepth(), 10, 12);
        this.takeHelmet = new UnseenButton(146, 306, 180, 180, getDepth(), 12, 11);

        // The cage sits on the plain west side, 9, and only gives the rod when the nippers are
        // selected.
        this.useCage = new UnseenButton(268, 349, 90, 71, getDepth(), 9, 9);
        this.lookAtWestRack = new UnseenButton(126, 284, 93, 65, getDepth(), 9, 13);
        this.openWestRack = new UnseenButton(113, 162, 285, 262, getDepth(), 13, 15);
        this.takeNippers = new UnseenButton(172, 350, 140, 61, getDepth(), 15, 14);


        // The order only decides which button is tested first. A press finds its button by
        // equality, so any order gives the same result.
        buttons = new ArrayList<UnseenButton>() {
            {
                this.add(nextLevelButton);
                this.add(lookAtLever);
                this.add(lookAtEastRack);
                this.add(openEastRack);
                this.add(takeGlasscutter);
                this.add(useApparatus);
                this.add(lookAtWindow);
                this.add(useGlasscutter);
                this.add(lookAtBox);
                this.add(openBox);
                this.add(takeHelmet);
                this.add(useCage);
                this.add(lookAtWestRack);
                this.add(openWestRack);
                this.add(takeNippers);
                this.add(useLever);
                this.add(takeLittleBox);
            }
        };

        // Without registerTouchArea, the scene would not route presses on these buttons to
        // onAreaTouched.
        for (UnseenButton b : buttons) {
            mainScene.attachChild(b);
            mainScene.registerTouchArea(b);
        }

        // This call comes last so that TopRoom sees the sides, direction tables and buttons
        // already set.
        super.initRoom();
    }

    //---------------
    //controls
    //---------------
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the press-down part of a touch is handled here, and a touch used on the inventory
        // skips every button.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {

            // Arrow presses turn the view and end the handling before any button is tested.
            if (checkArrows(pTouchArea))
                return true;

            for (UnseenButton b : buttons) {
                if (b.equals(pTouchArea)) {
                    // A button whose side is not the current view, including one set to -1, falls
                    // through to TopRoom.
                    if (b.getMySideIndex() == currentViewIndex) {
                        if (b.equals(nextLevelButton)) {
                            mainScene.attachChild(new FadeInScene());
                            // The picture is left as it is; the fade scene and the flag end the
                            // room.
                            isLevelComplete = true;
                        } else if (b.equals(takeGlasscutter)) {
                            mainScene.getInventory().addItem(glasscutter);

                            // The open rack is pointed at its empty picture, so reopening it no
                            // longer shows the glasscutter. The same is done for the box in
                            // takeHelmet and the west rack in takeNippers.
                            openEastRack.setViewSideIndex(b.getViewSideIndex());
                            showSide(b.getViewSideIndex());
                        } else if (b.equals(useApparatus)) {
                            // If the wrong item or no item is selected, nothing happens, and the
                            // touch is still consumed by the return true below.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BOX_ROD_HELMET_14) {
                                mainScene.getInventory().removeSelectedItem();
                                // The box_rod_helmet is taken away before the lever is given, so
                                // the lever can be got only once.
                                mainScene.getInventory().addItem(lever);
                            }
                        } else if (b.equals(useGlasscutter)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.GLASSCUTTER_14) {
                                mainScene.getInventory().removeSelectedItem();
                                // The glasscutter is spent here and the glass is given in its
                                // place.
                                mainScene.getInventory().addItem(glass);
                            }
                        } else if (b.equals(takeHelmet)) {
                            mainScene.getInventory().addItem(helmet_glass_not);

                            openBox.setViewSideIndex(b.getViewSideIndex());
                            showSide(b.getViewSideIndex());
                        } else if (b.equals(useCage)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.NIPPERS_14) {
                                mainScene.getInventory().addItem(rod);

                                // No side is -1, so the cage can never match again and gives the
                                // rod only once.
                                b.setMySideIndex(-1);
                            }
                        } else if (b.equals(takeNippers)) {
                            mainScene.getInventory().addItem(nippers);

                            openWestRack.setViewSideIndex(b.getViewSideIndex());
                            showSide(b.getViewSideIndex());
                        } else if (b.equals(takeLittleBox)) {
                            mainScene.getInventory().addItem(box);

                            // The button is retired before showSide, so the box can be taken only
                            // once, and the view still moves to side 7.
                            b.setMySideIndex(-1);
                            showSide(b.getViewSideIndex());
                        } else if (b.equals(useLever)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.LEVER_14) {
                                mainScene.getInventory().removeSelectedItem();

                                showSide(b.getViewSideIndex());
                                // After the door opens, the arrows are hidden, so the player
                                // cannot turn away from the exit button.
                                hideArrows();
                            }
                        } else {
                            // The plain look and open buttons only switch the picture to their
                            // target side.
                            showSide(b.getViewSideIndex());
                        }
                        return true;
                    }
                }
            }

            // A touch that matches no button on the current side is passed on to TopRoom.
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }


        // Touches other than press-down, and touches used on the inventory, are also handled by
        // TopRoom.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
