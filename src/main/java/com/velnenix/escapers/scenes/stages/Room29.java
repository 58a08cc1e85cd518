/*
 * Runs one escape-room stage as a set of numbered views: the sides array names sixteen images,
 * three direction tables map each view to its neighbours, and invisible buttons tie a tap region
 * on one view to another view. initRoom builds the items, tables and buttons and registers each
 * button as a touch area before handing over to the shared room setup. onAreaTouched then finds
 * the button tapped on the current view and either switches view, gives or consumes an inventory
 * item, or sets a progress flag. The puzzle chain runs from rock to car interior, hood, scrap and
 * coin, battery and machine, keys, door and hand, and ends when the opened trunk's exit button
 * fades to the next level.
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
 * Scene with game logic
 */
public class Room29 extends TopRoom {
    /**
     * Progress flags for buttons that stay active but do nothing until the flag is set: the hood
     * and trunk close-ups, the car part that opens the trunk, and the machine.
     */
    private boolean isAutomatFixed, isTrunkOpened, isHoodOpened, isHandFixed;

    /**
     * On a touch each button's active side is compared with currentViewIndex, so setting it to -1
     * matches no view and retires the button; its view side is where the tap leads.
     */
    private UnseenButton nextLevelButton, showBoxButton, useKeysButton, takeCarPartButton, useRockButton,
            showHoodButton, showTrunkButton, showCarInsideButton, openCarBoxButton, takeCoinButton,
            useCarPartButton, clickCarPartButton, openHoodButton, openHoodButton2, takeBatteryButton, showAutomatButton,
            useBatteryButton, useCoinButton, useAutomatButton, takeKeysButton, takeRockButton, takeScrapButton, takeScrapButton2;

    /**
     * Each item is added by one take action and removed again when it is the selected item on its
     * matching use button.
     */
    private Item battery, coin, hand, key, rock, scrap;
    /**
     * Replacement images written into sides once the rock is taken or used, so later visits to
     * those views show the change.
     */
    private String newWest, newEast;

    /**
     * Initializes room
     *
     * @param scene
     */
    public Room29(GameScene scene) {
        super(scene);
    }

