/*
 * Builds an escape-room stage out of nineteen pictures, a set of items and invisible touch
 * buttons, then reacts to touches by switching pictures and changing the inventory. initRoom fills
 * sides with picture names and fills three direction tables indexed by the same view numbers. It
 * then builds the button list and attaches and registers each button before running the base
 * setup. onAreaTouched handles only press-down touches outside the inventory: arrows come first,
 * then the button whose touch area matches and whose side equals currentViewIndex. Progress is
 * kept by rewiring buttons at run time, by changing the view a button opens or moving it to side
 * -1 so it matches no view, and by replacing one entry in sides.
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
 * The buttons form one chain toward the exit: torch, screwdriver and nest on the north wall,
 * matches and bank in the south, stove and colb in the east, boot in the west hole, and finally
 * the door handle, door and exit on the north wall.
 */
public class Room23 extends TopRoom {
    private UnseenButton openDoor;
    private UnseenButton lookAtLeftBox;
    private UnseenButton lookAtRightBox;
    private UnseenButton lookAtDoorHandle;

    private UnseenButton useMetalBall;

    /**
     * Replacement picture for view 0 once the nest is taken; it overwrites an entry in sides, so
     * sides keeps its nineteen entries.
     */
    private String newNorthWithNoNest;

    private UnseenButton takeNest;
    private UnseenButton takeScrewdriver;
    private UnseenButton takeTorch;

    private UnseenButton lookAtColb;
    private UnseenButton lookAtStove;

    private UnseenButton useMatches;
    private UnseenButton useFluid;

    private UnseenButton useStove;
    private UnseenButton lookAtMatches;
    private UnseenButton takeMatches;
    private UnseenButton takeBank;

    private UnseenButton lookAtHole;

    private UnseenButton useTorch;

    private UnseenButton useStoveForFluid;
    private UnseenButton takeBoot;

    /**
     * Shares its rectangle with openDoor; the two differ only in the side they react on.
     */
    private UnseenButton nextLevelButton;

    private Item ball_metal;
    private Item screwdriver;
    private Item ball_plastic;
    private Item torch_fire;

    private Item bank_fluid;
    private Item matches;
    private Item torch_nest;
    private Item nest;
    private Item torch;
    private Item bank;
    private Item boot_bank;
    private Item boot;
    public Room23(GameScene scene) {
        super(scene);

    }

