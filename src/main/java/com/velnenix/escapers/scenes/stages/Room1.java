/*
 * Builds one escape room: sixteen side images, three arrow tables mapping each side to its
 * neighbours, a tree of combinable inventory items, and invisible touch hotspots each bound to one
 * side. initRoom must run before onAreaTouched, which reads the buttons, items and sides that
 * initRoom fills. A tap on a hotspot of the shown side can switch the view, add or consume
 * inventory items, or rewrite sides entries and other hotspots' side indices, so later taps reach
 * different views. Tapping the hotspot on the exit side marks the level complete.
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

public class Room1 extends TopRoom {

    /**
     * Items are wired into a combination tree in initRoom; each names the key it pairs with and
     * the item that pair yields.
     */
    private Item nippers;
    private Item wire;
    private Item rubber;
    private Item bat;
    private Item knife;
    private Item briefs;
    private Item drill;
    private Item cooler;
    private Item bat_rubber;
    private Item bat_with_hole;
    private Item bat_no_grip;
    private Item bat_rubber_cooler;
    private Item submarine;
    private Item submarine_full;
    private Item hook;
    private Item metal_rod;

    private Item screw;
    private Item drill_borer;
    private Item borer;
    private Item chair;

    /**
     * Invisible hotspots; each responds only while its own side index equals currentViewIndex, and
     * a side index of -1 matches no side, disabling it.
     */
    private UnseenButton nextLevelButton;

    private UnseenButton lookInSink;
    private UnseenButton lookAbove;
    private UnseenButton setChair;
    private UnseenButton takeKnife;
    private UnseenButton takeCooler;
    private UnseenButton useHook;
    private UnseenButton takeTools;

    private UnseenButton lookInCommode;
    private UnseenButton takeChair;
    private UnseenButton takeBriefs;
    private UnseenButton takeBat;
    private UnseenButton takeDrill;

    private UnseenButton lookAtAquarium;
    private UnseenButton lookAtRedButton;
    private UnseenButton setSubmarine;
    private UnseenButton takeBorer;
    private UnseenButton takeWire;
    private UnseenButton launchSubmarine;

    private UnseenButton goHome;

    /**
     * Replacement images written into sides when the chair or briefs are taken on side 2 or the
     * chair is placed on side 15.
     */
    private String newEastWithChair;
    private String newWestNoChair;
    private String newWestNoBriefs;
    private String newWestNoChairAndBriefs;
    private String newNorth;

    public Room1(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        // Items are built from the final result backwards so each result object exists before the
        // items that yield it; arguments are own key, partner key, small texture, large image path
        // and result. Chain: bat+knife gives bat_no_grip, +drill_borer gives bat_with_hole,
        // +rubber gives bat_rubber, +cooler gives bat_rubber_cooler, +hook gives submarine,
        // +metal_rod gives submarine_full.
        submarine_full = new Item(ItemKeys.SUBMARINE_FULL_1, ItemKeys.NONE,
                getSmallSimpleTexture("items/submarine_screw.png"),
                "items/submarine_screw_big.jpg", null);
        submarine = new Item(ItemKeys.SUBMARINE_1, ItemKeys.ROD_1,
                getSmallSimpleTexture("items/submarine.png"),
                "items/submarine_big.jpg", submarine_full);
        metal_rod = new Item(ItemKeys.ROD_1, ItemKeys.SUBMARINE_1,
                getSmallSimpleTexture("items/screw.png"),
                "items/screw_big.jpg", submarine_full);
        hook = new Item(ItemKeys.HOOK_1, ItemKeys.BAT_RUBBER_COOLER_1,
                getSmallSimpleTexture("items/hook.png"),
                "items/hook_big.jpg", submarine);
        // Flagged not removable; the hook is also the selected item that the useHook branch
        // checks, and that branch never removes it.
        hook.setCanBeRemoved(false);
        wire = new Item(ItemKeys.WIRE_1, ItemKeys.NIPPERS_1,
                getSmallSimpleTexture("items/wire.png"),
                "items/wire_big.jpg", hook);
        nippers = new Item(ItemKeys.NIPPERS_1, ItemKeys.WIRE_1,
                getSmallSimpleTexture("items/nippers.png"),
                "items/nippers_big.jpg", hook);
        bat_rubber_cooler = new Item(ItemKeys.BAT_RUBBER_COOLER_1, ItemKeys.HOOK_1,
                getSmallSimpleTexture("items/bat_rubber_cooler.png"),
                "items/bat_rubber_cooler_big.jpg", submarine);
        bat_rubber = new Item(ItemKeys.BAT_RUBBER_1, ItemKeys.COOLER_1,
                getSmallSimpleTexture("items/bat_rubber.png"),
                "items/bat_rubber_big.jpg", bat_rubber_cooler);
        cooler = new Item(ItemKeys.COOLER_1, ItemKeys.BAT_RUBBER_1,
                getSmallSimpleTexture("items/cooler.png"),
                "items/cooler_big.jpg", bat_rubber_cooler);
        bat_with_hole = new Item(ItemKeys.BAT_HOLE_1, ItemKeys.RUBBER_1,
                getSmallSimpleTexture("items/bat_with_hole.png"),
                "items/bat_with_hole_big.jpg", bat_rubber);
        rubber = new Item(ItemKeys.RUBBER_1, ItemKeys.BAT_HOLE_1,
                getSmallSimpleTexture("items/rubber.png"),
                "items/rubber_big.jpg", bat_rubber);
        bat_no_grip = new Item(ItemKeys.BAT_NO_GRIP_1, ItemKeys.DRILL_BORER_1,
                getSmallSimpleTexture("items/bat_no_grip.png"),
                "items/bat_no_grip_big.jpg", bat_with_hole);
        bat = new Item(ItemKeys.BAT_1, ItemKeys.KNIFE_1,
                getSmallSimpleTexture("items/bat.png"),
                "items/bat_big.jpg", bat_no_grip);
        // The two arrays match by position: knife with bat yields bat_no_grip, knife with briefs
        // yields rubber.
        knife = new Item(ItemKeys.KNIFE_1, new int[]{ItemKeys.BAT_1, ItemKeys.BRIEFS_1},
                getSmallSimpleTexture("items/knife.png"),
                "items/knife_big.jpg", new Item[]{bat_no_grip, rubber});
        // Flagged not removable, as the knife is the partner in two separate combinations.
        knife.setCanBeRemoved(false);
        briefs = new Item(ItemKeys.BRIEFS_1, ItemKeys.KNIFE_1,
                getSmallSimpleTexture("items/briefs.png"),
                "items/briefs_big.jpg", rubber);
        drill_borer = new Item(ItemKeys.DRILL_BORER_1, ItemKeys.BAT_NO_GRIP_1,
                getSmallSimpleTexture("items/drill_borer.png"),
                "items/drill_borer_big.jpg", bat_with_hole);
        borer = new Item(ItemKeys.BORER_1, ItemKeys.DRILL_1,
                getSmallSimpleTexture("items/borer.png"),
                "items/borer_big.jpg", drill_borer);
        drill = new Item(ItemKeys.DRILL_1, ItemKeys.BORER_1,
                getSmallSimpleTexture("items/drill.png"),
                "items/drill_big.jpg", drill_borer);
        // Chair and screw have no partner and no result; they are only consumed by the setChair
        // and takeCooler branches.
        chair = new Item(ItemKeys.CHAIR_1, ItemKeys.NONE,
                getSmallSimpleTexture("items/stool.png"),
                "items/stool_big.jpg", null);
        screw = new Item(ItemKeys.SCREW_1, ItemKeys.NONE,
                getSmallSimpleTexture("items/screwdriver.png"),
                "items/screwdriver_big.jpg", null);

        newWestNoChair = "west_no_stool.jpg";
        newWestNoBriefs = "west_no_briefs.jpg";
        newWestNoChairAndBriefs = "west_no_stool_no_briefs.jpg";
        newEastWithChair = "east_stool.jpg";

        // The array index is the side number used by every direction table and hotspot below;
        // entries 2 and 15 are overwritten at runtime with the replacement images above.
        sides = new String[]{"north.jpg", //0
                "north_exit.jpg",
                "west.jpg", //2
                "west_drill.jpg",
                "west_no_drill.jpg",
                "south.jpg", //5
                "south_aquarium_no_borer.jpg",
                "south_aquarium.jpg",
                "south_key_submarine.jpg",
                "south_key.jpg",
                "south_submarine.jpg", //10
                "east_cooler.jpg",
                "east_no_cooler.jpg",
                "east_no_tools.jpg", //13
                "east_tools.jpg",
                "east.jpg"};
        // Each direction table maps the current side to the side an arrow shows. From north (0),
        // left goes to 2, right to 15 and back to 5; side 1 maps to itself in all three tables, so
        // arrows cannot leave the exit view.
        leftDirections = new int[]{
                2, 1,
                5, 5, 5, 15, 15, 15,
                15, 15, 15, 0, 0,
                0, 0, 0};
        rightDirections = new int[]{
                15, 1,
                0, 0, 0, 2, 2, 2,
                2, 2, 2, 5, 5,
                5, 5, 5};
        // Back from a close-up returns to its parent side: 3 and 4 return to 2, 6 to 10 return to
        // 5, 11 to 14 return to 15.
        backDirections = new int[]{
                5, 1,
                15, 2, 2, 0, 5, 5,
                5, 5, 5, 15, 15,
                15, 15, 2};

        // The two trailing ints are the side the hotspot responds on and the side it opens, read
        // back through getMySideIndex and getViewSideIndex; this one responds on side 1 and
        // completes the level instead of opening a view.
        nextLevelButton = new UnseenButton(182, 227, 114, 270, getDepth(), 1, 0);

        lookInSink = new UnseenButton(151, 353, 124, 60, getDepth(), 15, 11);
        // Starts disabled (-1) and is enabled on side 15 once the chair is placed; it opens 14.
        lookAbove = new UnseenButton(271, 151, 120, 63, getDepth(), -1, 14);
        setChair = new UnseenButton(291, 470, 96, 112, getDepth(), 15, 15);
        // useHook and takeCooler share one rectangle; only takeCooler starts enabled (on 11), and
        // taking the cooler moves useHook onto side 12.
        useHook = new UnseenButton(107, 202, 268, 220, getDepth(), -1, 12);
        takeTools = new UnseenButton(72, 202, 301, 173, getDepth(), 14, 13);
        takeCooler = new UnseenButton(107, 202, 268, 220, getDepth(), 11, 12);
        takeKnife = new UnseenButton(319, 341, 60, 60, getDepth(), 15, 15);

        // West: the commode opens 3, where the drill is taken and 4 is shown; chair, briefs and
        // bat are taken directly on side 2.
        lookInCommode = new UnseenButton(231, 447, 107, 47, getDepth(), 2, 3);
        takeChair = new UnseenButton(341, 448, 91, 106, getDepth(), 2, 2);
        takeBriefs = new UnseenButton(273, 355, 59, 36, getDepth(), 2, 2);
        takeBat = new UnseenButton(93, 400, 52, 140, getDepth(), 2, 2);
        takeDrill = new UnseenButton(131, 217, 226, 123, getDepth(), 3, 4);

        // South chain: aquarium opens 7, taking the borer moves things to 6, placing the full
        // submarine on 6 opens 10, launching from 10 opens 8, and the full-screen goHome on 8
        // opens the exit side 1.
        lookAtAquarium = new UnseenButton(118, 318, 236, 221, getDepth(), 5, 7);
        lookAtRedButton = new UnseenButton(16, 175, 89, 147, getDepth(), 7, 9);
        setSubmarine = new UnseenButton(0, 100, 480, 232, getDepth(), 6, 10);
        takeWire = new UnseenButton(45, 375, 385, 165, getDepth(), 7, 7);
        takeBorer = new UnseenButton(85, 533, 95, 40, getDepth(), 7, 6);
        launchSubmarine = new UnseenButton(105, 110, 262, 215, getDepth(), 10, 8);

        goHome = new UnseenButton(0, 0, 480, 600, getDepth(), 8, 1);

        // This list drives both the touch registration below and the hotspot lookup in
        // onAreaTouched.
        buttons = new ArrayList<UnseenButton>() {{
            add(nextLevelButton);

            add(lookInSink);
            add(lookAbove);
            add(setChair);
            add(useHook);
            add(takeTools);
            add(takeCooler);
            add(takeKnife);

            add(lookInCommode);
            add(takeChair);
            add(takeBriefs);
            add(takeBat);
            add(takeDrill);

            add(lookAtAquarium);
            add(lookAtRedButton);
            add(setSubmarine);
            add(takeBorer);
            add(takeWire);
            add(launchSubmarine);

            add(goHome);
        }};
        // Each hotspot must be attached and registered as a touch area, or AndEngine never
        // delivers its taps to onAreaTouched.
        for (UnseenButton btn : buttons) {
            mainScene.attachChild(btn);
            mainScene.registerTouchArea(btn);
        }
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only press-down events outside the inventory are handled here; arrows are checked first
        // so they take the tap before any hotspot.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
            if (checkArrows(pTouchArea)) return true;
            for (UnseenButton btn : buttons) {
                // A hotspot matches only when it is the touched area and belongs to the side now
                // shown, so hotspots of other sides ignore taps.
                if (btn.equals(pTouchArea)
                        && btn.getMySideIndex() == currentViewIndex) {
                    if (btn.equals(nextLevelButton)) {
                        // Completes the level with no inventory check; a fade scene is attached on
                        // top.
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
                        return true;
                    }
                    if (btn.equals(setChair)) {
                        // Needs the chair selected; side 15's image is swapped so the chair stays
                        // visible there, and lookAbove, disabled until now, starts responding on
                        // 15.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.CHAIR_1) {
                            sides[btn.getMySideIndex()] = newEastWithChair;
                            showSide(btn.getMySideIndex());
                            mainScene.getInventory().removeSelectedItem();
                            lookAbove.setMySideIndex(btn.getMySideIndex());
                        }
                    }
                    else if (btn.equals(takeKnife)) {
                        mainScene.getInventory().addItem(knife);
                        // Disabling after pickup keeps the knife from being added twice.
                        takeKnife.setMySideIndex(-1);
                    }
                    else if (btn.equals(takeTools)) {
                        // Nothing is consumed; both tools are added and lookAbove is redirected to
                        // 13, so side 14 with the tools cannot be opened again even though
                        // takeTools stays on 14.
                        mainScene.getInventory().addItem(screw);
                        mainScene.getInventory().addItem(nippers);
                        showSide(btn.getViewSideIndex());
                        lookAbove.setViewSideIndex(btn.getViewSideIndex());
                    }
                    else if (btn.equals(takeCooler)) {
                        // Needs the screwdriver selected, which is consumed; the sink then opens
                        // 12, useHook is enabled on 12 and takeCooler is disabled.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCREW_1) {
                            showSide(btn.getViewSideIndex());
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(cooler);
                            lookInSink.setViewSideIndex(btn.getViewSideIndex());
                            useHook.setMySideIndex(btn.getViewSideIndex());
                            takeCooler.setMySideIndex(-1);
                        }
                    }
                    else if (btn.equals(useHook)) {
                        // The hook is checked but not removed; metal_rod is granted once, since
                        // useHook is disabled afterwards.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HOOK_1) {
                            mainScene.getInventory().addItem(metal_rod);
                            useHook.setMySideIndex(-1);
                        }
                    }
                    else if (btn.equals(takeDrill)) {
                        // The commode is redirected to 4 so side 3 with the drill is not opened
                        // again; takeDrill itself stays on 3.
                        mainScene.getInventory().addItem(drill);
                        showSide(btn.getViewSideIndex());
                        lookInCommode.setViewSideIndex(btn.getViewSideIndex());
                    }
                    else if (btn.equals(takeBat)) {
                        mainScene.getInventory().addItem(bat);
                        takeBat.setMySideIndex(-1);
                    }
                    else if (btn.equals(takeBriefs)) {
                        mainScene.getInventory().addItem(briefs);
                        // Side 2's image depends on what is already gone: taking the chair first
                        // writes west_no_stool, then briefs turn it into west_no_stool_no_briefs.
                        if (sides[btn.getMySideIndex()].equals(newWestNoChair)) {
                            sides[btn.getMySideIndex()] = newWestNoChairAndBriefs;
                        } else {
                            sides[btn.getMySideIndex()] = newWestNoBriefs;
                        }
                        showSide(btn.getMySideIndex());
                        takeBriefs.setMySideIndex(-1);
                    }
                    else if (btn.equals(takeChair)) {
                        mainScene.getInventory().addItem(chair);
                        // Mirror of the briefs case: briefs first gives west_no_briefs, then the
                        // chair gives west_no_stool_no_briefs; either order ends on the same
                        // image.
                        if (sides[btn.getMySideIndex()].equals(newWestNoBriefs)) {
                            sides[btn.getMySideIndex()] = newWestNoChairAndBriefs;
                        } else {
                            sides[btn.getMySideIndex()] = newWestNoChair;
                        }
                        showSide(btn.getMySideIndex());
                        takeChair.setMySideIndex(-1);
                    }
                    else if (btn.equals(takeBorer)) {
                        // After the borer is taken the aquarium view is 6; the aquarium opener and
                        // red button follow to 6 so they stay reachable there.
                        mainScene.getInventory().addItem(borer);
                        showSide(btn.getViewSideIndex());
                        lookAtAquarium.setViewSideIndex(btn.getViewSideIndex());
                        lookAtRedButton.setMySideIndex(btn.getViewSideIndex());
                        // A wire already taken stays taken.
                        if (takeWire.getMySideIndex() != -1) takeWire.setMySideIndex(btn.getViewSideIndex());
                        takeWire.setViewSideIndex(btn.getViewSideIndex());
                    }
                    else if (btn.equals(takeWire)) {
                        // Needs the nippers selected; they are not consumed.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.NIPPERS_1) {
                            mainScene.getInventory().addItem(wire);
                            // -1 matches no side, so the wire can be taken only once.
                            takeWire.setMySideIndex(-1);
                        }
                    }
                    else if (btn.equals(lookAtRedButton)) {
                        // Opens side 9 from wherever it is enabled: 7 at start, 6 after the borer
                        // is taken.
                        showSide(btn.getViewSideIndex());
                    }
                    else if (btn.equals(setSubmarine)) {
                        // Needs the assembled submarine, which is consumed; with arrows hidden,
                        // the route continues only through launchSubmarine (10 to 8) and goHome (8
                        // to 1).
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SUBMARINE_FULL_1) {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(btn.getViewSideIndex());
                            hideArrows();
                        }
                    } else {
                        // Plain look hotspots just show the side they open, e.g. lookInSink from
                        // 15 to 11, or 12 after the cooler is gone.
                        showSide(btn.getViewSideIndex());
                    }
                    // Any matching hotspot consumes the tap, even when its required item was not
                    // selected.
                    return true;
                }
            }
        } else {
            // Non-down events and inventory touches go to TopRoom's handler.
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        // Reached when no hotspot of the shown side was touched.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