    /**
     * Initializes the scene/room
     */
    @Override
    protected void initRoom() {

        battery = new Item(ItemKeys.BATTERY_29, ItemKeys.NONE, getSmallSimpleTexture("items/Battery.png"), "items/Battery_Big.jpg", null);
        coin = new Item(ItemKeys.COIN_29, ItemKeys.NONE, getSmallSimpleTexture("items/Coin.png"), "items/Coin_Big.jpg", null);
        hand = new Item(ItemKeys.HAND_29, ItemKeys.NONE, getSmallSimpleTexture("items/Hand.png"), "items/Hand_Big.jpg", null);
        key = new Item(ItemKeys.KEY_29, ItemKeys.NONE, getSmallSimpleTexture("items/Key.png"), "items/Key_Big.jpg", null);
        rock = new Item(ItemKeys.ROCK_29, ItemKeys.NONE, getSmallSimpleTexture("items/Rock.png"), "items/Rock_Big.jpg", null);
        scrap = new Item(ItemKeys.SCRAP_29, ItemKeys.NONE, getSmallSimpleTexture("items/Scrap.png"), "items/Scrap_Big.jpg", null);

        // Flags start cleared on every init so the chain must be replayed from the start.
        isAutomatFixed = false;
        isHoodOpened = false;
        isTrunkOpened = false;
        isLevelComplete = false;
        currentViewIndex = 0;
        newWest = "West_Glass_Broken.jpg";
        newEast = "East_Box_Taken.jpg";

        // Indices 0 to 3 are North and its door close-ups, 4 to 10 West and the car, 11 to 14
        // South and the machine, and 15 East.
        sides = new String[]{
                "North.jpg", "North_Door.jpg", "North_Door_Hand_Taken.jpg",
                "North_Door_Open.jpg", "West.jpg", "West_Cab.jpg",
                "West_Cab_Hand_in.jpg", "West_cab_Open.jpg",
                "West_Hood.jpg", "West_hood_Battery_Taken.jpg",
                "West_TrunkOpen.jpg", "South.jpg", "South_Machine.jpg",
                "South_Machine_Key.jpg", "South_Machine_On.jpg", "East.jpg"};

        // Indexed by current side like sides: left from North (0) is West (4), from West is South
        // (11), from South is East (15) and from East is North again, and each close-up shares its
        // main side's neighbours.
        leftDirections = new int[]{
                4, 4, 4,
                4, 11, 11,
                11, 11,
                11, 11,
                11, 15, 15,
                15, 15, 0};

        // The same ring run the other way, so right from West (4) returns to North (0) and right
        // from East (15) goes to South (11).
        rightDirections = new int[]{
                15, 15, 15,
                15, 0, 0,
                0, 0,
                0, 0,
                0, 4, 4,
                4, 4, 11};

        // Back from a main side goes to the opposite side (0 to 11, 4 to 15), and from a close-up
        // to its main side (5 to 10 to 4, 12 to 14 to 11), with 1 to 3 all returning to 0.
        backDirections = new int[]{
                11, 0, 0,
                0, 15, 4,
                4, 4,
                4, 4,
                4, 0, 11, 11,
                11, 4};

        // Active only on side 10, the open-trunk view, which is reached only through
        // showTrunkButton once isTrunkOpened is set.
        nextLevelButton = new UnseenButton(87, 271, 299, 216, getDepth(), 10, 10);
        showBoxButton = new UnseenButton(208, 275, 60, 112, getDepth(), 0, 1);
        useKeysButton = new UnseenButton(36, 304, 100, 100, getDepth(), 1, 3);
        takeCarPartButton = new UnseenButton(103, 327, 263, 110, getDepth(), 3, 2);
        // Shares its rectangle on West with showCarInsideButton; the two never clash because
        // showCarInsideButton starts on side -1 and takes side 4 only when this one is retired.
        useRockButton = new UnseenButton(221, 401, 100, 74, getDepth(), 4, 4);
        showHoodButton = new UnseenButton(355, 436, 103, 75, getDepth(), 4, 8);
        showTrunkButton = new UnseenButton(18, 431, 72, 68, getDepth(), 4, 10);
        showCarInsideButton = new UnseenButton(221, 401, 100, 74, getDepth(), -1, 5);
        openCarBoxButton = new UnseenButton(275, 58, 165, 102, getDepth(), 5, 7);
        // Same rectangle as openCarBoxButton but on side 7 rather than 5, so the box region hands
        // out the coin only after it has been opened.
        takeCoinButton = new UnseenButton(275, 58, 165, 102, getDepth(), 7, 7);
        useCarPartButton = new UnseenButton(165, 429, 88, 115, getDepth(), 7, 6);
        clickCarPartButton = new UnseenButton(165, 429, 88, 115, getDepth(), 6, 6);
        openHoodButton = new UnseenButton(260, 429, 84, 116, getDepth(), 5, 5);
        openHoodButton2 = new UnseenButton(260, 429, 84, 116, getDepth(), 7, 7);

        takeBatteryButton = new UnseenButton(325, 335, 91, 111, getDepth(), 8, 9);
        showAutomatButton = new UnseenButton(193, 219, 114, 245, getDepth(), 11, 12);
        useBatteryButton = new UnseenButton(322, 193, 67, 129, getDepth(), 12, 14);
        useCoinButton = new UnseenButton(311, 487, 66, 106, getDepth(), 14, 14);
        useAutomatButton = new UnseenButton(313, 359, 80, 88, getDepth(), 14, 13);
        takeKeysButton = new UnseenButton(123, 431, 130, 91, getDepth(), 13, 14);
        takeRockButton = new UnseenButton(111, 340, 68, 60, getDepth(), 15, 15);
        takeScrapButton = new UnseenButton(159, 382, 154, 107, getDepth(), 8, 8);
        takeScrapButton2 = new UnseenButton(159, 382, 154, 107, getDepth(), 9, 9);

        // Order in this list does not affect matching, because only the button equal to the
        // touched area can match.
        buttons = new ArrayList<UnseenButton>() {{
            add(nextLevelButton);
            add(showAutomatButton);
            add(showBoxButton);
            add(showCarInsideButton);
            add(showHoodButton);
            add(showTrunkButton);
            add(clickCarPartButton);
            add(openCarBoxButton);
            add(openHoodButton);
            add(openHoodButton2);
            add(takeBatteryButton);
            add(takeCarPartButton);
            add(takeCoinButton);
            add(takeKeysButton);
            add(takeRockButton);
            add(useAutomatButton);
            add(useBatteryButton);
            add(useCarPartButton);
            add(useCoinButton);
            add(useKeysButton);
            add(useRockButton);
            add(takeScrapButton);
            add(takeScrapButton2);
        }};

        // Registering each button as a touch area is what routes its taps to onAreaTouched.
        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }

