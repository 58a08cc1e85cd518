/*
 * Runs one escape room built from wall images indexed by side number, invisible touch buttons that
 * each act on one side, six tile pads that form a combination lock, and three inventory items.
 * Touches go through onAreaTouched, which first lets the pads cycle and checks the combination,
 * then finds the touched button whose side matches the current view and either switches the view
 * or changes puzzle state. Progress is kept in four flags, in edits to button targets and in edits
 * to sides[9], so a later touch on the same button can lead somewhere else. The puzzle chain is:
 * solve the pads to open the safe, put the battery in, place the rod, press the arrows down then
 * up, take the key, unlock the door, then leave.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Room7 extends TopRoom {

    private Item battery;
    private Item rod;
    private Item key;

    /**
     * Side shown once the key unlocks the door; all three direction arrays map side 1 to itself,
     * so turning does not leave it.
     */
    private int OPEN_DOOR_INDEX = 1;
    /**
     * Only on this side are the pads visible and tappable, as enforced by viewIndexChanged and the
     * pad check in onAreaTouched.
     */
    private int PAD_VIEW_INDEX = 7;

    private String[] dataValues;
    /**
     * Target tile index for each pad, in the same order as pads; the lock opens only when pad i
     * shows tile code[i] for all six.
     */
    private int code[];
    private ArrayList<StageObject> pads;
    private String clickedData;

    private UnseenButton showSafeButton;
    private UnseenButton openSafeButton;
    private UnseenButton showBoxButton;
    private UnseenButton takeBatteryButton;
    private UnseenButton showUnderChairButton;
    private UnseenButton takeRodButton;
    private UnseenButton setRodButton;
    private UnseenButton showUnderPlateButton;
    private UnseenButton takeKeyButton;
    private UnseenButton showCheckmateButton;
    private UnseenButton openDoorButton;
    private UnseenButton nextLevelButton;
    private UnseenButton setBatteryButton;
    private UnseenButton arrowDownButton;
    private UnseenButton arrowUpButton;

    /**
     * Puzzle progress: isRodSetted after the rod is placed on side 12, isSafeWorked after the
     * battery goes in, isSafeOpened once the pads match code, isRodPressed when down is pressed
     * with both of the first two set.
     */
    private boolean isRodSetted;
    private boolean isSafeWorked;
    private boolean isSafeOpened;
    private boolean isRodPressed;

    /**
     * Alternative images for side 9, written into sides[9] by the arrow buttons; the starting
     * sides[9] is the same string as newEastDown, so the stone counts as down until an up press
     * after the battery is in.
     */
    private String newEastUp;
    private String newEastDown;

    public Room7(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        battery = new Item(ItemKeys.BATTERY_43, ItemKeys.NONE,
                getSmallSimpleTexture("items/bettary.png"),
                "items/bettary_bg.jpg",
                null);
        rod = new Item(ItemKeys.ROD_43, ItemKeys.NONE,
                getSmallSimpleTexture("items/rod.png"),
                "items/rod_bg.jpg",
                null);
        key = new Item(ItemKeys.KEY_43, ItemKeys.NONE,
                getSmallSimpleTexture("items/Key.png"),
                "items/Key_big.jpg",
                null);

        isRodPressed = false;
        isRodSetted = false;
        isSafeWorked = false;
        isSafeOpened = false;

        isLevelComplete = false;

        currentViewIndex = 0;

        clickedData = "";
        dataValues = new String[]{"1","2","3","4","5","6","7","8","a","b","c","d","e","f","g","h"};
        code = new int[]{9,6,10,1,13,3};

        newEastUp = "east_stone_up.jpg";
        newEastDown = "east.jpg";

        sides = new String[]{ "north.jpg", //0 - init side
                "north_door_open.jpg", //1 - open door only side
                "west.jpg", //2 - chessboard and chair
                "west_chess.jpg", //3 - chess board open
                "west_rod.jpg", //4
                "west_rod_not.jpg", //5
                "south.jpg", //6
                "south_pad.jpg", //7
                "south_safe_open.jpg", //8
                "east.jpg", //9
                "east_battery.jpg", //10
                "east_battery_not.jpg", //11
                "east_form.jpg", //12
                "east_form_rod.jpg", //13
                "east_key.jpg"}; //14

        // Turn targets indexed by the current side, one entry per sides element; from side 0, left
        // goes to 2, right to 9 and back to 6, and the pad view 7 goes back to the south wall 6.
        leftDirections = new int[] {2,1,6,6,6,6,9,9,9,0,0,0,0,0,0};
        rightDirections = new int[] {9,1,0,0,0,0,2,2,2,6,6,6,6,6,6};
        backDirections = new int[] {6,1,9,2,2,2,0,6,7,2,9,9,9,9,9};

        // The last two numbers are read back as getMySideIndex, the side the button is live on,
        // and getViewSideIndex, the side it opens; nextLevelButton and openDoorButton share one
        // rectangle on sides 1 and 0, as do setRodButton and takeKeyButton on sides 12 and 14.
        nextLevelButton = new UnseenButton(192,242,94,235, getDepth(),1,1);
        openDoorButton = new UnseenButton(192,242,94,235, getDepth(),0,1);
        showCheckmateButton = new UnseenButton(191,408,88,61, getDepth(),2,3);
        showUnderChairButton = new UnseenButton(298,455,60,60, getDepth(),2,4);
        takeRodButton = new UnseenButton(74,339,140,131, getDepth(),4,5);
        showSafeButton = new UnseenButton(185,237,102,67, getDepth(),6,7);
        arrowDownButton = new UnseenButton(30,278,87,91, getDepth(),7,7);
        arrowUpButton = new UnseenButton(360,278,89,93, getDepth(),7,7);
        openSafeButton = new UnseenButton(198,286,70,72, getDepth(),7,8);
        showBoxButton = new UnseenButton(62,402,89,105, getDepth(),9,10);
        showUnderPlateButton = new UnseenButton(194,470,113,78, getDepth(),9,12);
        takeBatteryButton = new UnseenButton(122,329,187,180, getDepth(),10,11);
        setRodButton = new UnseenButton(194,252,96,112, getDepth(),12,13);
        takeKeyButton = new UnseenButton(194,252,96,112, getDepth(),14,9);
        // Lives on the open-safe view and returns to the pad view once the battery is inserted.
        setBatteryButton = new UnseenButton(85,195,289,193, getDepth(),8,7);

        //important order

        buttons = new ArrayList<UnseenButton>() { {
            add(nextLevelButton);
            add(openDoorButton);
            add(openSafeButton);
            add(showUnderPlateButton);
            add(showBoxButton);
            add(showCheckmateButton);
            add(showSafeButton);
            add(showUnderChairButton);
            add(takeBatteryButton);
            add(takeKeyButton);
            add(takeRodButton);
            add(setBatteryButton);
            add(setRodButton);
            add(arrowDownButton);
            add(arrowUpButton);
        }};

        // Each pad gets its own deepCopy of the tiled region, so tapping one pad changes only that
        // pad's tile.
        TiledTextureRegion padTexture = getTextureTiled256("pad.png");

        pads = new ArrayList<StageObject>() {{
            add(new StageObject(50,96,51,51, padTexture.deepCopy(),0, getDepth()).setObjData("b"));
            add(new StageObject(50,174,51,51, padTexture.deepCopy(),0, getDepth()).setObjData("7"));
            add(new StageObject(208,96,51,51, padTexture.deepCopy(),0, getDepth()).setObjData("c"));
            add(new StageObject(208,174,51,51, padTexture.deepCopy(),0, getDepth()).setObjData("2"));
            add(new StageObject(379,96,51,51, padTexture.deepCopy(),0, getDepth()).setObjData("f"));
            add(new StageObject(379,174,51,51, padTexture.deepCopy(),0, getDepth()).setObjData("4"));
        }};

        for(UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }
        // Pads start hidden; viewIndexChanged shows them only on the pad view.
        for(StageObject pad : pads) {
            mainScene.attachChild(pad);
            mainScene.registerTouchArea(pad);
            pad.setVisible(false);
        }

        super.initRoom();
    }

    @Override
    protected void viewIndexChanged() {
        super.viewIndexChanged();
        // Runs on every view change, so the pads hide as soon as the player turns away from side
        // 7.
        for(StageObject pad : pads) {
            pad.setVisible(currentViewIndex == PAD_VIEW_INDEX);
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        // Only finger-down touches that are not inventory use are handled here; everything else
        // goes to the base class.
        if(pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {

            if(checkArrows(pTouchArea)) {return true;}

            // Pads respond only on the pad view and stop cycling once the safe is open, which
            // keeps the winning combination in place.
            if(currentViewIndex == PAD_VIEW_INDEX && pads.contains(pTouchArea) && !isSafeOpened) {
                ((StageObject) pTouchArea).nextTile();

                boolean isWon = true;

                // Compares every pad against code and stops at the first mismatch; for example, if
                // pad 0 shows tile 9 but pad 1 shows tile 5 instead of 6, isWon becomes false at i
                // = 1.
                for(int i=0; i<code.length; i++) {
                    if(pads.get(i).getCurrentTileIndex() != code[i]) {
                        isWon = false;
                        break;
                    }
                }

                if(isWon) {
                    isSafeOpened = true;
                    SoundsEnum.playSound(SoundsEnum.SUCCESS);
                }

                // The click sound plays on every pad tap, including the winning one, where it
                // follows the success sound.
                SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
            }

            // A button acts only if it is the touched area and is live on the current side; the
            // first match returns true, so one touch triggers one button. Pads are not in buttons,
            // so pad taps fall through to the base handler.
            for(UnseenButton button : buttons) {
                if(button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
                    if(button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
                    } else if(button.equals(openSafeButton)) {
                        // Before the combination is solved, this button does nothing but still
                        // consumes the touch.
                        if(isSafeOpened) {
                            showSide(button.getViewSideIndex());
                        }
                    } else if(button.equals(takeBatteryButton)) {
                        mainScene.getInventory().addItem(battery);
                        showSide(button.getViewSideIndex());
                        // Pointing showBoxButton at the empty-box side keeps the battery from
                        // being taken twice.
                        showBoxButton.setViewSideIndex(button.getViewSideIndex());
                    } else if(button.equals(takeRodButton)) {
                        mainScene.getInventory().addItem(rod);
                        showSide(button.getViewSideIndex());
                        // Pointing the chair button at the rod-taken side keeps the rod from being
                        // taken twice.
                        showUnderChairButton.setViewSideIndex(button.getViewSideIndex());
                    } else if(button.equals(setBatteryButton)) {
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.BATTERY_43) {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(button.getViewSideIndex());
                            // With side -1 the open-safe button matches no view, so the safe
                            // interior can no longer be opened from the pad view.
                            openSafeButton.setMySideIndex(-1);
                            isSafeWorked = true;
                            SoundsEnum.playSound(SoundsEnum.SUCCESS);
                        }
                    }  else if(button.equals(arrowDownButton)) {
                        if(isSafeWorked) {
                            // A down press only swaps the stored east image and does not switch
                            // views; with the rod already placed, it also records the press.
                            sides[9] = newEastDown;
                            if(isRodSetted)
                                isRodPressed = true;
                        }
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                    } else if(button.equals(arrowUpButton)) {
                        if(isSafeWorked) {
                            sides[9] = newEastUp;
                            // After a down press with the rod in place, lifting the stone makes
                            // the plate open the key side 14 instead of the rod side.
                            if(isRodPressed)
                                showUnderPlateButton.setViewSideIndex(14);
                        }
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                    } else if(button.equals(setRodButton)) {
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.ROD_43) {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(button.getViewSideIndex());
                            // From now on the plate button shows the rod in place.
                            showUnderPlateButton.setViewSideIndex(button.getViewSideIndex());
                            isRodSetted = true;
                        }
                    } else if(button.equals(showUnderPlateButton)) {
                        // The plate can be inspected only while the stone is up; because sides[9]
                        // starts equal to newEastDown, this stays blocked until an up press after
                        // the battery is set.
                        if(!sides[9].equals(newEastDown)) showSide(button.getViewSideIndex());
                    } else if(button.equals(takeKeyButton)) {
                        mainScene.getInventory().addItem(key);
                        showSide(button.getViewSideIndex());
                        // Disabling the plate button stops the key side from being shown again.
                        showUnderPlateButton.setMySideIndex(-1);
                    } else if(button.equals(openDoorButton)) {
                        // The key is used up and the view moves to the open door, where
                        // nextLevelButton is live.
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_43) {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(OPEN_DOOR_INDEX);
                            hideArrows();
                        }
                    } else {
                        // Plain navigation buttons such as showSafeButton just move to their
                        // target side.
                        showSide(button.getViewSideIndex());
                    }

                    return true;
                }
            }
        }

        // Reached by non-down events, inventory touches, pad taps and touches on buttons that are
        // not live on the current side.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }


}
