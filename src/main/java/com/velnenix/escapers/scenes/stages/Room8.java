/*
 * Runs one escape-room stage in which a chain of puzzles unlocks the exit door, across 18 side
 * images. initRoom builds the sprites, items, side images, arrow targets and invisible touch
 * buttons. onAreaTouched switches views, adds items to the inventory and sets the puzzle flags.
 * viewIndexChanged starts the pack flight once the pack is set and the fire is lit, and shows the
 * stove fire sprite only on the stove views. The steps happen in order: pack set and fire lit,
 * then the flight, which unlocks the panel view, then two pliers steps that set isWireConnect,
 * which lets the keypad open so the code can show the exit.
 */
package com.velnenix.escapers.scenes.stages;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Room8 extends TopRoom {

    /**
     * Indexes into sides; the direction arrays and the button side checks use the same numbering.
     */
    private int OPEN_DOOR_INDEX =1,
            WEST_INDEX = 4,
            PAD_VIEW_INDEX = 3,
            STOVE_VIEW_INDEX = 9,
            STOVE_PACK_VIEW_INDEX = 10;

    /**
     * Invisible hit areas; a button reacts only while the current view equals its
     * getMySideIndex(), and setMySideIndex(-1) switches it off for good because no view has index
     * -1.
     */
    private UnseenButton nextLevelButton,
            showPadButton, showTableButton, showUnderStoveButton, showStoveButton,
            takeHammerButton, takeSaltButton, takePackButton, openFridgeButton,
            takeBookButton, usePackButton, usePliersButton, usePliersToFixButton,
            takePliersButton, openPadButton, takeSaltButton2, useFireButton, useFireButton2;

    private Item hammer, pliers, paper_salt, paper_fire, bulb_salt, book, pack;

    /**
     * Puzzle flags: isPackSet and isFireOn together trigger the flight, isPackFlying blocks all
     * touches during it, and isWireConnect unlocks the keypad.
     */
    private boolean isFireOn, isWireConnect, isPackFlying, isPackSet;

    /**
     * newWest and newWest1 replace sides[WEST_INDEX] as the puzzle advances; clickedData gathers
     * keypad presses and is searched for code.
     */
    private String newWest, newWest1, code, clickedData;

    /**
     * Keypad digits; they are touch areas that the handler reads only on PAD_VIEW_INDEX.
     */
    private ArrayList<UnseenButton> pads;
    private StageSprite packFly, stoveFire;

    public Room8(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        stoveFire = new StageSprite(StagePosition.applyH(213), StagePosition.applyV(363), StagePosition.applyH(60), StagePosition.applyV(12), getSmallSimpleTexture("fire_big.png"), getDepth());
        stoveFire.setVisible(false);
        packFly = new StageSprite(StagePosition.applyH(258), StagePosition.applyV(339), StagePosition.applyH(105), StagePosition.applyV(45), getTexture256("items/pack_animation.png"), getDepth());
        packFly.setVisible(false);
        packFly.setScale(0.4f);

        // paper_fire must be built first and paper_salt before book and bulb_salt, because later
        // constructors take them as their last argument; otherwise those items would get null.
        // hammer and paper_salt name each other's key and both name paper_fire; book and bulb_salt
        // pair the same way and both name paper_salt.
        paper_fire = new Item(ItemKeys.PAPER_FIRE_44, ItemKeys.NONE, getSmallSimpleTexture("items/paper_fire.png"), "items/paper_fire_big.jpg", null);
        hammer = new Item(ItemKeys.HAMMER_44, ItemKeys.PAPER_SALT_44, getSmallSimpleTexture("items/hammer.png"), "items/hammer_big.jpg", paper_fire);
        paper_salt = new Item(ItemKeys.PAPER_SALT_44, ItemKeys.HAMMER_44, getSmallSimpleTexture("items/paper_salt.png"), "items/paper_salt_big.jpg", paper_fire);
        book = new Item(ItemKeys.BOOK_44, ItemKeys.SALT_44, getSmallSimpleTexture("items/book.png"), "items/book_big.jpg", paper_salt);
        book.setCanBeRemoved(false);
        bulb_salt = new Item(ItemKeys.SALT_44, ItemKeys.BOOK_44, getSmallSimpleTexture("items/bulb_salt.png"), "items/bulb_salt_big.jpg", paper_salt);
        pliers = new Item(ItemKeys.PLIERS_44, ItemKeys.NONE, getSmallSimpleTexture("items/pliers.png"), "items/pliers_big.jpg", null);
        pack = new Item(ItemKeys.PACK_44, ItemKeys.NONE, getSmallSimpleTexture("items/pack.png"), "items/pack_big.jpg", null);

        // Fixed keypad sequence matched against clickedData; clickedData starts empty so a new
        // room needs the full sequence again.
        code = "386439";
        clickedData = "";
        isFireOn = false;
        isWireConnect = false;
        isPackFlying = false;
        isPackSet = false;
        isLevelComplete = false;

        currentViewIndex = 0;
        // The west image changes during play: west.jpg becomes west_panel.jpg after the pack
        // flight and then west_wire_connect.jpg after the second pliers step.
        newWest = "west_panel.jpg";
        newWest1 = "west_wire_connect.jpg";
        sides = new String[] {
                "north_door_key_close.jpg",             //0
                "north_door_exit.jpg",                  //1
                "north_key_close.jpg",                  //2
                "north_key_open.jpg",                   //3
                "west.jpg",                             //4
                "west_hammer.jpg",                      //5
                "west_no_hammer.jpg",                   //6
                "west_refrigerator.jpg",                //7
                "west_refrigerator_pack.jpg",           //8
                "west_stove.jpg",                       //9
                "west_stove_pack.jpg",                  //10
                "west_stove_panel.jpg",                 //11
                "west_stove_wire.jpg",                  //12
                "west_stove_wire_connect.jpg",          //13
                "south.jpg",                            //14
                "east.jpg",                             //15
                "east_table.jpg",                       //16
                "east_table_no_pliers.jpg",           //17
        };
        // Each direction array has one entry per sides entry and gives the side reached from that
        // index; for example, from side 0 left goes to 4 (west), right to 15 (east) and back to 14
        // (south). Side 1 points to itself everywhere, so the exit view has no way out. Keep all
        // three arrays the same length as sides.
        leftDirections = new int[] {WEST_INDEX, OPEN_DOOR_INDEX, WEST_INDEX, WEST_INDEX, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 0, 0, 0};
        rightDirections = new int[] {15, OPEN_DOOR_INDEX, 15, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, WEST_INDEX,  14, 14, 14};
        backDirections = new int[] {14, OPEN_DOOR_INDEX, 0, 0,   15, WEST_INDEX, WEST_INDEX, 15, 15, WEST_INDEX, WEST_INDEX, WEST_INDEX, WEST_INDEX, WEST_INDEX,   0, WEST_INDEX, 15, 15};

        nextLevelButton = new UnseenButton(178, 225, 125, 274, getDepth(), 1, 1);
        showPadButton = new UnseenButton(107, 271, 52, 77, getDepth(), 0, 2);
        // openFridgeButton and takePackButton share one rectangle; only the one whose side index
        // matches the current view (4 or 8) responds.
        openFridgeButton = new UnseenButton(78, 353, 112, 195, getDepth(), 4, 8);
        takePackButton = new UnseenButton(78, 353, 112, 195, getDepth(), 8, 4);
        showStoveButton = new UnseenButton(233, 333, 160, 106, getDepth(), WEST_INDEX, 9);
        showUnderStoveButton = new UnseenButton(242, 508, 144, 50, getDepth(), 4, 5);
        takeHammerButton = new UnseenButton(139, 233, 199, 112, getDepth(), 5, 6);
        usePackButton = new UnseenButton(160, 199, 174, 129, getDepth(), 9, 10);
        usePliersButton = new UnseenButton(178, 130, 129, 111, getDepth(), 11, 12);
        usePliersToFixButton = new UnseenButton(167, 4, 99, 120, getDepth(), 12, 13);
        takeBookButton = new UnseenButton(139, 215, 199, 299, getDepth(), 14, 14);
        takePliersButton = new UnseenButton(131, 441, 209, 86, getDepth(), 16, 17);
        takeSaltButton = new UnseenButton(135, 271, 66, 79, getDepth(), 16, 16);
        takeSaltButton2 = new UnseenButton(135, 271, 66, 79, getDepth(), 17, 17);
        showTableButton = new UnseenButton(119, 365, 234, 92, getDepth(), 15, 16);
        openPadButton = new UnseenButton(172, 8, 142, 119, getDepth(), 2, 3);
        // The two fire buttons share a rectangle so the fire can be lit on the stove view with or
        // without the pack (sides 9 and 10).
        useFireButton = new UnseenButton(161, 333, 173, 60, getDepth(), 9, 9);
        useFireButton2 = new UnseenButton(161, 333, 173, 60, getDepth(), 10, 10);

        // Order here decides nothing, since the handler matches by equality and then by side
        // index.
        buttons = new ArrayList<UnseenButton>(){{
            add(nextLevelButton);
            add(showPadButton);
            add(showStoveButton);
            add(showTableButton);
            add(showUnderStoveButton);
            add(takeBookButton);
            add(takeHammerButton);
            add(takePackButton);
            add(takePliersButton);
            add(takeSaltButton);
            add(takeSaltButton2);
            add(openFridgeButton);
            add(openPadButton);
            add(usePackButton);
            add(usePliersButton);
            add(usePliersToFixButton);
            add(useFireButton);
            add(useFireButton2);
        }};


        pads = new ArrayList<UnseenButton>(){{
            add(new UnseenButton(160, 230, 52, 49, getDepth(), "1"));
            add(new UnseenButton(217, 230, 52, 49, getDepth(), "2"));
            add(new UnseenButton(274, 230, 52, 49, getDepth(), "3"));
            add(new UnseenButton(160, 285, 52, 49, getDepth(), "4"));
            add(new UnseenButton(217, 285, 52, 49, getDepth(), "5"));
            add(new UnseenButton(274, 285, 52, 49, getDepth(), "6"));
            add(new UnseenButton(160, 339, 52, 49, getDepth(), "7"));
            add(new UnseenButton(217, 339, 52, 49, getDepth(), "8"));
            add(new UnseenButton(274, 339, 52, 49, getDepth(), "9"));
        }};

        // Buttons are attached and registered as touch areas, so onAreaTouched receives them.
        for (UnseenButton ub: buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }
        // Pads are hidden but still registered; the handler only reacts to them on PAD_VIEW_INDEX.
        for (UnseenButton pad: pads) {
            mainScene.attachChild(pad);
            mainScene.registerTouchArea(pad);
            pad.setVisible(false);
        }

        // Attached after the buttons, so these sprites sit above them in the scene's child order.
        mainScene.attachChild(stoveFire);
        mainScene.attachChild(packFly);

        super.initRoom();
    }


    @Override
    protected void viewIndexChanged() {
        // The base class runs first, then this room adds its own reaction to the new view.
        super.viewIndexChanged();
        // Starts the flight once, when the player comes back to the west view with the pack set
        // and fire on; setting isPackFlying at once stops a second view change from queuing
        // another flight and blocks touches.
        if(currentViewIndex == WEST_INDEX && isPackSet && isFireOn && !isPackFlying) {
            isPackFlying = true;
            // Scales the sprite from 0.4 to 1 over one second, then moves it from y 339 up to 58
            // over four seconds; the listener belongs only to the move step.
            packFly.registerEntityModifier(
                    new SequenceEntityModifier(
                        new ScaleModifier(1, 0.4f, 1),
                        new MoveYModifier(4, StagePosition.applyV(339), StagePosition.applyV(58), new IEntityModifier.IEntityModifierListener() {
                            // Runs when the move starts, after the scale step, so the sprite is
                            // hidden during that first second.
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                isPackFlying = true;
                                packFly.setVisible(true);
                            }

                            // Clearing isPackSet and isFireOn keeps the flight from starting
                            // again; the stove button now leads to the panel view 11 and the west
                            // image switches to the panel before the view is shown.
                            @Override
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                isPackFlying = false;
                                isPackSet = false;
                                isFireOn = false;
                                packFly.setVisible(false);
                                showStoveButton.setViewSideIndex(11);
                                sides[WEST_INDEX] = newWest;
                                showSide(WEST_INDEX);
                            }
                        })
                    ));

        }
        // The fire sprite appears only on the two stove views and only while isFireOn, so it also
        // disappears after the flight clears the flag.
        if(currentViewIndex == STOVE_VIEW_INDEX || currentViewIndex == STOVE_PACK_VIEW_INDEX)
            stoveFire.setVisible(isFireOn);
        else stoveFire.setVisible(false);
    }


    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        // Stays true while the pack flies, so every touch, including the inventory, is swallowed
        // until the flight ends.
        boolean result = true;
        if(!isPackFlying) {
            if(touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {
                // Arrow touches are handled inside checkArrows; nothing more is done here.
                if(checkArrows(touchArea)) {
                } else {
                    if(currentViewIndex == PAD_VIEW_INDEX) {
                        // Each pad press adds its digit to clickedData; for example, pressing
                        // 1,3,8,6,4,3,9 gives "1386439", which contains the code, so wrong leading
                        // presses do not need clearing.
                        if(pads.contains(touchArea)) {
                            for(UnseenButton pad: pads) {
                                if(pad.equals(touchArea)){
                                    clickedData += pad.getData();
                                    SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                                    break;
                                }
                            }
                            if(clickedData.contains(code)) {
                                showSide(OPEN_DOOR_INDEX);
                                // Arrows are hidden because the exit view points to itself in
                                // every direction.
                                hideArrows();
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                            }
                        }
                    }
                    // Pad touches also reach this loop, but pads are not in buttons, so they fall
                    // through to the base handler below.
                    for (final UnseenButton button : buttons) {
                        if(button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {
                            if(button.equals(nextLevelButton)) {
                                mainScene.attachChild(new FadeInScene());
                                isLevelComplete = true;
                                return true;
                            } else
                            if(button.equals(openPadButton)) {
                                // Without the wire fixed the keypad view stays shut, yet the touch
                                // is still consumed.
                                if(isWireConnect)
                                    showSide(button.getViewSideIndex());
                                return true;
                            } else
                            if(button.equals(takePackButton)) {
                                // Both fridge buttons are switched off, so the fridge cannot be
                                // opened again after the pack is taken.
                                mainScene.getInventory().addItem(pack);
                                showSide(button.getViewSideIndex());
                                openFridgeButton.setMySideIndex(-1);
                                takePackButton.setMySideIndex(-1);
                                return true;
                            } else
                            if(button.equals(takeHammerButton)) {
                                showSide(button.getViewSideIndex());
                                // Later visits under the stove now show the image without the
                                // hammer (side 6).
                                showUnderStoveButton.setViewSideIndex(button.getViewSideIndex());
                                takeHammerButton.setMySideIndex(-1);
                                mainScene.getInventory().addItem(hammer);
                                return true;
                            } else
                            if(button.equals(takeBookButton)) {
                                takeBookButton.setMySideIndex(-1);
                                mainScene.getInventory().addItem(book);
                                return true;
                            } else
                            if(button.equals(takePliersButton)) {
                                mainScene.getInventory().addItem(pliers);
                                showSide(button.getViewSideIndex());
                                // The east view's table button now opens the table image without
                                // pliers (17).
                                showTableButton.setViewSideIndex(button.getViewSideIndex());
                                button.setMySideIndex(-1);
                                return true;
                            } else
                            if(button.equals(takeSaltButton) || button.equals(takeSaltButton2)) {
                                mainScene.getInventory().addItem(bulb_salt);
                                takeSaltButton.setMySideIndex(-1);
                                takeSaltButton2.setMySideIndex(-1);
                                return true;
                            } else
                            if(button.equals(usePackButton)) {
                                // Works only with the pack selected; the pack leaves the inventory
                                // and the stove button now shows the stove with the pack (10).
                                if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.PACK_44) {
                                    mainScene.getInventory().removeSelectedItem();
                                    showSide(button.getViewSideIndex());
                                    showStoveButton.setViewSideIndex(button.getViewSideIndex());
                                    isPackSet = true;
                                }
                                return true;
                            } else
                            if(button.equals(useFireButton) || button.equals(useFireButton2)) {
                                // The fire sprite is shown at once here; viewIndexChanged keeps it
                                // in step with the view afterwards.
                                if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_FIRE_44) {
                                    mainScene.getInventory().removeSelectedItem();
                                    stoveFire.setVisible(true);
                                    isFireOn = true;
                                }
                                return true;
                            } else
                            if(button.equals(usePliersButton)) {
                                if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.PLIERS_44) {
                                    showSide(button.getViewSideIndex());
                                    showStoveButton.setViewSideIndex(button.getViewSideIndex());
                                    usePliersButton.setMySideIndex(-1);
                                }
                                return true;
                            } else
                            if(button.equals(usePliersToFixButton)) {
                                // Sets isWireConnect for the keypad and swaps the west image; the
                                // stove button now opens the connected-wire view (13).
                                if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.PLIERS_44) {
                                    showSide(button.getViewSideIndex());
                                    isWireConnect = true;
                                    sides[WEST_INDEX] = newWest1;
                                    showStoveButton.setViewSideIndex(button.getViewSideIndex());
                                    usePliersToFixButton.setMySideIndex(-1);
                                }
                                return true;
                            }
                            // Buttons without a special case (show pad, stove, table, under-stove,
                            // open fridge) only switch to their view side.
                            showSide(button.getViewSideIndex());
                            return true;
                        }
                    }
                    // no room button matched: let the base room handle the touch
                    result = super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
                }
            } else
                result = super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
        }


        // True unless a base handler returned otherwise.
        return result;
    }
}