        // The shared room setup runs only once the side tables and buttons above exist.
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // After the exit is taken every touch is consumed by returning true, so nothing can change
        // the view during the fade.
        if (!isLevelComplete) {
            // Only finger-down events count, and taps on the inventory are left to the base class.
            if (touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {
                // Navigation arrows are checked before any scene button.
                if (checkArrows(touchArea)) {
                    return true;
                }
                for (UnseenButton button : buttons) {
                    // A button whose active side differs from the current view is ignored, so
                    // retired buttons (side -1) never fire.
                    if (button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {

                        // Detaches nothing and sets isLevelComplete, which from then on makes the
                        // handler swallow all input.
                        if (button.equals(nextLevelButton)) {
                            mainScene.attachChild(new FadeInScene());
                            isLevelComplete = true;
                            mainScene.getInventory().removeSelectedItem();
                            return true;
                        }

                        // Without isTrunkOpened the tap is still consumed but the view stays.
                        if (button.equals(showTrunkButton)) {
                            if (isTrunkOpened) {
                                showSide(button.getViewSideIndex());
                            }
                            return true;
                        }
                        // Same gate as the trunk, using isHoodOpened from the car interior.
                        if (button.equals(showHoodButton)) {
                            if (isHoodOpened) {
                                showSide(button.getViewSideIndex());
                            }
                            return true;
                        }

                        // Redirecting showHoodButton to side 9 makes every later visit show the
                        // hood without the battery, so side 8 and this button are not seen again.
                        if (button.equals(takeBatteryButton)) {
                            mainScene.getInventory().addItem(battery);
                            showSide(button.getViewSideIndex());
                            showHoodButton.setViewSideIndex(button.getViewSideIndex());
                            return true;
                        }

                        // The scrap can be taken from either hood view, so both buttons are
                        // retired together to give it once.
                        if (button.equals(takeScrapButton) || button.equals(takeScrapButton2)) {
                            mainScene.getInventory().addItem(scrap);
                            takeScrapButton.setMySideIndex(-1);
                            takeScrapButton2.setMySideIndex(-1);
                            return true;
                        }
                        // With the rock selected, side 4's image becomes the broken-glass view for
                        // good and the car interior button takes over this region; any other item
                        // leaves everything unchanged.
                        if (button.equals(useRockButton)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.ROCK_29) {
                                mainScene.getInventory().removeSelectedItem();
                                sides[button.getMySideIndex()] = newWest;
                                showSide(button.getMySideIndex());
                                showCarInsideButton.setMySideIndex(button.getMySideIndex());
                                useRockButton.setMySideIndex(-1);
                            }
                            return true;
                        }

                        // Scrap opens the box, and showCarInsideButton is sent to side 7 so
                        // re-entering the car shows it open.
                        if (button.equals(openCarBoxButton)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCRAP_29) {
                                showSide(button.getViewSideIndex());
                                mainScene.getInventory().removeSelectedItem();
                                showCarInsideButton.setViewSideIndex(button.getViewSideIndex());
                            }
                            return true;
                        }
                        if (button.equals(takeCoinButton)) {
                            mainScene.getInventory().addItem(coin);
                            takeCoinButton.setMySideIndex(-1);
                            return true;
                        }

                        // The hood can be released from the car interior whether or not the box is
                        // open, so both copies are set and retired at once.
                        if (button.equals(openHoodButton) || button.equals(openHoodButton2)) {
                            SoundsEnum.playSound(SoundsEnum.SUCCESS);
                            isHoodOpened = true;
                            openHoodButton.setMySideIndex(-1);
                            openHoodButton2.setMySideIndex(-1);
                            return true;
                        }

                        // Fitting the hand moves the car view to side 6 and sets isHandFixed,
                        // which clickCarPartButton needs to open the trunk.
                        if (button.equals(useCarPartButton)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HAND_29) {
                                showSide(button.getViewSideIndex());
                                showCarInsideButton.setViewSideIndex(button.getViewSideIndex());
                                mainScene.getInventory().removeSelectedItem();
                                isHandFixed = true;
                                useCarPartButton.setMySideIndex(-1);
                            }
                            return true;
                        }
                        // Tapping the fitted part opens the trunk, enabling showTrunkButton on
                        // West.
                        if (button.equals(clickCarPartButton)) {
                            if (isHandFixed) {
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                                isTrunkOpened = true;
                                clickCarPartButton.setMySideIndex(-1);
                            }
                            return true;
                        }
                        // Taking the rock swaps side 15's image in the array, so the East view
                        // stays without the rock.
                        if (button.equals(takeRockButton)) {
                            mainScene.getInventory().addItem(rock);
                            sides[button.getMySideIndex()] =newEast;
                            showSide(button.getMySideIndex());
                            takeRockButton.setMySideIndex(-1);
                            return true;
                        }

                        // The battery turns the machine on (side 14), and showAutomatButton is
                        // redirected so South now opens onto the running machine.
                        if (button.equals(useBatteryButton)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BATTERY_29) {
                                mainScene.getInventory().removeSelectedItem();
                                showSide(button.getViewSideIndex());
                                showAutomatButton.setViewSideIndex(button.getViewSideIndex());
                            }
                            return true;
                        }

                        // The coin only sets isAutomatFixed; the view stays at 14 until the
                        // machine itself is tapped.
                        if (button.equals(useCoinButton)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.COIN_29) {
                                mainScene.getInventory().removeSelectedItem();
                                SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                                isAutomatFixed = true;
                            }
                            return true;
                        }

                        // Without the coin the machine region does nothing.
                        if (button.equals(useAutomatButton)) {
                            if (isAutomatFixed) {
                                showSide(button.getViewSideIndex());
                            }
                            return true;
                        }
                        // After the keys are taken the view returns to 14 and both machine buttons
                        // are retired, so the key view cannot be reopened.
                        if (button.equals(takeKeysButton)) {
                            mainScene.getInventory().addItem(key);
                            showSide(button.getViewSideIndex());
                            useAutomatButton.setMySideIndex(-1);
                            takeKeysButton.setMySideIndex(-1);
                            return true;
                        }

                        // The key opens the door view (3), and showBoxButton is redirected so
                        // North now leads straight to the open door.
                        if (button.equals(useKeysButton)) {
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_29) {
                                mainScene.getInventory().removeSelectedItem();
                                showSide(button.getViewSideIndex());
                                showBoxButton.setViewSideIndex(button.getViewSideIndex());
                            }
                            return true;
                        }
                        // Taking the hand moves to side 2 and redirects showBoxButton there, so
                        // the door is shown without the hand from then on.
                        if (button.equals(takeCarPartButton)) {
                            showSide(button.getViewSideIndex());
                            showBoxButton.setViewSideIndex(button.getViewSideIndex());
                            mainScene.getInventory().addItem(hand);
                            takeCarPartButton.setMySideIndex(-1);
                            return true;
                        }

                        // Buttons with no special case (showBoxButton, showCarInsideButton,
                        // showAutomatButton) just switch to their view side.
                        showSide(button.getViewSideIndex());
                        return true;
                    }
                }
            }
            // Touches that matched no button, or were not finger-down, fall through to the base
            // room.
            return super.onAreaTouched(touchEvent, touchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        return true;
    }
}
