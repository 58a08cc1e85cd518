/*
 * Runs one escape-room stage made of views, items that combine in pairs, and invisible touch
 * zones. initRoom fills the inherited view and turn tables, builds the items and buttons, and
 * attaches the buttons to mainScene before handing over to TopRoom. onAreaTouched sends each
 * press-down to the button that is live on the current view. That button may add or use up
 * inventory items, swap a background in sides, move another button onto a view, or retire itself
 * by setting its side index to -1. On North the player must add the spring, then the wood, then
 * the hammerhead; this hides the arrows and lets useMech open the view that holds the exit button.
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

/**
 * A button acts only while its mySideIndex equals currentViewIndex, so -1, which names no entry in
 * sides, switches it off. Its viewSideIndex is the view it shows after a press.
 */
public class Room17 extends TopRoom {

    // items
    private Item wood_sticks;
    private Item sticks;
    private Item wood;

    /**
     * stick and wire follow the same pairing as sticks and wood, with stick_spring as their shared
     * last argument; useSpring accepts stick_spring.
     */
    private Item stick;
    private Item wire;
    private Item stick_spring;

    /**
     * saw_full is the only item useSaw accepts, and it turns into stick there.
     */
    private Item saw;
    private Item saw_full;
    private Item saw_handler;

    /**
     * useHammerhead takes hammerhead and removes it. useHammer checks that hammer is selected but
     * never removes it.
     */
    private Item hammer;
    private Item hammerhead;
    private Item screw;


    // button areas
    UnseenButton nextLevelButton;
    /**
     * Several buttons start on one view and are later moved, redirected or retired by
     * onAreaTouched.
     */
    private UnseenButton takeWood;
    private UnseenButton useSaw;
    private UnseenButton takeSticks;
    private UnseenButton takeHammer;
    private UnseenButton useHammer;
    private UnseenButton lookAtBox;
    private UnseenButton lookUnderSofa;
    private UnseenButton takeScrewAndWire;
    private UnseenButton takeSaw;
    private UnseenButton takeSawHandler;
    private UnseenButton lookAtMech;
    private UnseenButton useSpring;
    private UnseenButton useHammerhead;
    private UnseenButton useWood;
    private UnseenButton useMech;


    // image name strings
    private String newEastWithNoDoor;
    /**
     * Each string replaces one entry of sides at runtime, so the changed picture stays when the
     * player comes back to that view; the North strings all overwrite index 0 in turn.
     */
    private String newNorthWithSpring;
    private String newNorthWithNoSawHandler;
    private String newNorthWithHammerheadAndWood;
    private String newNorthWithWood;
    private String newSouthWithNoHammer;
    private String newWestWithBoxOpen;


    public Room17(GameScene scene) {
        super(scene);
    }