    @Override
    protected void initRoom() {
        // Result items are built before the pairs that pass them as the last argument, so those
        // references are not null when the pairs are created.
        ball_metal = new Item(ItemKeys.BALL_METAL_24, ItemKeys.NONE,
                getSmallSimpleTexture("items/ball_metal.png"),
                "items/ball_metal_big.jpg", null);
        // The screwdriver and the plastic ball name each other's key as the second argument and
        // both pass ball_metal last; torch and nest use the same pattern with torch_nest, and boot
        // and bank with boot_bank.
        screwdriver = new Item(ItemKeys.SCREWDRIVER_24, ItemKeys.BALL_PLASTIC_24,
                getSmallSimpleTexture("items/screwdriver.png"),
                "items/screwdriver_big.jpg", ball_metal);
        ball_plastic = new Item(ItemKeys.BALL_PLASTIC_24, ItemKeys.SCREWDRIVER_24,
                getSmallSimpleTexture("items/ball_plastic.png"),
                "items/ball_plastic_big.jpg", ball_metal);
        bank_fluid = new Item(ItemKeys.BANK_FLUID_24, ItemKeys.NONE,
                getSmallSimpleTexture("items/bank_fluid.png"),
                "items/bank_fluid_big.jpg", null);
        matches = new Item(ItemKeys.MATCHES_24, ItemKeys.NONE,
                getSmallSimpleTexture("items/matches.png"),
                "items/matches_big.jpg", null);
        torch_fire = new Item(ItemKeys.TORCH_FIRE_24, ItemKeys.NONE,
                getSmallSimpleTexture("items/torch_fire.png"),
                "items/torch_fire_big.jpg", null);
        torch_nest = new Item(ItemKeys.TORCH_NEST_24, ItemKeys.NONE,
                getSmallSimpleTexture("items/torch_nest.png"),
                "items/torch_nest_big.jpg", null);
        torch = new Item(ItemKeys.TORCH_24, ItemKeys.NEST_24,
                getSmallSimpleTexture("items/torch.png"),
                "items/torch_big.jpg", torch_nest);
        nest = new Item(ItemKeys.NEST_24, ItemKeys.TORCH_24,
                getSmallSimpleTexture("items/nest.png"),
                "items/nest_big.jpg", torch_nest);
        boot_bank = new Item(ItemKeys.BOOT_BANK_24, ItemKeys.NONE,
                getSmallSimpleTexture("items/boot_bank.png"),
                "items/boot_bank_big.jpg", null);
        boot = new Item(ItemKeys.BOOT_24, ItemKeys.BANK_24,
                getSmallSimpleTexture("items/boot.png"),
                "items/boot_big.jpg", boot_bank);
        bank = new Item(ItemKeys.BANK_24, ItemKeys.BOOT_24,
                getSmallSimpleTexture("items/bank.png"),
                "items/bank_big.jpg", boot_bank);

        newNorthWithNoNest = "north_no_nest.jpg";

        // The array position is the view number used by currentViewIndex, showSide and the button
        // sides, as the trailing labels show: 0-7 north, 8-12 east, 13-14 south and 15-18 west.
        sides = new String[] {
                "north.jpg",              //0
                "north_exit.jpg",         //1
                "north_key.jpg",          //2
                "north_key_ball.jpg",     //3
                "north_no_screwdriver.jpg",//4
                "north_no_torch.jpg",      //5
                "north_screwdriver.jpg",   //6
                "north_torch.jpg",         //7
                "east.jpg",                //8
                "east_colb.jpg",           //9
                "east_colb_no_ball.jpg",   //10
                "east_stove.jpg",          //11
                "east_stove_fire.jpg",     //12
                "south.jpg",               //13
                "south_bank_matches.jpg",  //14
                "west.jpg",                //15
                "west_zoom.jpg",           //16
                "west_zoom_boot.jpg",      //17
                "west_zoom_no_boot.jpg"    //18
        };
        // Each direction table has one entry per view, in the same order as sides, and each value
        // is a view number; from any north view, left gives 15 and right gives 8.
        leftDirections = new int[] {
                15, 15, 15, 15, 15, 15, 15, 15, //north
                0, 0, 0, 0, 0,                  //east
                8, 8,                           //south
                13, 13, 13, 13                  //west
        };
        rightDirections = new int[] {
                8, 8, 8, 8, 8, 8, 8, 8,         //north
                13, 13, 13, 13, 13,             //east
                15, 15,                         //south
                0, 0, 0, 0                      //west
        };
        // Back from a main side goes to the opposite side (0 to 13, 8 to 15), while from a
        // close-up it returns to its main side, so 16 goes back to 15.
        backDirections = new int[]{
                13, 0, 0, 0, 0, 0, 0, 0,        //north
                15, 8, 8, 8, 8,                 //east
                0, 13,                          //south
                8, 15, 15, 15                   //west
        };

        // The last two arguments pair the view a button reacts on with the view it opens:
        // lookAtLeftBox sits on 0 and opens 7, and takeTorch sits on 7 and opens 5. A side of -1
        // matches no view, so openDoor starts out inactive.
        nextLevelButton = new UnseenButton(179, 224, 119, 277, getDepth(), 1, 1);
        openDoor = new UnseenButton(179, 224, 119, 277, getDepth(), -1, 1);
        lookAtLeftBox = new UnseenButton(59, 166, 102, 333, getDepth(), 0, 7);
        lookAtRightBox = new UnseenButton(314, 166, 110, 333, getDepth(), 0, 6);
        lookAtDoorHandle = new UnseenButton(257, 339, 57, 63, getDepth(), 0, 2);

        useMetalBall = new UnseenButton(211, 330, 150, 150, getDepth(), 2, 3);
        // Sits on view 0 and opens view 0 again, so the touch redraws the north wall with its
        // updated picture.
        takeNest = new UnseenButton(191, 144, 96, 60, getDepth(), 0, 0);
        takeScrewdriver = new UnseenButton(143, 226, 206, 119, getDepth(), 6, 4);
        takeTorch = new UnseenButton(83, 125, 176, 314, getDepth(), 7, 5);

        lookAtColb = new UnseenButton(123, 273, 90, 120, getDepth(), 8, 9);
        lookAtStove = new UnseenButton(246, 385, 153, 81, getDepth(), 8, 11);

        useMatches = new UnseenButton(143, 306, 217, 125, getDepth(), 11, 12);
        useFluid = new UnseenButton(162, 74, 266, 400, getDepth(), 9, 10);

        // Both numbers are 12, so using the stove leaves the lit-stove view on screen.
        useStove = new UnseenButton(162, 299, 181, 120, getDepth(), 12, 12);
        lookAtMatches = new UnseenButton(259, 293, 132, 64, getDepth(), 13, 14);
        // takeMatches and takeBank both sit on view 14 and open it again; only their areas differ.
        takeMatches = new UnseenButton(39, 299, 123, 68, getDepth(), 14, 14);
        takeBank = new UnseenButton(162, 204, 283, 164, getDepth(), 14, 14);

        lookAtHole = new UnseenButton(179, 284, 125, 84, getDepth(), 15, 16);
        useTorch = new UnseenButton(55, 129, 361, 331, getDepth(), 16, 17);
        takeBoot = new UnseenButton(162, 241, 163, 116, getDepth(), 17, 18);

        buttons = new ArrayList<UnseenButton>(){{
            add(nextLevelButton);
            add(openDoor);
            add(lookAtLeftBox);
            add(lookAtRightBox);
            add(lookAtDoorHandle);
            add(useMetalBall);
            add(takeNest);
            add(takeScrewdriver);
            add(takeTorch);
            add(lookAtColb);
            add(lookAtStove);
            add(useMatches);
            add(useFluid);
            add(lookAtMatches);
            add(takeMatches);
            add(takeBank);
            add(lookAtHole);
            add(useTorch);
            add(takeBoot);
            add(useStove);
        }};

        // Each button is attached so it exists in the scene, and registered so that its touches
        // reach onAreaTouched.
        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }

