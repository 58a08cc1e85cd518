/*
 * Builds one escape room with ten viewable sides, a chain of items that pair into one another, and
 * invisible tap zones, then routes each tap on a zone to the action it performs. initRoom creates
 * the items, the side images with their left, right and back neighbours, and the buttons, and
 * attaches each button to the scene as a touch area. onAreaTouched finds the touched button on the
 * current side and then hands out an item, spends the selected one, rewrites a side image or moves
 * the view. A button is switched off by setting its side index to -1 and switched on by giving it
 * a real side, so the order of taps matters: handle before door, door before the escape view,
 * needle and thread before sewing. The level ends when the parachute bag is selected and the exit
 * zone on side 5 is tapped.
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

/**
 * Keeps every item and button as a field because the touch handler compares taps against them and
 * re-points them while the room is played.
 */
public class Room12 extends TopRoom {
    /**
     * Only some of these are handed out by buttons; the others exist only as results of pairs
     * built in initRoom.
     */
    private Item parashut;
    private Item bag;
    private Item parashut_bag;
    private Item rope;
    private Item fabric_rings_ropes;
    private Item fabric_rings;
    private Item rings;
    private Item fabric_pierced;
    private Item dresses;
    private Item fabric;
    private Item knife;
    private Item magnet;
    private Item thread_needle;
    private Item needle;
    private Item thread;
    private Item handle;

    /**
     * Invisible tap zones; each one is live only while its side index equals currentViewIndex.
     */
    private UnseenButton useNeedleThreadButton;
    private UnseenButton takeKnifeButton;
    private UnseenButton makeParashutButton;
    private UnseenButton takeRopeButton;
    private UnseenButton takeRingsButton;
    private UnseenButton takeMagnetButton;
    private UnseenButton takeNeedleButton;
    private UnseenButton takeHandleButton;
    private UnseenButton nextLevelButton;
    private UnseenButton takeBagButton;
    private UnseenButton showSingerButton;
    private UnseenButton takeFabricButton;
    private UnseenButton showTableButton;
    private UnseenButton takeThreadButton;
    private UnseenButton openDoorButton;
    private UnseenButton showDoorOutButton;
    private UnseenButton useHandleButton;

    /**
     * Replacement image names written into sides after a change on that side: newEast once the
     * handle is taken, newWest once the bag is taken, newSouth once the handle is fitted and
     * newSouth1 once the door opens.
     */
    private String newSouth;
    private String newSouth1;
    private String newEast;
    private String newWest;

    public Room12(GameScene _scene) {
        super(_scene);
    }