    /**
     * The fields are all set before super.initRoom() runs at the end of this method.
     */
    @Override
    protected void initRoom() {
        // items
        wood_sticks     = new Item(ItemKeys.WOOD_STICKS_17, ItemKeys.NONE,
                getSmallSimpleTexture("items/Wood_Sticks.png"), "items/Wood_Sticks_Big.jpg", null);
        // sticks and wood give each other's key as second argument and share wood_sticks as last
        // argument; wood_sticks has NONE and null, and useWood accepts it.
        sticks          = new Item(ItemKeys.STICKS_17, ItemKeys.WOOD_17,
                getSmallSimpleTexture("items/Koli.png"), "items/Koli_Big.jpg", wood_sticks);
        wood            = new Item(ItemKeys.WOOD_17, ItemKeys.STICKS_17,
                getSmallSimpleTexture("items/Wood.png"), "items/Wood_Big.jpg", wood_sticks);

        stick_spring    = new Item(ItemKeys.STICK_SPRING_17, ItemKeys.NONE,
                getSmallSimpleTexture("items/Stick_Spring.png"), "items/Stick_Spring_Big.jpg", null);
        stick           = new Item(ItemKeys.STICK_17, ItemKeys.WIRE_17,
                getSmallSimpleTexture("items/Stick.png"), "items/Stick_Big.jpg", stick_spring);
        wire            = new Item(ItemKeys.WIRE_17, ItemKeys.STICK_17,
                getSmallSimpleTexture("items/Wire.png"), "items/Wire_Big.jpg", stick_spring);

        saw_full        = new Item(ItemKeys.SAW_FULL_17, ItemKeys.NONE,
                getSmallSimpleTexture("items/Pila.png"), "items/PilaBig.jpg", null) ;
        // saw_handler and saw pair the same way to give saw_full.
        saw_handler     = new Item(ItemKeys.SAW_HANDLER_17, ItemKeys.SAW_17,
                getSmallSimpleTexture("items/Saw_Hand.png"), "items/Saw_Hand_Big.jpg", saw_full);
        saw             = new Item(ItemKeys.SAW_17, ItemKeys.SAW_HANDLER_17,
                getSmallSimpleTexture("items/Pilka.png"), "items/PilkaBig.jpg", saw_full);

        hammerhead      = new Item(ItemKeys.HAMMERHEAD_17, ItemKeys.NONE,
                getSmallSimpleTexture("items/HammerHead.png"), "items/HammerHead_Big.jpg", null);
        // screw and hammer pair to give hammerhead.
        screw           = new Item(ItemKeys.SCREW_17, ItemKeys.HAMMER_17,
                getSmallSimpleTexture("items/Screw.png"), "items/Screw_Big.jpg", hammerhead);
        hammer          = new Item(ItemKeys.HAMMER_17, ItemKeys.SCREW_17,
                getSmallSimpleTexture("items/Hammer.png"), "items/Hammer_Big.jpg", hammerhead);

        // image reference strings
        newEastWithNoDoor = "East_Door_Taken.jpg";
        newNorthWithSpring = "North_Spring_On.jpg";
        newNorthWithNoSawHandler = "North_Saw_Hand_Taken.jpg";
        newNorthWithHammerheadAndWood = "North_Wood_Attached.jpg";
        newNorthWithWood = "North_Wood_On.jpg";
        newSouthWithNoHammer = "South_Hammer_Taken.jpg";
        newWestWithBoxOpen = "West_Box_Open.jpg";


        // image background reference strings
        sides = new String[] {
                "North.jpg",                // 0th
                "North_Mech.jpg",           // 1st
                "North_Mech_Spring_On.jpg", // 2nd
                "North_Open.jpg",           // 3rd
                "East.jpg",                 // 4th
                "South.jpg",                // 5th
                "West.jpg",                 // 6th
                "West_Box.jpg",             // 7th
                "West_Box_Screw_Taken.jpg", // 8th
                "West_Ubder_Sofa.jpg",      // 9th
                "West_Under_Sofa_Saw_Taken.jpg" // 10th
        };

        // turning directions relative to image background reference strings
        leftDirections = new int[] {
                6, 6, 6, 6, 0, 4, 5, 5, 5, 5, 5
        };

        // The direction arrays are indexed by view. From North (0), left is West (6), right is
        // East (4) and back is South (5). Close-ups 1–3 keep North's left and right, and 7–10 keep
        // West's.
        rightDirections = new int[] {
                4, 4, 4, 4, 5, 6, 0, 0, 0, 0, 0
        };


        // Back links North and South to each other and East and West to each other. Close-ups go
        // back to their parent: 1–3 to 0, 7–10 to 6.
        backDirections = new int[] {
                5, 0, 0, 0, 6, 0, 4, 6, 6, 6, 6

        };

        // button areas
        // parameters (button x pos, button y pos, x size, y size,
        //              depth, indexOfSceneWithItem , parentSceneIndexToMoveOnClick)
        takeWood            = new UnseenButton(29, 173, 275, 113, getDepth(), 4, 4);
        // useSaw is never retired; each press with saw_full selected swaps it for one stick.
        useSaw              = new UnseenButton(348, 229, 69, 69, getDepth(), 4, 4);
        // The button retires after pickup, but South's picture stays the same because only
        // takeHammer rewrites sides[5].
        takeSticks          = new UnseenButton(149, 467, 80, 47, getDepth(), 5, 5);
        takeHammer          = new UnseenButton(185, 328, 126, 38, getDepth(), 5 , 5);
        // useHammer opens the box on West (6) and moves lookAtBox onto that view.
        useHammer           = new UnseenButton(281, 437, 79, 39, getDepth(), 6, 6);
        // Starts at -1: the box can be looked into only once useHammer has opened it.
        lookAtBox           = new UnseenButton(283, 438, 89, 56, getDepth(), -1, 7);
        lookUnderSofa       = new UnseenButton(20, 528, 220, 39, getDepth(), 6, 9);
        // No turn leads to view 7; only lookAtBox does, and it is sent to 8 after the pickup. So
        // this button fires once even though it is never retired.
        takeScrewAndWire    = new UnseenButton(90, 298, 326, 191, getDepth(), 7, 8);
        // Same pattern as above: takeSaw lives on 9, and lookUnderSofa is sent to 10 once the saw
        // is taken.
        takeSaw             = new UnseenButton(104, 276, 349, 79, getDepth(), 9, 10);
        // nextLevelButton sits on view 3 (North_Open), and only useMech reaches that view.
        nextLevelButton     = new UnseenButton(170, 235, 125, 282, getDepth(), 3, 3);

        takeSawHandler      = new UnseenButton(360, 444, 68, 70, getDepth(), 0, 0);
        // Goes from North to the mechanism close-up (1), and after the spring is fitted it goes to
        // 2 instead.
        lookAtMech          = new UnseenButton(311, 366, 49, 102, getDepth(), 0, 1);
        useSpring           = new UnseenButton(209, 150, 134, 354, getDepth(), 1, 2);
        useHammerhead       = new UnseenButton(255, 360, 105, 57, getDepth(), 0, 0);
        // Same rectangle as nextLevelButton, but live on view 0 rather than 3.
        useWood             = new UnseenButton(170, 235, 125, 282, getDepth(), 0, 0);
        // Same rectangle as lookAtMech; the check at the end of onAreaTouched gives it a view.
        useMech             = new UnseenButton(311, 366, 49, 102, getDepth(), -1, 3);


        // create the list of buttons and fill it
        buttons = new ArrayList<UnseenButton>()
        {{
                // onAreaTouched searches this list, retired buttons included, so a button left out
                // here would be neither attached nor handled.
                add(nextLevelButton);
                add(takeWood);
                add(useSaw);
                add(takeSticks);
                add(takeHammer);
                add(useHammer);
                add(lookAtBox);
                add(lookUnderSofa);
                add(takeScrewAndWire);
                add(takeSaw);
                add(takeSawHandler);
                add(lookAtMech);
                add(useSpring);
                add(useHammerhead);
                add(useWood);
                add(useMech);
            }};
        // add buttons initially
        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            // Registering the area lets the scene pass its touches to onAreaTouched.
            mainScene.registerTouchArea(ub);
        }
        super.initRoom();
    }


    /**
     * Only press-down events that are not aimed at the inventory are handled here. Arrows come
     * first, then the first listed button live on this view; anything else goes to TopRoom.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        // handle all touches in a room
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)){
            // An arrow press is finished once checkArrows reports it, so buttons under an arrow
            // never fire.
            if (checkArrows(pTouchArea)) {
                return true;
            } else {
                for (UnseenButton ub : buttons) {
                    if (ub.equals(pTouchArea)) {
                        // A matching button on another view is skipped, so the touch falls through
                        // to the super call below.
                        if (ub.getMySideIndex() == currentViewIndex) {
                            // here we switch on next level button press
                            if (ub.equals(nextLevelButton)) {
                                mainScene.attachChild(new FadeInScene());
                                // The flag is set after the fade scene is attached, and the
                                // success sound follows.
                                isLevelComplete = true;
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                            }
                            else if (ub.equals(takeWood)) {
                                mainScene.getInventory().addItem(wood);
                                // sides[4] is overwritten, and showSide(4) redraws the view with
                                // the new picture.
                                sides[ub.getMySideIndex()] = newEastWithNoDoor;
                                takeWood.setMySideIndex(-1);
                                showSide(ub.getViewSideIndex());
                            }
                            else if (ub.equals(useSaw)) {
                                if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SAW_FULL_17) {
                                    mainScene.getInventory().removeSelectedItem();
                                    mainScene.getInventory().addItem(stick);
                                }
                            }
                            else if (ub.equals(takeSticks)) {
                                mainScene.getInventory().addItem(sticks);
                                // No showSide here, since South's picture does not change.
                                ub.setMySideIndex(-1);
                            }
                            else if (ub.equals(takeHammer)) {
                                mainScene.getInventory().addItem(hammer);
                                sides[ub.getMySideIndex()] = newSouthWithNoHammer;
                                ub.setMySideIndex(-1);
                                showSide(ub.getViewSideIndex());
                            }
                            else if (ub.equals(useHammer)) {
                                if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HAMMER_17) {
                                    sides[ub.getMySideIndex()] = newWestWithBoxOpen;
                                    // Moves lookAtBox from -1 onto West, so it now opens close-up
                                    // 7.
                                    lookAtBox.setMySideIndex(ub.getMySideIndex());
                                    ub.setMySideIndex(-1);
                                    showSide(ub.getViewSideIndex());
                                }
                            }
                            else if (ub.equals(takeScrewAndWire)) {
                                mainScene.getInventory().addItem(screw);
                                mainScene.getInventory().addItem(wire);
                                // Sends lookAtBox to 8 so the box shows up emptied from then on.
                                lookAtBox.setViewSideIndex(ub.getViewSideIndex());
                                showSide(ub.getViewSideIndex());
                            }
                            else if (ub.equals(takeSaw)) {
                                mainScene.getInventory().addItem(saw);
                                // Sends lookUnderSofa to 10 so the saw stays gone.
                                lookUnderSofa.setViewSideIndex(ub.getViewSideIndex());
                                showSide(ub.getViewSideIndex());
                            }
                            else if (ub.equals(takeSawHandler)) {
                                mainScene.getInventory().addItem(saw_handler);
                                // If the spring is fitted later, sides[0] is overwritten again
                                // with North_Spring_On.
                                sides[ub.getMySideIndex()] = newNorthWithNoSawHandler;
                                ub.setMySideIndex(-1);
                                showSide(ub.getViewSideIndex());
                            }
                            else if (ub.equals(useHammerhead)) {
                                // Needs useSpring and useWood to be retired already. So the
                                // hammerhead only fits last, after the spring and then the wood.
                                if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HAMMERHEAD_17 && useSpring.getMySideIndex() == -1 && useWood.getMySideIndex() == -1) {
                                    mainScene.getInventory().removeSelectedItem();
                                    sides[ub.getMySideIndex()] = newNorthWithHammerheadAndWood;
                                    ub.setMySideIndex(-1);
                                    showSide(ub.getViewSideIndex());
                                }
                            }
                            else if (ub.equals(useWood)) {
                                // The wood fits only after the spring, because useSpring must be
                                // retired.
                                if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.WOOD_STICKS_17 && useSpring.getMySideIndex() == -1) {
                                    mainScene.getInventory().removeSelectedItem();
                                    sides[ub.getMySideIndex()] = newNorthWithWood;
                                    ub.setMySideIndex(-1);
                                    showSide(ub.getViewSideIndex());
                                }
                            }
                            else if (ub.equals(useSpring)) {
                                if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.STICK_SPRING_17) {
                                    mainScene.getInventory().removeSelectedItem();
                                    // lookAtMech lives on 0, so this rewrites the North picture,
                                    // not the close-up.
                                    sides[lookAtMech.getMySideIndex()] = newNorthWithSpring;
                                    // From now on lookAtMech goes to the spring-fitted close-up
                                    // (2).
                                    lookAtMech.setViewSideIndex(ub.getViewSideIndex());
                                    ub.setMySideIndex(-1);
                                    showSide(ub.getViewSideIndex());
                                }
                            } else {
                                // Plain navigation buttons (lookAtBox, lookUnderSofa, lookAtMech,
                                // useMech) land here and only change the view.
                                showSide(ub.getViewSideIndex());
                            }
                            // Checked after every handled press. Once wood, hammerhead and spring
                            // are all retired, for example right after useHammerhead shows view 0,
                            // the arrows are hidden, lookAtMech turns off, and useMech is placed
                            // on the current view.
                            if (useWood.getMySideIndex() == -1 && useHammerhead.getMySideIndex() == -1 && useSpring.getMySideIndex() == -1) {
                                hideArrows();
                                lookAtMech.setMySideIndex(-1);
                                useMech.setMySideIndex(currentViewIndex);
                            }
                            // Any live button press counts as handled here, even when a required
                            // item was not selected.
                            return true;

                        }
                    }
                }
            }

        }
        // Reached for non-down events, inventory touches and areas that no live button claims.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
                pTouchAreaLocalY);
    }
}
