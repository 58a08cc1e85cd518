/*
 * Runs the fifth escape room, an eight-view puzzle whose backgrounds, inventory items and
 * invisible hotspots change as the player solves it. initRoom builds the items, the background
 * table `sides`, the left, right and back turn tables, and the hotspots, and registers every
 * hotspot with the scene. onAreaTouched then turns a press on the hotspot active on the current
 * view into an item pickup, an item use, or a jump to another view. Progress lives in state that
 * the handler mutates: the strings stored in `sides` and each button's side indices. These gate
 * the chain of window, crane, wall, hose and door steps.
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

public class Room5 extends TopRoom{
    /**
     * Pickable items. Some are only obtained as the product of combining two others.
     */
    private Item hammer;
    private Item scissors;
    private Item paper;
    private Item paper_cut;
    private Item hose;
    private Item wood;
    private Item wood_cut;
    private Item wood_paper;
    private Item drill;

    /**
     * Replacement background names. Writing one into `sides` makes later showSide calls for that
     * slot draw the changed scene.
     */
    private String newNorth;
    private String newNorth1;
    private String newNorth2;
    private String newSouth;
    private String newSouth1;
    private String newWest;
    private String newWest1;
    private String newWest2;
    private String newWest3;
    private String newEast;
    private String newEast1;

    /**
     * Invisible hotspots. The handler acts on a button only while its side index equals
     * currentViewIndex, so setting it to -1 parks it out of reach.
     */
    private UnseenButton nextLevelButton;
    private UnseenButton openDoorButton;
    private UnseenButton takeHammerButton;
    private UnseenButton takeHoseButton;
    private UnseenButton useHammerButton;
    private UnseenButton takeWoodButton;
    private UnseenButton useHoseButton;
    private UnseenButton takePaperButton;
    private UnseenButton showCraneButton;
    private UnseenButton takeScissorsButton;
    private UnseenButton useWoodButton;
    private UnseenButton takeDrillButton;

    public Room5(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        hammer = new Item(ItemKeys.HAMMER_42, ItemKeys.NONE, getSmallSimpleTexture("items/Hammer.png"), "items/Hammer_Big.jpg", null);
        hose = new Item(ItemKeys.HOSE_42, ItemKeys.NONE, getSmallSimpleTexture("items/Hose.png"), "items/Hose_Big.jpg", null);

        // Products are built before the items that name them, because each constructor receives
        // the result object directly and would otherwise get null.
        wood_cut = new Item(ItemKeys.WOOD_CUT_42, ItemKeys.NONE, getSmallSimpleTexture("items/Wood_Cut.png"), "items/Wood_Cut_Big.jpg", null);
        drill = new Item(ItemKeys.DRILL_42, ItemKeys.WOOD_PAPER_42, getSmallSimpleTexture("items/Drill.png"), "items/Drill_Big.jpg", wood_cut);
        wood_paper = new Item(ItemKeys.WOOD_PAPER_42, ItemKeys.DRILL_42, getSmallSimpleTexture("items/Wood_Paper.png"), "items/Wood_Paper_Big.jpg", wood_cut);
        // Combining pairs are symmetric. Scissors with paper gives paper_cut; paper_cut with wood
        // gives wood_paper; wood_paper with drill gives wood_cut, the piece later used at the
        // window.
        paper_cut = new Item(ItemKeys.PAPER_CUT_42, ItemKeys.WOOD_42, getSmallSimpleTexture("items/Paper_Cut.png"), "items/Paper_Cut_Big.jpg", wood_paper);
        scissors = new Item(ItemKeys.SCISSORS_42, ItemKeys.PAPER_42, getSmallSimpleTexture("items/Scissors.png"), "items/Scissors_Big.jpg", paper_cut);
        paper = new Item(ItemKeys.PAPER_42, ItemKeys.SCISSORS_42, getSmallSimpleTexture("items/Paper.png"), "items/Paper_Big.jpg", paper_cut);
        wood = new Item(ItemKeys.WOOD_42, ItemKeys.PAPER_CUT_42, getSmallSimpleTexture("items/Wood.png"), "items/Wood_Big.jpg", wood_paper);

        newEast = "East_Aqua_ON.jpg";
        newEast1 = "East_Drill_Taken.jpg";

        newNorth = "North_Hammer_Taken.jpg";
        newNorth1 = "North_Hose_Taken.jpg";
        newNorth2 = "North_Things_taken.jpg";

        newSouth = "South_Paper_Taken.jpg";
        newSouth1 = "South_Crane_On.jpg";

        newWest = "West_Wood_Taken.jpg";
        newWest1 = "West_Water.jpg";
        newWest2 = "West_WallCrash.jpg";
        newWest3 = "West_Hose_On.jpg";


        // Index in this array is the view number used by the direction tables and the hotspots: 0
        // and 1 are north closed and open, 2 is west, 3 is south, 4 to 6 are window variants, and
        // 7 is east.
        sides = new String[] {
                "North.jpg",
                "North_Open.jpg",
                "West.jpg",
                "South.jpg",
                "South_Window.jpg",
                "South_Window_Crane_On.jpg",
                "South_Window_Scisoors_Taken.jpg",
                "East.jpg"};

        // Entry i names the view reached by turning from view i. From north (0), left goes to 2,
        // right to 7 and back to 3. View 1 maps to itself in every table, so the open-door view
        // cannot be turned away from.
        leftDirections = new int[] {2, 1, 3, 7, 7, 7, 7, 0};
        rightDirections = new int[] {7, 1, 0, 2, 2, 2, 2, 3};
        backDirections = new int[] {3, 1, 7, 0, 3, 3, 3, 2};

        // The final two arguments are the view a button lives on and the view it opens. This one
        // lives on view 1, so it answers only after the door view is shown.
        nextLevelButton = new UnseenButton(168, 247, 127, 271, getDepth(), 1, 1);
        // Shares the exit's rectangle but starts parked at -1. The hose step later moves it to
        // view 0, so the two never compete on one view.
        openDoorButton = new UnseenButton(168, 247, 127, 271, getDepth(), -1, 1);
        takeHammerButton = new UnseenButton(144, 172, 165, 66, getDepth(), 0, 0);
        takeHoseButton = new UnseenButton(52, 295, 79, 85, getDepth(), 0, 0);
        // Starts parked; the wood step enables it on the west wall.
        useHammerButton = new UnseenButton(176, 210, 133, 165, getDepth(), -1, 2);
        takeWoodButton = new UnseenButton(227, 392, 76, 65, getDepth(), 2, 2);
        useHoseButton = new UnseenButton(205, 261, 88, 72, getDepth(), -1, 2);
        takePaperButton = new UnseenButton(370, 164, 71, 82, getDepth(), 3, 3);
        showCraneButton = new UnseenButton(196, 356, 111, 87, getDepth(), 3, 4);
        takeScissorsButton = new UnseenButton(268, 35, 148, 63, getDepth(), 4, 6);
        // Lives on the scissors-taken window (6) and, when used, shows the crane-on window (5).
        useWoodButton = new UnseenButton(210, 318, 82, 86, getDepth(), 6, 5);
        takeDrillButton = new UnseenButton(147, 398, 97, 77, getDepth(), 7, 7);

        buttons = new ArrayList<UnseenButton>(){{
            add(nextLevelButton);
            add(takeHammerButton);
            add(takeHoseButton);
            add(takePaperButton);
            add(takeScissorsButton);
            add(takeWoodButton);
            add(showCraneButton);
            add(useHammerButton);
            add(useHoseButton);
            add(useWoodButton);
            add(takeDrillButton);
            add(openDoorButton);
        }};

        // A hotspot must be both attached and registered, or it will never receive touches.
        for (UnseenButton button: buttons){
            mainScene.attachChild(button);
            mainScene.registerTouchArea(button);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = true;
        // Only presses are handled here; moves and releases go straight to the parent class.
        if (pSceneTouchEvent.isActionDown()) {

            if (!isInventoryUsing(pTouchArea)) {
                // A touch consumed by the navigation arrows ends handling before any hotspot is
                // checked.
                if (checkArrows(pTouchArea)) return result;
                for (UnseenButton button : buttons)
                    if (button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
                        if (button.equals(nextLevelButton)) {
                            mainScene.attachChild(new FadeInScene());
                            isLevelComplete = true;
                        } else if (button.equals(takeHammerButton)){
                            // These are reference comparisons against the field objects stored
                            // earlier. If the hose was already taken (newNorth1), the picture
                            // becomes both-taken; otherwise it becomes hammer-taken.
                            if (sides[button.getMySideIndex()] == newNorth1)
                                sides[button.getMySideIndex()] = newNorth2;
                            else
                                sides[button.getMySideIndex()] = newNorth;
                            showSide(button.getMySideIndex());
                            mainScene.getInventory().addItem(hammer);
                            takeHammerButton.setMySideIndex(-1);
                        } else if (button.equals(takeHoseButton)){
                            if (sides[button.getMySideIndex()] == newNorth)
                                sides[button.getMySideIndex()] = newNorth2;
                            else
                                sides[button.getMySideIndex()] = newNorth1;
                            showSide(button.getMySideIndex());
                            mainScene.getInventory().addItem(hose);
                            takeHoseButton.setMySideIndex(-1);
                        } else if (button.equals(takeWoodButton)){
                            sides[button.getMySideIndex()] = newWest;
                            showSide(button.getMySideIndex());
                            takeWoodButton.setMySideIndex(-1);
                            mainScene.getInventory().addItem(wood);
                        } else if (button.equals(useHammerButton)){
                            // With the wrong item or none selected, nothing changes, yet the touch
                            // still counts as handled.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HAMMER_42){
                                mainScene.getInventory().removeSelectedItem();
                                sides[button.getMySideIndex()] = newWest2;
                                // The broken wall exposes the hose hotspot on this same west view.
                                useHoseButton.setMySideIndex(button.getMySideIndex());
                                showSide(button.getMySideIndex());
                                button.setMySideIndex(-1);
                            }
                        } else if (button.equals(takeScissorsButton)){
                            mainScene.getInventory().addItem(scissors);
                            // The window's scissors-taken picture is its own view (6). The crane
                            // button is repointed to it so that later visits from the south view
                            // show the current state.
                            showSide(button.getViewSideIndex());
                            showCraneButton.setViewSideIndex(button.getViewSideIndex());
                            takeScissorsButton.setMySideIndex(-1);
                        } else if (button.equals(takePaperButton)){
                            sides[button.getMySideIndex()] = newSouth;
                            showSide(button.getMySideIndex());
                            mainScene.getInventory().addItem(paper);
                            takePaperButton.setMySideIndex(-1);
                        } else if (button.equals(takeDrillButton)){
                            sides[button.getMySideIndex()] = newEast1;
                            showSide(button.getMySideIndex());
                            mainScene.getInventory().addItem(drill);
                            takeDrillButton.setMySideIndex(-1);
                        } else if (button.equals(useWoodButton)){
                            // Placing the cut wood switches the window to view 5. It also
                            // retargets the crane button there, retires this hotspot, and
                            // activates the hammer spot on view 2 over the new water background.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.WOOD_CUT_42){
                                showSide(button.getViewSideIndex());
                                showCraneButton.setViewSideIndex(button.getViewSideIndex());
                                mainScene.getInventory().removeSelectedItem();
                                useWoodButton.setMySideIndex(-1);
                                useHammerButton.setMySideIndex(2);
                                sides[2] = newWest1;
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                            }
                        } else if (button.equals(useHoseButton)){
                            // The hose connects the west wall and also changes the east picture,
                            // then unlocks the door hotspot on the north view.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HOSE_42) {
                                mainScene.getInventory().removeSelectedItem();
                                sides[button.getMySideIndex()] = newWest3;
                                sides[7] = newEast;
                                openDoorButton.setMySideIndex(0);
                                showSide(button.getViewSideIndex());
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                            }
                        } else if (button.equals(openDoorButton)){
                            // Shows the open-door view and hides the arrows, leaving the exit
                            // hotspot as the way forward.
                            showSide(button.getViewSideIndex());
                            hideArrows();
                        } else showSide(button.getViewSideIndex());

                        // A matched hotspot always consumes the touch, whether or not its action
                        // succeeded.
                        return result;
                    }
                // No hotspot matched, so the parent class handles the press.
                result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
            } else result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        } else result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        return result;
    }
}