        super.initRoom();
    }

    /**
     * Returns true for every touch this room handles itself; touches it passes on take the base
     * class's result instead.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = true;
        // Moves and releases go straight to the base class, so each button acts once per press.
        if (pSceneTouchEvent.isActionDown()) {
            if (!isInventoryUsing(pTouchArea)) {
                // A true result from checkArrows means an arrow took the touch, so no button is
                // checked.
                if (checkArrows(pTouchArea)) //обработка нажатий на стрелки перехода
                    return result;

                //Обработка нажатий на невидимые кнопки.
                for (UnseenButton button : buttons)
                    if (button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
                        // Only a button whose side equals currentViewIndex counts; a button on
                        // another view, or one moved to -1, falls through to the base class.
                        if (button.equals(nextLevelButton)) {
                            // The fade-in plus isLevelComplete end the stage; this is reachable
                            // only from view 1.
                            mainScene.attachChild(new FadeInScene());
                            isLevelComplete = true;
                            return result;
                        }else if (button.equals(openDoor)) {
                            // Opens view 1, where nextLevelButton is the only button, and hides
                            // the arrows.
                            showSide(openDoor.getViewSideIndex());
                            hideArrows();
                            return result;
                        }else if (button.equals(useMetalBall)) {
                            // Without the metal ball selected, the touch is used up with no
                            // change. With it, the handle close-up now opens view 3 instead of 2,
                            // and openDoor moves to takeNest's view side, 0, which makes it live
                            // on the north wall.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BALL_METAL_24) {
                                mainScene.getInventory().removeSelectedItem();
                                lookAtDoorHandle.setViewSideIndex(button.getViewSideIndex());
                                openDoor.setMySideIndex(takeNest.getViewSideIndex());
                                showSide(button.getViewSideIndex());
                            }
                            return result;
                        }else if (button.equals(takeNest)) {
                            mainScene.getInventory().addItem(nest);
                            // The side must be read before it is set to -1: reversed, the index
                            // would be -1 and the array write would throw.
                            sides[button.getMySideIndex()] = newNorthWithNoNest;
                            button.setMySideIndex(-1);
                            showSide(button.getViewSideIndex());
                            return result;
                        }else if (button.equals(takeScrewdriver)) {
                            mainScene.getInventory().addItem(screwdriver);
                            // Pointing the box button at view 4 makes later looks into the box
                            // show the emptied picture.
                            lookAtRightBox.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                            return result;
                        }else if (button.equals(takeTorch)) {
                            mainScene.getInventory().addItem(torch);
                            // Same as for the screwdriver: the left box now opens view 5, the box
                            // without the torch.
                            lookAtLeftBox.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                            return result;
                        }else if (button.equals(useMatches)) {
                            // Spending the matches makes lookAtStove open view 12, the lit stove,
                            // from now on.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.MATCHES_24) {
                                mainScene.getInventory().removeSelectedItem();
                                lookAtStove.setViewSideIndex(button.getViewSideIndex());
                                showSide(button.getViewSideIndex());
                            }
                            return result;
                        }else if (button.equals(useStove)) {
                            // The lit stove converts items: the nest-wrapped torch becomes
                            // torch_fire and the boot holding the bank becomes bank_fluid. In both
                            // cases the view stays on 12, and any other selection does nothing.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.TORCH_NEST_24) {
                                mainScene.getInventory().removeSelectedItem();
                                mainScene.getInventory().addItem(torch_fire);
                                return result;
                            }else if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BOOT_BANK_24) {
                                mainScene.getInventory().removeSelectedItem();
                                mainScene.getInventory().addItem(bank_fluid);
                            }
                            return result;
                        }else if (button.equals(useFluid)) {
                            // The fluid yields the plastic ball, and the colb button now opens
                            // view 10, the colb without the ball.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BANK_FLUID_24) {
                                mainScene.getInventory().removeSelectedItem();
                                mainScene.getInventory().addItem(ball_plastic);
                                lookAtColb.setViewSideIndex(button.getViewSideIndex());
                                showSide(button.getViewSideIndex());
                            }
                            return result;
                        }else if (button.equals(takeMatches)) {
                            // Setting the side to -1 disables the button without redrawing, so
                            // view 14 keeps the same picture after the matches are taken.
                            mainScene.getInventory().addItem(matches);
                            button.setMySideIndex(-1);
                            return result;
                        }else if (button.equals(takeBank)) {
                            mainScene.getInventory().addItem(bank);
                            button.setMySideIndex(-1);
                            return result;
                        }else if (button.equals(useTorch)) {
                            // Burning the torch opens the hole: lookAtHole now leads to view 17,
                            // which shows the boot.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.TORCH_FIRE_24) {
                                mainScene.getInventory().removeSelectedItem();
                                lookAtHole.setViewSideIndex(button.getViewSideIndex());
                                showSide(button.getViewSideIndex());
                            }
                            return result;
                        }else if (button.equals(takeBoot)) {
                            mainScene.getInventory().addItem(boot);
                            // After the boot is taken, lookAtHole leads to view 18, the empty
                            // hole, so takeBoot on view 17 cannot be reached from the hole again.
                            lookAtHole.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                            return result;
                        }
                        // Buttons without a branch of their own, the look-at buttons, only open
                        // their view.
                        showSide(button.getViewSideIndex());
                        return result;
                    }

                // No button matched on the current view, so the base class gets the touch.
                result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
            } else {
                result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        } else {
            result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        return result;
    }
}