    @Override
    protected void initRoom() {
        // Items are created result first because each constructor takes the item it leads to, so
        // parashut_bag must exist before bag and parashut can name it. Each call takes its own
        // key, its partner's key, a small texture, a large image path and the resulting item, with
        // NONE and null for end items.
        parashut_bag = new Item(ItemKeys.PARASHUT_BAG_46, ItemKeys.NONE,
                getSmallSimpleTexture("items/Parachute_Bag.png"),
                "items/Parachute_Bag_Big.jpg", null);

        // Bag and parachute name each other as partners and share parashut_bag as their result.
        bag = new Item(ItemKeys.BAG_46, ItemKeys.PARASHUT_46,
                getSmallSimpleTexture("items/Bag.png"),
                "items/Bag_Big.jpg", parashut_bag);

        parashut = new Item(ItemKeys.PARASHUT_46, ItemKeys.BAG_46,
                getSmallSimpleTexture("items/Parachute.png"),
                "items/Parachute_Big.jpg", parashut_bag);

        // Fabric chain, built end first: rope with fabric_rings gives fabric_rings_ropes, rings
        // with fabric_pierced gives fabric_rings, and fabric with the knife gives fabric_pierced.
        fabric_rings_ropes = new Item(ItemKeys.FABRIC_RINGS_ROPES_46, ItemKeys.NONE,
                getSmallSimpleTexture("items/FAbric_Ropes_Rings.png"),
                "items/Fabric_Ropes_Rings_Big.jpg", null);

        rope = new Item(ItemKeys.ROPE_46, ItemKeys.FABRIC_RINGS_46,
                getSmallSimpleTexture("items/Ropes.png"),
                "items/Ropes_Big.jpg", fabric_rings_ropes);

        fabric_rings = new Item(ItemKeys.FABRIC_RINGS_46, ItemKeys.ROPE_46,
                getSmallSimpleTexture("items/Fabric_Rings.png"),
                "items/Fabric_rings_Big.jpg", fabric_rings_ropes);

        rings = new Item(ItemKeys.RINGS_46, ItemKeys.FABRIC_PIERCED_46,
                getSmallSimpleTexture("items/Rings.png"),
                "items/Rings_Big.jpg", fabric_rings);

        fabric_pierced = new Item(ItemKeys.FABRIC_PIERCED_46, ItemKeys.RINGS_46,
                getSmallSimpleTexture("items/Fabric_pierced.png"),
                "items/Fabric_pierced_Big.jpg", fabric_rings);

        fabric = new Item(ItemKeys.FABRIC_46, ItemKeys.KNIFE_46,
                getSmallSimpleTexture("items/Fabric.png"),
                "items/Fabric_Big.jpg", fabric_pierced);

        // The knife is the only item with two partners, and the two arrays pair by position, so
        // dresses leads to fabric and fabric leads to fabric_pierced.
        knife = new Item(ItemKeys.KNIFE_46, new int[]{ItemKeys.DRESSES_46, ItemKeys.FABRIC_46},
                getSmallSimpleTexture("items/knife.png"),
                "items/knife_big.jpg", new Item[]{fabric, fabric_pierced});
        // Keeps the knife from being removed, since it is used twice in the fabric chain and is
        // also the selection takeRopeButton needs.
        knife.setCanBeRemoved(false);

        dresses = new Item(ItemKeys.DRESSES_46, ItemKeys.KNIFE_46,
                getSmallSimpleTexture("items/Dresses.png"),
                "items/Dresses_Big.jpg", fabric);

        magnet = new Item(ItemKeys.MAGNET_46, ItemKeys.NONE,
                getSmallSimpleTexture("items/Magnet.png"),
                "items/Magnet_Big.jpg", null);

        // Needle and thread pair into thread_needle, which the sewing step needs.
        thread_needle = new Item(ItemKeys.THREAD_NEEDLE_46, ItemKeys.NONE,
                getSmallSimpleTexture("items/Thread_Needle.png"),
                "items/Thred_Needle_Big.jpg", null);

        needle = new Item(ItemKeys.NEEDLE_46, ItemKeys.THREAD_46,
                getSmallSimpleTexture("items/Needle.png"),
                "items/Needle_Big.jpg", thread_needle);

        thread = new Item(ItemKeys.THREAD_46, ItemKeys.NEEDLE_46,
                getSmallSimpleTexture("items/Thread.png"),
                "items/Thread_Big.jpg", thread_needle);

        handle = new Item(ItemKeys.HANDLE_46, ItemKeys.NONE,
                getSmallSimpleTexture("items/Hand.png"),
                "items/Hand_Big.jpg", null);

        // The room starts unfinished on side 0, the North image.
        isLevelComplete = false;
        currentViewIndex = 0;
        newEast = "East_Hand_Taken.jpg";
        newWest = "West_Bag_Taken.jpg";
        newSouth = "South_Hand_ON.jpg";
        newSouth1 = "South_Door_Open.jpg";

        // Indices 4 to 8 are close-ups of South: 4 and 5 the escape view before and after the
        // magnet, and 6 to 8 the machine view at its three stages.
        sides = new String[]{
                "North.jpg",
                "West.jpg",
                "West_Jewels.jpg",
                "South.jpg",
                "South_Escape.jpg",
                "South_Escape_Magnet_Taken.jpg",
                "South_Singer.jpg",
                "South_Singer_Knife_Taken.jpg",
                "South_Singer_THreadNeedle.jpg",
                "East.jpg"};
        // Neighbour tables indexed by side. For example from South (3) left gives 9 (East), right
        // gives 1 (West) and back gives 0 (North), while every close-up from 4 to 8 goes back to
        // 3.
        leftDirections = new int[]{1, 3, 3, 9, 9, 9, 9, 9, 9, 0};
        rightDirections = new int[]{9, 0, 0, 1, 1, 1, 1, 1, 1, 3};
        backDirections = new int[]{3, 9, 1, 0, 3, 3, 3, 3, 3, 1};

        // The first four numbers place the zone; the last two are read back as the side the button
        // sits on and the side it shows, through getMySideIndex and getViewSideIndex.
        takeFabricButton = new UnseenButton(46, 194, 116, 145,
                getDepth(), 0, 0);

        // Opens the table close-up, side 2, from West.
        showTableButton = new UnseenButton(165, 396, 145, 81,
                getDepth(), 1, 2);

        takeBagButton = new UnseenButton(318, 422, 50, 98,
                getDepth(), 1, 1);

        takeRingsButton = new UnseenButton(105, 272, 115, 121,
                getDepth(), 2, 2);

        takeThreadButton = new UnseenButton(268, 306, 115, 98,
                getDepth(), 2, 2);

        // These three zones share one rectangle on the south door, and only one is live at a time:
        // useHandleButton starts on side 3, the other two start at -1, which matches no index of
        // sides, and the touch handler passes side 3 from one to the next.
        useHandleButton = new UnseenButton(180, 245, 120, 244,
                getDepth(), 3, 3);

        openDoorButton = new UnseenButton(180, 245, 120, 244,
                getDepth(), -1, 3);

        showDoorOutButton = new UnseenButton(180, 245, 120, 244,
                getDepth(), -1, 4);

        // Rope zone on side 3; it works only with the knife selected.
        takeRopeButton = new UnseenButton(54, 163, 104, 100,
                getDepth(), 3, 3);

        // Opens the machine close-up, side 6, from South.
        showSingerButton = new UnseenButton(334, 334, 103, 138,
                getDepth(), 3, 6);

        takeKnifeButton = new UnseenButton(4, 187, 59, 87,
                getDepth(), 6, 7);

        // useNeedleThreadButton and makeParashutButton share a rectangle but sit on sides 7 and 8,
        // so the needle step must come before sewing.
        useNeedleThreadButton = new UnseenButton(75, 40, 380, 241,
                getDepth(), 7, 8);

        makeParashutButton = new UnseenButton(75, 40, 380, 241,
                getDepth(), 8, 8);

        takeHandleButton = new UnseenButton(88, 435, 72, 72,
                getDepth(), 9, 9);

        takeNeedleButton = new UnseenButton(166, 492, 139, 74,
                getDepth(), 9, 9);

        // The magnet lies in the escape view, side 4, and taking it moves the view to side 5.
        takeMagnetButton = new UnseenButton(169, 420, 144, 84,
                getDepth(), 4, 5);

        // Exit zone on side 5, the escape view once the magnet is gone.
        nextLevelButton = new UnseenButton(83, 45, 305, 361,
                getDepth(), 5, 5);


        // Double-brace initialisation creates an anonymous ArrayList subclass; each listed button
        // is then attached for drawing and registered as a touch area of mainScene.
        buttons = new ArrayList<UnseenButton>() {{
            add(nextLevelButton);
            add(showDoorOutButton);
            add(showSingerButton);
            add(showTableButton);
            add(takeBagButton);
            add(takeFabricButton);
            add(takeHandleButton);
            add(takeKnifeButton);
            add(takeMagnetButton);
            add(takeNeedleButton);
            add(takeRingsButton);
            add(takeRopeButton);
            add(takeThreadButton);
            add(useHandleButton);
            add(useNeedleThreadButton);
            add(makeParashutButton);
            add(openDoorButton);
        }};
        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }

