/*
 * Runs one escape-room stage: fourteen images in sides form four compass walls and their
 * close-ups, and three direction tables pick the image that the left, right and back arrows lead
 * to from each one. initRoom builds the items, images, tables and invisible touch buttons and
 * registers them with the main scene, and onAreaTouched then routes each press. A button reacts
 * only while its side index matches the shown view. Handlers move the puzzle along by retargeting
 * buttons with setViewSideIndex or switching them off with setMySideIndex(-1). Typing the code on
 * the keypad close-up opens the door, and the door's button ends the level.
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

public class Room16 extends TopRoom {
    /**
     * Side shown once the code is entered; its left, right and back entries all point back to 2,
     * so the arrows cannot leave it.
     */
    private int OPEN_VIEW_INDEX = 2;
    /**
     * Keypad close-up; pad presses are only read while this side is shown.
     */
    private int PAD_VIEW_INDEX = 3;
    /**
     * Sequence the typed characters must contain for the door to open.
     */
    private String code;
    /**
     * Replacement images are written into sides once the aquarium is filled or the bucket and
     * paper are taken, so later visits show the changed wall.
     */
    private String newWest;
    private String newNorthNoBucket;
    private String newNorthNoPaper;
    private ArrayList<UnseenButton> pads;
    private UnseenButton nextLevelButton;
    private UnseenButton showPadButton;
    private UnseenButton showAquaButton;
    private UnseenButton showCocktailButton;
    private UnseenButton showCodeHintButton;
    private UnseenButton showTableButton;
    private UnseenButton fillBucketButton;
    private UnseenButton takePaperButton;
    private UnseenButton takeBucketButton;
    private UnseenButton takeB52Button;
    private UnseenButton useCocktailButton;
    private UnseenButton useWaterButton;
    private UnseenButton useAquaButton;
    private UnseenButton usePaperButton;
    private Item bucket;
    private Item paper;
    private Item b52;
    private Item bucket_water;
    private Item paper_code;
    /**
     * Every pad character pressed so far; it is never cleared, so stray presses before the right
     * sequence do not stop a later match.
     */
    private String clickedData;

    public Room16(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        b52 = new Item(ItemKeys.B52, ItemKeys.NONE, getSmallSimpleTexture("items/b52.png"), "items/b52_bg.jpg", null);
        bucket = new Item(ItemKeys.BUCKET_16, ItemKeys.NONE, getSmallSimpleTexture("items/bucket.png"), "items/bucket_bg.jpg", null);
        bucket_water = new Item(ItemKeys.BUCKET_WATER_16, ItemKeys.NONE, getSmallSimpleTexture("items/bucket_water.png"), "items/bucket_water_bg.jpg", null);
        paper = new Item(ItemKeys.PAPER_16, ItemKeys.NONE, getSmallSimpleTexture("items/paper.png"), "items/paper_bg.jpg", null);
        paper_code = new Item(ItemKeys.PAPER_CODE_16, ItemKeys.NONE, getSmallSimpleTexture("items/paper_code.png"), "items/paper_code_bg.jpg", null);

        // Reset on each init so the stage starts at the plain north wall with nothing typed.
        isLevelComplete = false;
        currentViewIndex = 0;
        clickedData = "";

        code = "B525518";
        newWest = "west_water.jpg";
        newNorthNoBucket = "north_bucket_not.jpg";
        newNorthNoPaper = "north_paper_not.jpg";

        // Indices 0-3 are north views, 4-6 west, 7-9 south and 10-13 east; the three direction
        // arrays below are indexed the same way.
        sides = new String[]{
                "north.jpg",//0
                "north_code.jpg",//1
                "north_door_open.jpg",//2
                "north_pad.jpg",//3

                "west.jpg",//4
                "west_bottle.jpg",//5
                "west_bottle_water.jpg",//6

                "south.jpg",//7
                "south_b52.jpg",//8
                "south_b52_not.jpg",//9

                "east.jpg",//10
                "east_laboratory.jpg",//11
                "east_laboratory_b52.jpg",//12
                "east_laboratory_liquid.jpg",//13

        };

        // Left turns north to west, west to south, south to east and east to north from any view
        // of that wall; for example, from the pad close-up (3) left leads to 4.
        leftDirections = new int[]{
                4,
                4,
                2,
                4,

                7,
                7,
                7,


                10,
                10,
                10,

                0,
                0,
                0,
                0
        };

        // Right is the mirror of left: north goes to east (10), east to south (7), south to west
        // (4) and west to north (0).
        rightDirections = new int[]{
                10,
                10,
                2,
                10,

                0,
                0,
                0,

                4,
                4,
                4,

                7,
                7,
                7,
                7
        };

        // Back from a wall overview faces the opposite wall (0 to 7, 4 to 10), while back from a
        // close-up returns to its own wall, for example 13 to 10.
        backDirections = new int[]{
                7,
                0,
                2,
                0,


                10,
                4,
                4,

                0,
                7,
                7,

                4,
                10,
                10,
                10

        };

        // Active only on the open-door side 2, and it keeps that side shown.
        nextLevelButton = new UnseenButton(179, 242, 93, 240, getDepth(), 2, 2);

        showPadButton = new UnseenButton(204, 307, 44, 48, getDepth(), 0, 3);
        showCodeHintButton = new UnseenButton(161, 125, 138, 90, getDepth(), 0, 1);
        // Both share one rectangle on the north wall. The paper button starts at side -1, which
        // matches no view, and is moved onto side 0 when the bucket is taken, so the same spot
        // yields the bucket and then the paper.
        takeBucketButton = new UnseenButton(95, 445, 65, 79, getDepth(), 0, 0);
        takePaperButton = new UnseenButton(95, 445, 65, 79, getDepth(), -1, 0);
        fillBucketButton = new UnseenButton(134, 295, 100, 79, getDepth(), 4, 4);
        showAquaButton = new UnseenButton(255, 267, 84, 113, getDepth(), 4, 5);
        useAquaButton = new UnseenButton(109, 101, 225, 235, getDepth(), 5, 6);
        showCocktailButton = new UnseenButton(258, 358, 94, 72, getDepth(), 7, 8);
        takeB52Button = new UnseenButton(208, 305, 108, 156, getDepth(), 8, 9);
        showTableButton = new UnseenButton(174, 309, 117, 112, getDepth(), 10, 11);
        // Same rectangle on the lab close-up. The water button sits on side 12, which no direction
        // entry leads to and which is shown only after the cocktail is placed, so the cocktail
        // must come before the water.
        useCocktailButton = new UnseenButton(152, 34, 103, 133, getDepth(), 11, 12);
        useWaterButton = new UnseenButton(152, 34, 103, 133, getDepth(), 12, 13);
        // Source and target are both 13, so pressing it never changes the view.
        usePaperButton = new UnseenButton(200, 415, 127, 108, getDepth(), 13, 13);

        buttons = new ArrayList<UnseenButton>() {{
            add(nextLevelButton);
            add(showPadButton);
            add(showAquaButton);
            add(showCocktailButton);
            add(showCodeHintButton);
            add(showTableButton);
            add(takeB52Button);
            add(takeBucketButton);
            add(takePaperButton);
            add(fillBucketButton);
            add(useAquaButton);
            add(useCocktailButton);
            add(usePaperButton);
            add(useWaterButton);
        }};

        // code pad keys, each carrying the character it appends to the entered code
        pads = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(77, 154, 64, 66, getDepth(), "1"));
            add(new UnseenButton(154, 154, 64, 66, getDepth(), "2"));
            add(new UnseenButton(226, 154, 64, 66, getDepth(), "3"));
            add(new UnseenButton(77, 229, 64, 66, getDepth(), "4"));
            add(new UnseenButton(154, 229, 64, 66, getDepth(), "5"));
            add(new UnseenButton(226, 229, 64, 66, getDepth(), "6"));
            add(new UnseenButton(77, 305, 64, 66, getDepth(), "7"));
            add(new UnseenButton(154, 305, 64, 66, getDepth(), "8"));
            add(new UnseenButton(226, 305, 64, 66, getDepth(), "9"));
            add(new UnseenButton(302, 153, 99, 68, getDepth(), "A"));
            add(new UnseenButton(302, 229, 99, 68, getDepth(), "B"));
            add(new UnseenButton(302, 305, 99, 68, getDepth(), "C"));
        }};

        // Both lists are attached and registered so touches reach onAreaTouched; the pads stay
        // registered on every side but are filtered by view there.
        for (UnseenButton btn : buttons) {
            mainScene.attachChild(btn);
            mainScene.registerTouchArea(btn);
        }

        for (UnseenButton pad : pads) {
            mainScene.attachChild(pad);
            mainScene.registerTouchArea(pad);
        }

        // The base setup runs only after the tables and touch areas above exist.
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY) {
        // Only press-downs for which isInventoryUsing is false are handled here; everything else
        // goes to the base class.
        if (touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {
            // Arrow taps are consumed first, before any puzzle button is checked.
            if (checkArrows(touchArea)) return true;

            if (currentViewIndex == PAD_VIEW_INDEX && pads.contains(touchArea)) {
                for (UnseenButton pad : pads)
                    if (pad.equals(touchArea)) {
                        // Appends the key's character; for example, pressing B, 5, 2, 5, 5, 1, 8
                        // builds a string that contains code.
                        clickedData += pad.getData();
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                    }


                // Using contains rather than equals lets the match appear anywhere in the
                // accumulated presses; the arrows are hidden so the player stays on the door view.
                if (clickedData.contains(code)) {
                    showSide(OPEN_VIEW_INDEX);
                    hideArrows();
                    SoundsEnum.playSound(SoundsEnum.SUCCESS);
                }

                // Returning false after a pad press, whether it matched or not, skips the button
                // loop and the base handler.
                return false;
            }

            for (UnseenButton button : buttons) {
                // The first button hit on the current view wins; the side check keeps overlapping
                // rectangles on other views, and buttons set to -1, from firing.
                if (button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {

                    if (button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;

                        return true;
                    }

                    if (button.equals(takeBucketButton)) {
                        // Rewriting the north entry makes every later visit to side 0 show the
                        // wall without the bucket.
                        sides[button.getMySideIndex()] = newNorthNoBucket;
                        showSide(button.getMySideIndex());
                        mainScene.getInventory().addItem(bucket);
                        takePaperButton.setMySideIndex(button.getMySideIndex());
                        takeBucketButton.setMySideIndex(-1);

                        return true;
                    }

                    if (button.equals(takePaperButton)) {
                        sides[button.getMySideIndex()] = newNorthNoPaper;
                        showSide(button.getMySideIndex());
                        mainScene.getInventory().addItem(paper);
                        takePaperButton.setMySideIndex(-1);

                        return true;
                    }

                    if (button.equals(takeB52Button)) {
                        // Shows the emptied close-up 9; because showCocktailButton now points at 9
                        // and no arrow leads to 8, neither side 8 nor this button is reached
                        // again.
                        showSide(button.getViewSideIndex());
                        mainScene.getInventory().addItem(b52);
                        showCocktailButton.setViewSideIndex(button.getViewSideIndex());
                        return true;
                    }

                    if (button.equals(fillBucketButton)) {
                        // Only the selected item counts: with BUCKET_16 selected, the empty bucket
                        // is swapped for the filled one; otherwise the press is consumed with no
                        // change.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BUCKET_16) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(bucket_water);
                        }
                        return true;
                    }

                    if (button.equals(useAquaButton)) {
                        // Pours the water: the filled bucket becomes empty again, the close-up and
                        // the west overview (sides[4]) switch to the filled aquarium, and
                        // showAquaButton now leads to 6.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BUCKET_WATER_16) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(bucket);
                            showSide(button.getViewSideIndex());
                            sides[4] = newWest;
                            showAquaButton.setViewSideIndex(button.getViewSideIndex());
                            useAquaButton.setMySideIndex(-1);
                        }
                        return true;
                    }

                    // First step at the lab: placing B52 moves the view to 12, where
                    // useWaterButton becomes reachable, and showTableButton now returns there.
                    if (button.equals(useCocktailButton)) {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.B52) {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(button.getViewSideIndex());
                            showTableButton.setViewSideIndex(button.getViewSideIndex());
                            button.setMySideIndex(-1);
                        }
                        return true;
                    }

                    if (button.equals(useWaterButton)) {
                        // Second step needs the filled bucket, so fillBucketButton must have been
                        // used first; the empty bucket comes back and the view goes to 13.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BUCKET_WATER_16) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(bucket);
                            showSide(button.getViewSideIndex());
                            showTableButton.setViewSideIndex(button.getViewSideIndex());
                            button.setMySideIndex(-1);
                        }
                        return true;
                    }

                    if (button.equals(usePaperButton)) {
                        // On the final lab view, the plain paper is exchanged for paper_code, and
                        // the button is then switched off.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_16) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(paper_code);
                            usePaperButton.setMySideIndex(-1);
                        }
                        return true;
                    }

                    // Buttons with no special case just navigate to their view side, for example
                    // showPadButton from 0 to 3.
                    showSide(button.getViewSideIndex());

                    return true;
                }
            }
        } else return super.onAreaTouched(touchEvent, touchArea, pTouchAreaLocalX, pTouchAreaLocalY);

        // Reached when no button matched the shown view.
        return super.onAreaTouched(touchEvent, touchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
