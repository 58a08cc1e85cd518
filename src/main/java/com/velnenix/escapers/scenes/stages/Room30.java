/*
 * Runs one escape room: initRoom builds the items, the eleven side images with their arrow tables,
 * the invisible hotspots and a four-pad code lock, and onAreaTouched turns touches into view
 * changes and inventory steps. Every hotspot acts only while its own side index equals
 * currentViewIndex, so each puzzle step unlocks the next by moving another button onto a side or
 * off to -1. Steps also rewrite entries of sides, so a revisited view shows what was taken. The
 * pad code comes from the current year; entering it opens the safe, and choosing the battering ram
 * at the north door leads to the exit view and the next level.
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
import java.util.Calendar;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Room30 extends TopRoom {

    /**
     * View index on which the code pads are shown and read; it is set to -1 once the code is
     * solved, which hides the pads and turns off the pad branch for good.
     */
    private int PAD_VIEW_INDEX = 5;
    /**
     * Side shown when the code is right; it also becomes the new target of the safe code hotspot.
     */
    private int OPEN_SAFE_INDEX = 6;

    private UnseenButton takeWoodButton, takePipesButton, nextLevelButton, showDoorButton, takeSawButton,
            takePanelsButton, takeCableButton, openDoorButton, takeAxeButton, takeDrawingButton,
            showBoxButton, takeSharpenerButton, showSafeCodeButton;
    private Item wood_pipes_panels_cable_drawing, pipes, wood, axe, drawing, saw, battering_ram,
            panels, wood_pipes, wood_pipes_panels, wood_sharp, sharpener, cable, wood_pipes_panels_cable;

    /**
     * Replacement side images written into sides as items are taken; newWest/newWest1 and
     * newSouth/newSouth1 are the first and second change of the same side.
     */
    private String newNorth, newWest, newWest1, newSouth, newSouth1, newEast;

    /**
     * Pad code: the current year minus 1000, as decimal text.
     */
    private String yearCode;

    /**
     * Digits shown on the four pads, left to right, rebuilt on every pad touch.
     */
    private String clickedData;
    private ArrayList<StageObject> numbers;


    public Room30(GameScene _mainScene) {
        super(_mainScene);

    }

    @SuppressWarnings("serial")
    @Override
    protected void initRoom() {
        // Items are built from the end of the chain back: each item's last argument is another
        // Item, which must already exist or null would be passed. Each pair (wood/sharpener,
        // wood_sharp/pipes, wood_pipes/panels and so on up to axe and the full bundle) names the
        // other's key and shares the same last item, leading step by step to the battering ram;
        // saw and battering ram name no partner.
        saw = new Item(ItemKeys.SAW_30, ItemKeys.NONE,
                getSmallSimpleTexture("items/saw.png"), "items/saw_big.jpg", null);
        battering_ram = new Item(ItemKeys.BATTERING_30, ItemKeys.NONE,
                getSmallSimpleTexture("items/battering_ram.png"), "items/battering_ram_big.jpg", null);
        axe = new Item(ItemKeys.AXE_30, ItemKeys.WOOD_PIPES_PANELS_CABLE_DRAWING_30,
                getSmallSimpleTexture("items/axe.png"), "items/axe_big.jpg", battering_ram);
        wood_pipes_panels_cable_drawing = new Item(ItemKeys.WOOD_PIPES_PANELS_CABLE_DRAWING_30, ItemKeys.AXE_30,
                getSmallSimpleTexture("items/wood_pipes_panels_cable_drawing.png"), "items/wood_pipes_panels_cable_drawing_big.jpg", battering_ram);
        drawing = new Item(ItemKeys.DRAWING_30, ItemKeys.WOOD_PIPES_PANELS_CABLE_30,
                getSmallSimpleTexture("items/drawing.png"), "items/drawing_big.jpg", wood_pipes_panels_cable_drawing);
        wood_pipes_panels_cable = new Item(ItemKeys.WOOD_PIPES_PANELS_CABLE_30, ItemKeys.DRAWING_30,
                getSmallSimpleTexture("items/wood_pipes_panels_cable.png"), "items/wood_pipes_panels_cable_big.jpg", wood_pipes_panels_cable_drawing);
        cable = new Item(ItemKeys.CABLE_30, ItemKeys.WOOD_PIPES_PANELS_30,
                getSmallSimpleTexture("items/cable.png"), "items/cable_big.jpg", wood_pipes_panels_cable);
        wood_pipes_panels = new Item(ItemKeys.WOOD_PIPES_PANELS_30, ItemKeys.CABLE_30,
                getSmallSimpleTexture("items/wood_pipes_panels.png"), "items/wood_pipes_panels_big.jpg", wood_pipes_panels_cable);
        panels = new Item(ItemKeys.PANELS_30, ItemKeys.WOOD_PIPES_30,
                getSmallSimpleTexture("items/panels.png"), "items/panels_big.jpg", wood_pipes_panels);
        wood_pipes = new Item(ItemKeys.WOOD_PIPES_30, ItemKeys.PANELS_30,
                getSmallSimpleTexture("items/wood_pipes.png"), "items/wood_pipes_big.jpg", wood_pipes_panels);
        pipes = new Item(ItemKeys.PIPES_30, ItemKeys.WOOD_SHARP_30,
                getSmallSimpleTexture("items/pipes.png"), "items/pipes_big.jpg", wood_pipes);
        wood_sharp = new Item(ItemKeys.WOOD_SHARP_30, ItemKeys.PIPES_30,
                getSmallSimpleTexture("items/wood_sharp.png"), "items/wood_sharp_big.jpg", wood_pipes);
        sharpener = new Item(ItemKeys.SHARPENER_30, ItemKeys.WOOD_30,
                getSmallSimpleTexture("items/sharpener.png"), "items/sharpener_big.jpg", wood_sharp);
        wood = new Item(ItemKeys.WOOD_30, ItemKeys.SHARPENER_30,
                getSmallSimpleTexture("items/wood.png"), "items/wood_big.jpg", wood_sharp);

        isLevelComplete = false;

        currentViewIndex = 0;
        // Example: a year of 3456 gives "2456". The pads yield four digits, so while this code is
        // four digits long the contains check below needs an exact match.
        yearCode = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1000);
        clickedData = "";


        {
            // A 5x2 tiled sheet gives ten tiles, indices 0 to 9, and each pad's tile index is read
            // as one digit. Pads two to four get deep copies because an AndEngine tiled region
            // holds its own current tile; sharing one region would make all pads change together.
            TiledTextureRegion numTexture = getTextureTiled512("number_set.png", 5, 2);
            numbers = new ArrayList<StageObject>() {{
                add(new StageObject(82, 242, 68, 85, numTexture, 0, getDepth()));
                add(new StageObject(167, 242, 68, 85, numTexture.deepCopy(), 0, getDepth()));
                add(new StageObject(251, 242, 68, 85, numTexture.deepCopy(), 0, getDepth()));
                add(new StageObject(333, 242, 68, 85, numTexture.deepCopy(), 0, getDepth()));
            }};

        }

        newNorth = "north_no_cable.jpg";
        newWest = "west_no_wood.jpg";
        newWest1 = "west_no_saw.jpg";
        newSouth = "south_pipes.jpg";
        newSouth1 = "south_no_pipes.jpg";
        newEast = "east_no_drawing.jpg";

        // Index is the view index: 0 north, 1 north with the exit, 2 north text, 3 west, 4 south,
        // 5 code pad, 6 safe with axe, 7 emptied safe, 8 east, 9 box with sharpener, 10 emptied
        // box.
        sides = new String[]{"north.jpg", "north_exit.jpg", "north_text.jpg", "west.jpg", "south.jpg", "south_key.jpg",
                "south_axe.jpg", "south_no_axe.jpg", "east.jpg", "east_sharpener.jpg", "east_no_sharpener.jpg"};

        // Arrow targets per view index; e.g. from south (4) left goes to east (8), right to west
        // (3) and back to north (0). View 1 points to itself in all three tables.
        leftDirections = new int[]{3, 1, 3, 4, 8, 8, 8, 8, 0, 0, 0};

        rightDirections = new int[]{8, 1, 8, 0, 3, 3, 3, 3, 4, 4, 4};

        backDirections = new int[]{4, 1, 0, 8, 0, 4, 4, 4, 3, 8, 8};

        // The last two arguments are the side the button is live on and the view it leads to. A
        // side of -1 matches no view, so openDoor, takeSaw and takePipes stay inert until a later
        // step gives them a side.
        takeCableButton = new UnseenButton(199, 347, 79, 62, getDepth(), 0, 0);
        showDoorButton = new UnseenButton(309, 445, 73, 50, getDepth(), 0, 2);
        nextLevelButton = new UnseenButton(91, 243, 299, 260, getDepth(), 1, 1);
        // Same rectangle as nextLevelButton; that one is live on side 1, this one on side 0 once
        // the cable is taken.
        openDoorButton = new UnseenButton(91, 243, 299, 260, getDepth(), -1, 1);
        takeWoodButton = new UnseenButton(126, 350, 248, 69, getDepth(), 3, 3);
        takeSawButton = new UnseenButton(206, 365, 99, 55, getDepth(), -1, 3);
        showSafeCodeButton = new UnseenButton(191, 436, 100, 83, getDepth(), 4, 5);
        takePanelsButton = new UnseenButton(134, 411, 208, 130, getDepth(), 4, 4);
        takePipesButton = new UnseenButton(157, 425, 165, 68, getDepth(), -1, 4);
        takeAxeButton = new UnseenButton(148, 252, 190, 115, getDepth(), 6, 7);
        takeDrawingButton = new UnseenButton(160, 181, 158, 132, getDepth(), 8, 8);
        showBoxButton = new UnseenButton(189, 432, 106, 90, getDepth(), 8, 9);
        takeSharpenerButton = new UnseenButton(116, 233, 234, 172, getDepth(), 9, 10);

        // Order matters only for the search in onAreaTouched, which stops at the first button that
        // is both touched and live.
        buttons = new ArrayList<UnseenButton>() {{
            add(nextLevelButton);
            add(showBoxButton);
            add(showDoorButton);
            add(showSafeCodeButton);
            add(openDoorButton);
            add(takeAxeButton);
            add(takeCableButton);
            add(takeDrawingButton);
            add(takePanelsButton);
            add(takePipesButton);
            add(takeSawButton);
            add(takeSharpenerButton);
            add(takeWoodButton);
        }};

        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }

        // Pads are registered for touch here; viewIndexChanged decides when they are visible.
        for (StageObject nb : numbers) {
            mainScene.attachChild(nb);
            mainScene.registerTouchArea(nb);
        }

        super.initRoom();
    }

    /**
     * Runs after a view change: pads show only on the pad view, and never again once
     * PAD_VIEW_INDEX is -1.
     */
    protected void viewIndexChanged() {
        super.viewIndexChanged();
        for (StageObject nb : numbers) {
            nb.setVisible(currentViewIndex == PAD_VIEW_INDEX);
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // After the exit is used every touch is swallowed, so nothing in the room reacts under the
        // fade.
        if (isLevelComplete) {
            return true;
        }

        // Only finger-down touches outside the inventory get room logic; other touches, and
        // handled ones that match no hotspot, reach the base class.
        if (pTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {

            if (checkArrows(pTouchArea)) {
                return true;
            }

            // Each pad touch advances that pad's tile, then the code is re-read from all four
            // pads; e.g. pads at 2, 4, 5, 6 give "2456", matching a yearCode of "2456".
            if (currentViewIndex == PAD_VIEW_INDEX && numbers.contains(pTouchArea)) {
                ((StageObject) pTouchArea).nextTile();
                SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                clickedData = "";
                for (StageObject pad : numbers) {
                    clickedData += Integer.toString(pad.getCurrentTileIndex());
                }
                if (clickedData.contains(yearCode)) {
                    // Solving disables the pads, opens the safe view and retargets the safe
                    // hotspot so it leads to the open safe from now on.
                    PAD_VIEW_INDEX = -1;
                    SoundsEnum.playSound(SoundsEnum.SUCCESS);
                    showSide(OPEN_SAFE_INDEX);
                    showSafeCodeButton.setViewSideIndex(OPEN_SAFE_INDEX);
                }
            }

            // A button acts only when it is the touched area and is live on the current view.
            for (UnseenButton button : buttons)
                if (button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {

                    // Exit: fade out, lock the room and drop whatever item is selected.
                    if (button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
                        mainScene.getInventory().removeSelectedItem();
                    } else if (button.equals(openDoorButton)) {
                        // The door opens only with the battering ram selected; the ram is used up
                        // and the arrows are hidden on the exit view.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BATTERING_30) {
                            showSide(button.getViewSideIndex());
                            mainScene.getInventory().removeSelectedItem();
                            hideArrows();
                        }
                    } else if (button.equals(takeAxeButton)) {
                        // Taking the axe empties the safe, retires the code hotspot and makes the
                        // pipes live on the south side.
                        showSide(button.getViewSideIndex());
                        mainScene.getInventory().addItem(axe);
                        showSafeCodeButton.setMySideIndex(-1);
                        takePipesButton.setMySideIndex(4);

                    } else if (button.equals(takePanelsButton)) {
                        // Panels need the axe selected, and the axe is kept; the south image then
                        // switches to the one with only pipes left.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.AXE_30) {
                            sides[button.getMySideIndex()] = newSouth;
                            mainScene.getInventory().addItem(panels);
                            showSide(button.getViewSideIndex());
                            takePanelsButton.setMySideIndex(-1);
                        }
                    } else if (button.equals(takePipesButton)) {
                        // Pipes need the saw, which is used up here.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SAW_30) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(pipes);
                            sides[button.getMySideIndex()] = newSouth1;
                            showSide(button.getViewSideIndex());
                            takePipesButton.setMySideIndex(-1);
                        }
                    } else if (button.equals(takeWoodButton)) {
                        mainScene.getInventory().addItem(wood);
                        // sides is edited before showSide so the refreshed view already shows the
                        // wood gone; the saw behind it then goes live on the same side.
                        sides[button.getMySideIndex()] = newWest;
                        showSide(button.getViewSideIndex());
                        takeSawButton.setMySideIndex(button.getMySideIndex());
                        takeWoodButton.setMySideIndex(-1);
                    } else if (button.equals(takeSawButton)) {
                        mainScene.getInventory().addItem(saw);
                        sides[button.getMySideIndex()] = newWest1;
                        // Uses the button's own side because its target view was created as -1.
                        showSide(button.getMySideIndex());
                        takeSawButton.setMySideIndex(-1);
                    } else if (button.equals(takeCableButton)) {
                        // Taking the cable reveals the door: openDoorButton goes live on north.
                        sides[button.getMySideIndex()] = newNorth;
                        showSide(button.getMySideIndex());
                        mainScene.getInventory().addItem(cable);
                        openDoorButton.setMySideIndex(button.getMySideIndex());
                        takeCableButton.setMySideIndex(-1);
                    } else if (button.equals(takeDrawingButton)) {
                        mainScene.getInventory().addItem(drawing);
                        sides[button.getMySideIndex()] = newEast;
                        showSide(button.getMySideIndex());
                        takeDrawingButton.setMySideIndex(-1);
                    } else if (button.equals(takeSharpenerButton)) {
                        // The sharpener hotspot keeps its side; instead the east box hotspot now
                        // leads straight to the emptied box view.
                        mainScene.getInventory().addItem(sharpener);
                        showSide(button.getViewSideIndex());
                        showBoxButton.setViewSideIndex(button.getViewSideIndex());
                    } else {
                        // Plain navigation hotspots: box, door text and safe code.
                        showSide(button.getViewSideIndex());
                    }
                    // Any matched button consumes the touch.
                    return true;
                }
        }

        // Unmatched touches, pad touches included, go on to TopRoom.
        return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