        super.initRoom();
    }

    /**
     * Acts only on a press while the level is open, checking arrows first, then the room's
     * buttons; anything left unhandled goes to TopRoom.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
                                 float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        if (!isLevelComplete) {
            UnseenButton button;
            // Touches used by the inventory are left to the base handler.
            if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {

                if (checkArrows(pTouchArea)) {
                    return true;
                }

                // A button counts only if it is the touched area and sits on the side now shown,
                // which skips buttons parked at -1. Every branch returns true even when the wrong
                // item is selected, so a wrong tap is consumed with no change.
                for (UnseenButton tmpBtn : buttons) {
                    if (tmpBtn.equals(pTouchArea) &&
                            tmpBtn.getMySideIndex() == currentViewIndex) {
                        button = tmpBtn;
                        if (button.equals(nextLevelButton)) {
                            // Only a selected parachute bag ends the level: the fade is attached,
                            // the flag is set so later touches are ignored, and the bag is
                            // removed.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PARASHUT_BAG_46) {
                                mainScene.attachChild(new FadeInScene());
                                isLevelComplete = true;
                                mainScene.getInventory().removeSelectedItem();
                            }
                            return true;
                        }
                        if (button.equals(takeHandleButton)) {
                            // Rewrites the East image before showing it; the view side is 9, the
                            // same side, so the new image appears at once, and parking the button
                            // at -1 prevents a second handle.
                            sides[button.getMySideIndex()] = newEast;
                            showSide(button.getViewSideIndex());
                            mainScene.getInventory().addItem(handle);
                            takeHandleButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(takeNeedleButton)) {
                            // The magnet is spent to get the needle.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.MAGNET_46) {
                                mainScene.getInventory().removeSelectedItem();
                                mainScene.getInventory().addItem(needle);
                                takeNeedleButton.setMySideIndex(-1);
                            }
                            return true;
                        }
                        if (button.equals(takeFabricButton)) {
                            // Hands out the dresses item, the start of the fabric chain.
                            mainScene.getInventory().addItem(dresses);
                            takeFabricButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(takeRopeButton)) {
                            // The knife must be selected but stays in the inventory, unlike the
                            // magnet or the handle.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KNIFE_46) {
                                mainScene.getInventory().addItem(rope);
                                takeRopeButton.setMySideIndex(-1);
                            }
                            return true;
                        }
                        if (button.equals(useHandleButton)) {
                            // Fitting the handle passes the door zone to openDoorButton and
                            // rewrites side 3, so a later return still shows the fitted handle.
                            // Example: with the handle selected on side 3, openDoorButton goes
                            // from -1 to 3 and useHandleButton from 3 to -1.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HANDLE_46) {
                                mainScene.getInventory().removeSelectedItem();
                                openDoorButton.setMySideIndex(button.getMySideIndex());
                                sides[button.getMySideIndex()] = newSouth;
                                showSide(button.getMySideIndex());
                                useHandleButton.setMySideIndex(-1);
                            }
                            return true;
                        }
                        if (button.equals(openDoorButton)) {
                            // Shows the open door and passes side 3 to showDoorOutButton, whose
                            // view side 4 is then reached through the plain showSide fallback
                            // below.
                            sides[button.getMySideIndex()] = newSouth1;
                            showSide(button.getMySideIndex());
                            showDoorOutButton.setMySideIndex(button.getMySideIndex());
                            openDoorButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(takeMagnetButton)) {
                            // Once the magnet is taken the escape view becomes side 5, and
                            // showDoorOutButton is re-pointed there so coming back through the
                            // door skips the magnet image.
                            mainScene.getInventory().addItem(magnet);
                            showSide(button.getViewSideIndex());
                            showDoorOutButton.setViewSideIndex(button.getViewSideIndex());
                            takeMagnetButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(takeKnifeButton)) {
                            // Same pattern as the magnet: after the knife is taken,
                            // showSingerButton leads to side 7 from then on.
                            mainScene.getInventory().addItem(knife);
                            showSide(button.getViewSideIndex());
                            showSingerButton.setViewSideIndex(button.getViewSideIndex());
                            takeKnifeButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(useNeedleThreadButton)) {
                            // With the paired needle and thread selected, the machine view moves
                            // to side 8, showSingerButton follows, and the item is spent; this is
                            // the only way to reach side 8 and makeParashutButton.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.THREAD_NEEDLE_46) {
                                showSide(button.getViewSideIndex());
                                showSingerButton.setViewSideIndex(button.getViewSideIndex());
                                useNeedleThreadButton.setMySideIndex(-1);
                                mainScene.getInventory().removeSelectedItem();
                            }
                            return true;
                        }
                        if (button.equals(takeBagButton)) {
                            // Taking the bag rewrites the West image so the bag stays gone on
                            // later visits.
                            mainScene.getInventory().addItem(bag);
                            sides[button.getMySideIndex()] = newWest;
                            showSide(button.getMySideIndex());
                            takeBagButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(takeRingsButton)) {
                            // Rings and thread both lie on side 2, and each is handed out once by
                            // parking its button at -1.
                            mainScene.getInventory().addItem(rings);
                            takeRingsButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(takeThreadButton)) {
                            mainScene.getInventory().addItem(thread);
                            takeThreadButton.setMySideIndex(-1);
                            return true;
                        }
                        if (button.equals(makeParashutButton)) {
                            // Sewing needs the fabric with rings and ropes; it is swapped for the
                            // parachute, which must still be paired with the bag to give the item
                            // the exit accepts.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.FABRIC_RINGS_ROPES_46) {
                                mainScene.getInventory().removeSelectedItem();
                                mainScene.getInventory().addItem(parashut);
                                makeParashutButton.setMySideIndex(-1);
                            }
                            return true;
                        }
                        // Fallback for pure navigation buttons such as showTableButton,
                        // showSingerButton and showDoorOutButton: show the side they point at.
                        showSide(button.getViewSideIndex());
                        return true;
                    }
                }
            }
            // Reached when no arrow or room button handled a press, and for non-press events and
            // inventory touches.
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
                    pTouchAreaLocalX,
                    pTouchAreaLocalY);
        }
        // Once the level is complete, every touch is consumed here.
        return true;
    }
}
