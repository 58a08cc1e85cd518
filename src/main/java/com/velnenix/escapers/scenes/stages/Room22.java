/*
 * Runs one escape-room stage: initRoom builds the items, the fifteen view images, the left, right
 * and back links between views, and the invisible touch zones, then attaches them all to the main
 * scene. onAreaTouched then handles each press: arrows first, then the nine-digit keypad on the
 * pad view, then the room's buttons. A button reacts only when the side index it stores matches
 * the current view, and most puzzle steps change that state, either by setting a button's own side
 * to -1 or by repointing another button's target view. This chains the steps: valve from the safe,
 * water from the radiator, hot knife, drill, fire, key, trap, next level.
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

public class Room22 extends TopRoom {

    private UnseenButton nextLevelButton;

    //Level specific variables
    private int PAD_VIEW_INDEX = 14;
    /**
     * Keypad presses are appended to clickedData, and the safe opens once this sequence appears
     * anywhere inside it, so earlier wrong presses do not block a later correct entry.
     */
    private String CODE = "914567";
    private String clickedData = "";
    private ArrayList<UnseenButton> pads;
    /**
     * drill_bottom and drill_top each name the other's key in their second constructor slot and
     * both pass drill as the last argument; drill itself is built with a null last argument.
     */
    private Item drill, drill_bottom, drill_top;
    private Item key;
    private Item bucket;
    private Item bucket_filled;
    private Item paper;
    private Item valve;
    private Item knife;
    private Item knife_hot;

    /**
     * Replacement images swapped into sides once the drill head or the bucket is taken, so those
     * views no longer show the item.
     */
    private String newEastWithNoDrill;
    private String newSouthWithNoBucket;
    private UnseenButton getDrill;
    private UnseenButton getBucket;
    private UnseenButton closeUpSafe;
    private UnseenButton closeUpPadView;
    private UnseenButton closeUpRadiator;
    private UnseenButton takeValve;
    private UnseenButton takeKnife;
    private UnseenButton insertValve;
    private UnseenButton pourWater;
    private UnseenButton door;
    private UnseenButton heatKnifeWithAlcohol;
    private UnseenButton cutDoor;
    private UnseenButton takeDrillBottom;
    private UnseenButton useDrill;
    private UnseenButton takePaper;
    private UnseenButton castFireOff;
    private UnseenButton takeKey;
    private UnseenButton openTrap;

    public Room22(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        //Populate items
        drill = new Item(
                ItemKeys.DRILL_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Drill.png"),
                "items/Drill_Big.jpg",
                null);
        drill_bottom = new Item(
                ItemKeys.DRILL_BOTTOM_23,
                ItemKeys.DRILL_TOP_23,
                getSmallSimpleTexture("items/Drill_Body.png"),
                "items/Drill_Body_Big.jpg",
                drill);
        drill_top = new Item(
                ItemKeys.DRILL_TOP_23,
                ItemKeys.DRILL_BOTTOM_23,
                getSmallSimpleTexture("items/Drill_Head.png"),
                "items/Drill_Head_Big.jpg",
                drill);
        bucket = new Item(
                ItemKeys.BUCKET_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Bucket.png"),
                "items/Bucket_Big.jpg",
                null);
        bucket_filled = new Item(
                ItemKeys.BUCKET_FILLED_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Bucket_Filled.png"),
                "items/Bucket_Filled_Big.jpg",
                null);
        key = new Item(
                ItemKeys.KEY_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Key.png"),
                "items/Key_big.jpg",
                null);
        knife = new Item(
                ItemKeys.KNIFE_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Knife.png"),
                "items/Knife_Big.jpg",
                null);
        knife_hot = new Item(
                ItemKeys.KNIFE_HOT_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Knife_Hot.png"),
                "items/Knife_Hot_Big.jpg",
                null);
        paper = new Item(
                ItemKeys.PAPER_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Paper.png"),
                "items/Paper_Big.jpg",
                null);
        valve = new Item(
                ItemKeys.VALVE_23,
                ItemKeys.NONE,
                getSmallSimpleTexture("items/Vent.png"),
                "items/Vent_Big.jpg",
                null);

        // These names only replace entries of sides; the original images stay listed below.
        newEastWithNoDrill = "East_DrillHead_Taken.jpg";
        newSouthWithNoBucket = "South_Bucket_Taken.jpg";

        //Populate views
        sides = new String[]{
                "North.jpg",	//0
                "North_Door.jpg",	//1
                "North_Door_MetalOpen.jpg",	//2
                "North_Door_Wood_Open.jpg",	//3
                "North_Open.jpg",	//4
                "North_Door_CoalsWet.jpg",	//5
                "East.jpg",	//6
                "South.jpg",	//7
                "West.jpg",	//8 - safe
                "West_Radiator.jpg",	//9
                "West_Radiator_Vent_On.jpg",	//10
                "West_Safe_Vent_Taken.jpg",	//11 - view with no vent
                "West_Safe.jpg",	//12
                "West_Safe_Open.jpg", //13 -- with vent inside
                "West_Safe_Pad.jpg" //14 -- code pad
        };

        //Populate view connections
        leftDirections = new int[]{
                8,
                8,
                8,
                8,
                8,
                8,
                0,
                6,
                7,
                7,
                7,
                7,
                7,
                7,
                7
        };
        // One entry per view, indexed by the current view: from East (6), left leads to 0, right
        // to 7 and back to 8; every West view (8 to 14) turns right to North (0).
        rightDirections = new int[]{
                6,
                6,
                6,
                6,
                6,
                6,
                7,
                8,
                0,
                0,
                0,
                0,
                0,
                0,
                0
        };
        // Close-up views back out to their parent: the North door views 1 to 5 return to 0, and
        // the West close-ups 9 to 14 return to the plain West view 8.
        backDirections = new int[]{
                7,
                0,
                0,
                0,
                0,
                0,
                8,
                0,
                6,
                8,
                8,
                8,
                8,
                8,
                8
        };
        //Populate buttons and interactive elements
        getDrill = new UnseenButton(176, 453, 87, 52, getDepth(), 6, 6);
        // Read against the sides array, the last two numbers pair the view a button reacts on with
        // the view it leads to; here South (7) stays on 7, so the touch only picks up the bucket
        // and redraws.
        getBucket = new UnseenButton(141, 413, 69, 86, getDepth(), 7, 7);
        // closeUpSafe starts by leading from West (8) to the closed safe (12); once the code is
        // entered it is redirected to 13, and after the valve is taken it is redirected to 11.
        closeUpSafe = new UnseenButton(345, 366, 97, 67, getDepth(), 8, 12);
        closeUpPadView = new UnseenButton(152, 268, 137, 113, getDepth(), 12, 14);
        closeUpRadiator = new UnseenButton(14, 397, 115, 103, getDepth(), 8, 9);
        // takeValve reacts only on the open safe (13) and leads to the emptied safe (11).
        takeValve = new UnseenButton(164, 346, 72, 72, getDepth(), 13, 11);
        takeKnife = new UnseenButton(137, 302, 39, 75, getDepth(), 8, 8);
        insertValve = new UnseenButton(191, 287, 83, 83, getDepth(), 9, 10);
        pourWater = new UnseenButton(200, 313, 129, 147, getDepth(), 10, 10);
        // door and nextLevelButton share the same rectangle but react on different views, 0 and 4,
        // so only one of them answers on any view.
        door = new UnseenButton(165, 228, 137, 290, getDepth(), 0, 1);
        // heatKnifeWithAlcohol, castFireOff and takeKey share one rectangle and are told apart
        // only by their views, 1, 3 and 5.
        heatKnifeWithAlcohol = new UnseenButton(200, 418, 88, 73, getDepth(), 1, 1);
        // cutDoor, useDrill and castFireOff each redirect door to their own target view, so the
        // North close-up moves 1, then 2, then 3, then 5 as the door is opened.
        cutDoor = new UnseenButton(146, 193, 201, 126, getDepth(), 1, 2);
        takeDrillBottom = new UnseenButton(177, 207, 93, 93, getDepth(), 2, 2);
        useDrill = new UnseenButton(143, 5, 203, 132, getDepth(), 2, 3);
        takePaper = new UnseenButton(181, 27, 78, 78, getDepth(), 3, 3);
        castFireOff = new UnseenButton(200, 418, 88, 73, getDepth(), 3, 5);
        takeKey = new UnseenButton(200, 418, 88, 73, getDepth(), 5, 5);
        openTrap = new UnseenButton(37, 332, 92, 117, getDepth(), 5, 4);
        nextLevelButton = new UnseenButton(165, 228, 137, 290, getDepth(), 4, 4); //this one is the last one!

        //Compile Array lists for touch zones
        buttons = new ArrayList<UnseenButton>() {
            {
                add(nextLevelButton);
                add(openTrap);
                add(takeKey);
                add(castFireOff);
                add(takePaper);
                add(useDrill);
                add(takeDrillBottom);
                add(cutDoor);
                add(heatKnifeWithAlcohol);
                add(door);
                add(pourWater);
                add(insertValve);
                add(takeKnife);
                add(takeValve);
                add(closeUpRadiator);
                add(closeUpPadView);
                add(closeUpSafe);
                add(getBucket);
                add(getDrill);
            }
        };
        // A 3 by 3 grid with columns at x 294, 346 and 397 and rows at y 137, 199 and 254; each
        // pad carries its digit as data instead of side indices.
        pads = new ArrayList<UnseenButton>() {
            {
                add(new UnseenButton(294, 137, 52, 61, getDepth(), "1"));
                add(new UnseenButton(346, 137, 52, 61, getDepth(), "2"));
                add(new UnseenButton(397, 137, 52, 61, getDepth(), "3"));
                add(new UnseenButton(294, 199, 52, 61, getDepth(), "4"));
                add(new UnseenButton(346, 199, 52, 61, getDepth(), "5"));
                add(new UnseenButton(397, 199, 52, 61, getDepth(), "6"));
                add(new UnseenButton(294, 254, 52, 61, getDepth(), "7"));
                add(new UnseenButton(346, 254, 52, 61, getDepth(), "8"));
                add(new UnseenButton(397, 254, 52, 61, getDepth(), "9"));
            }
        };
        // Pads are attached and registered for every view; onAreaTouched ignores them unless the
        // current view is PAD_VIEW_INDEX.
        for (UnseenButton pad : pads) {
            mainScene.attachChild(pad);
            mainScene.registerTouchArea(pad);

        }
        for (UnseenButton btn : buttons) {
            mainScene.attachChild(btn);
            mainScene.registerTouchArea(btn);
        }
        // Runs only after sides, the three direction arrays and buttons are all filled.
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the initial press is handled here, and touches that isInventoryUsing claims are
        // passed straight to the parent class.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
            if (checkArrows(pTouchArea)) return true;

            // Example: on view 14, pressing pads 2, 9, 1, 4, 5, 6, 7 makes clickedData end in the
            // code, contains succeeds, and the view switches to 13.
            if (currentViewIndex == PAD_VIEW_INDEX && pads.contains(pTouchArea)) {
                for (UnseenButton pad : pads){
                    if (pad.equals(pTouchArea))
                    {
                        clickedData += pad.getData();
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                        break;
                    }
                }
                if (clickedData.contains(CODE)){
                    // takeValve's own side is 13, the open safe. Pointing closeUpSafe there makes
                    // later visits from West skip the keypad, and clearing clickedData restarts
                    // matching.
                    showSide(takeValve.getMySideIndex());
                    closeUpSafe.setViewSideIndex(takeValve.getMySideIndex());
                    clickedData = "";
                }

            }
            // A pad press also reaches this loop, but pads are not in buttons, so it ends in the
            // parent call below.
            for (UnseenButton button : buttons) {
                // Because no view has index -1, setting a button's side to -1 disables it for the
                // rest of the stage.
                if (button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
                    if (button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
                        SoundsEnum.playSound(SoundsEnum.SUCCESS);
                    }
                    else if (button.equals(getDrill)){
                        mainScene.getInventory().addItem(drill_top);
                        // sides is updated before the side index is set to -1, because the index
                        // is read from the button; showSide then redraws view 6 with the new
                        // image.
                        sides[button.getMySideIndex()] = newEastWithNoDrill;
                        button.setMySideIndex(-1);
                        showSide(button.getViewSideIndex());
                    }
                    else if (button.equals(getBucket)){
                        mainScene.getInventory().addItem(bucket);
                        sides[button.getMySideIndex()] = newSouthWithNoBucket;
                        button.setMySideIndex(-1);
                        showSide(button.getViewSideIndex());
                    }
                    else if (button.equals(takeValve)){
                        mainScene.getInventory().addItem(valve);
                        // Redirecting closeUpSafe to 11 makes the safe close-up show the emptied
                        // safe from now on.
                        closeUpSafe.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());
                    }
                    else if (button.equals(takeKnife)){
                        mainScene.getInventory().addItem(knife);
                        // No showSide call: the view stays on West (8) and only the knife zone
                        // stops reacting.
                        button.setMySideIndex(-1);
                    }
                    else if (button.equals(insertValve)){
                        // With a different item selected nothing changes, yet the touch still
                        // counts as handled below.
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.VALVE_23){
                            mainScene.getInventory().removeSelectedItem();
                            // The radiator close-up from West now opens straight to view 10, where
                            // pourWater reacts.
                            closeUpRadiator.setViewSideIndex(button.getViewSideIndex());
                            button.setMySideIndex(-1);
                            showSide(button.getViewSideIndex());
                        }
                    }
                    else if (button.equals(pourWater)){
                        // insertValve's side being -1 is the only record that the valve was
                        // fitted, so the bucket can be filled only after that step.
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.BUCKET_23 && insertValve.getMySideIndex() == -1 ){
                            mainScene.getInventory().removeSelectedItem();
                            // The empty bucket is removed and the filled one added, leaving the
                            // player on view 10.
                            mainScene.getInventory().addItem(bucket_filled);
                            button.setMySideIndex(-1);
                        }
                    }
                    else if (button.equals(heatKnifeWithAlcohol)){
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.KNIFE_23){
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(knife_hot);
                            button.setMySideIndex(-1);
                        }
                    }
                    else if (button.equals(cutDoor)){
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.KNIFE_HOT_23){
                            mainScene.getInventory().removeSelectedItem();
                            // door now leads to view 2, so coming back from North shows the opened
                            // door.
                            door.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        }
                    }
                    else if (button.equals(takeDrillBottom)){
                        // Takes the drill body on view 2; combining it with the drill head is what
                        // yields drill, needed for useDrill.
                        mainScene.getInventory().addItem(drill_bottom);
                        button.setMySideIndex(-1);
                    }
                    else if (button.equals(useDrill)){
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.DRILL_23){
                            mainScene.getInventory().removeSelectedItem();
                            door.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        }
                    }
                    else if (button.equals(takePaper)){
                        mainScene.getInventory().addItem(paper);
                        button.setMySideIndex(-1);
                    }
                    else if (button.equals(castFireOff)){
                        // Needs the filled bucket from pourWater; door is redirected to view 5,
                        // where takeKey and openTrap react.
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.BUCKET_FILLED_23){
                            mainScene.getInventory().removeSelectedItem();
                            door.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        }
                    }
                    else if (button.equals(takeKey)){
                        mainScene.getInventory().addItem(key);
                        button.setMySideIndex(-1);
                        // hideArrows is called as soon as the key is taken on view 5.
                        hideArrows();
                    }
                    else if (button.equals(openTrap)){
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_23){
                            mainScene.getInventory().removeSelectedItem();
                            // Leads to view 4, the only view where nextLevelButton reacts.
                            showSide(button.getViewSideIndex());
                        }
                    }
                    else
                    {
                        // Buttons with no special case, such as the close-ups and door, just show
                        // their current target view, which earlier steps may have redirected.
                        showSide(button.getViewSideIndex());
                    }

                    // Any matching button consumes the touch even when its required item was not
                    // selected.
                    return true;
                }
            }
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        } else return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
