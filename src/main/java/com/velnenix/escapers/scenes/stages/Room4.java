/*
 * Runs the fourth escape room as a set of 18 side images joined by left, right and back arrow
 * tables, with invisible touch buttons that act only while the view shows the side stored in the
 * button and then add an item, swap a side image or move to another side. Item pairs name each
 * other's key and share a result item, chaining up to scopeReady; placing it on the south side
 * unlocks a window view chosen by the rotating Scope overlay on side 6. Opening the west closet
 * with the screw selected exposes a nine-key pad, and once the typed digits contain CODE the view
 * jumps to the open closet, whose button ends the level. Buttons retire by having their side set
 * to -1 and others become active by taking over a side, so the order of pickups lives in that
 * shared state.
 */
package com.velnenix.escapers.scenes.stages;

import android.util.Log;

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

public class Room4 extends TopRoom {

    private String newNorthWithNoGlasses;
    private String newSouthWithScope;
    private String newWestWithNoTripleLeg;
    private String newWestWithOpenCloset;

    /**
     * Items built once here and handed to the inventory on pickup; lens, tubes, tubesWithLens,
     * scopeTuneOn and scopeReady are only referenced as results of other items.
     */
    private Item scopeReady;
    private Item transp;
    private Item tripleLeg;
    private Item tubesWithLens;
    private Item lens;
    private Item scopeTuneOn;
    private Item glasses;
    private Item screw;

    private Item tubes;
    private Item secondTube;
    private Item tube;

    UnseenButton nextLevelButton;
    private UnseenButton lookAtMap;
    private UnseenButton lookAtBed;
    private UnseenButton takeTubeEast;
    private UnseenButton takeGlasses;
    private UnseenButton takeTripleLeg;
    private UnseenButton lookAtBasket;
    private UnseenButton takeTubeWest;
    private UnseenButton openCloset;
    private UnseenButton lookAtTable;
    private UnseenButton takeScrew;
    private UnseenButton takeTransp;
    private UnseenButton lookAtPad;
    private UnseenButton setScope;
    private UnseenButton lookAtTransp;
    private UnseenButton lookAtWindow;
    private ArrayList<UnseenButton> pads;

    /**
     * Side 6 is the only side where the Scope overlay is shown, and side 15 is the keypad view.
     */
    private int TRANSP_VIEW_INDEX = 6;
    private int PAD_VIEW_INDEX = 15;

    private Scope scopeTransp;

    /**
     * CODE is matched against clickedData, which holds every digit typed on the keypad since the
     * last success.
     */
    private String CODE = "3648",
            clickedData = "";

    public Room4(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        //items initialization
        scopeReady = new Item(ItemKeys.SCOPE_READY_4, ItemKeys.NONE, getSmallSimpleTexture("items/Scope_Ready.png"),
                "items/Scope_Ready_Big.jpg", null);
        // Each item names a partner key and a result: transp and scopeTuneOn point at each other
        // and both at scopeReady, and the same pairing links tripleLeg with tubesWithLens, lens
        // with tubes, glasses with screw and secondTube with tube; scopeReady has no partner and
        // no result, which ends the chain.
        transp = new Item(ItemKeys.TRANSP_4, ItemKeys.SCOPE_TUNE_ON_4, getSmallSimpleTexture("items/Transp.png"),
                "items/Transp_Big.jpg", scopeReady);
        scopeTuneOn = new Item(ItemKeys.SCOPE_TUNE_ON_4, ItemKeys.TRANSP_4, getSmallSimpleTexture("items/Scope_Ready.png"),
                "items/Scope_Tune_On_Big.jpg", scopeReady);
        tripleLeg = new Item(ItemKeys.TRIPLE_LEG_4, ItemKeys.TUBES_LENS_4, getSmallSimpleTexture("items/Triple_Leg.png"),
                "items/Triple_Leg_Big.jpg", scopeTuneOn);
        tubesWithLens = new Item(ItemKeys.TUBES_LENS_4, ItemKeys.TRIPLE_LEG_4, getSmallSimpleTexture("items/2Tubes_With_Lens.png"),
                "items/2Tubes_With_Lens_Big.jpg", scopeTuneOn);
        lens = new Item(ItemKeys.LENS_4, ItemKeys.TUBES_4, getSmallSimpleTexture("items/Lens.png"),
                "items/Lens_Big.jpg", tubesWithLens);
        tubes = new Item(ItemKeys.TUBES_4, ItemKeys.LENS_4, getSmallSimpleTexture("items/2Tubes.png"),
                "items/2Tubes_Big.jpg", tubesWithLens);
        glasses = new Item(ItemKeys.GLASSES_4, ItemKeys.SCREW_4, getSmallSimpleTexture("items/Glasses.png"),
                "items/Glasses_Big.jpg", lens);
        screw = new Item(ItemKeys.SCREW_4, ItemKeys.GLASSES_4, getSmallSimpleTexture("items/Screw.png"),
                "items/Screw_big.jpg", lens);
        // openCloset only compares the selected item key with SCREW_4 and never removes the screw
        // from the inventory.
        screw.setCanBeRemoved(false);
        secondTube = new Item(ItemKeys.SECOND_TUBE_4, ItemKeys.TUBE_4, getSmallSimpleTexture("items/Second_Tube.png"),
                "items/Second_Tube_Big.jpg", tubes);
        tube = new Item(ItemKeys.TUBE_4, ItemKeys.SECOND_TUBE_4, getSmallSimpleTexture("items/Tube.png"),
                "items/Tube_Big.jpg", tubes);

        // Replacement images written into sides when a pickup or action changes how a wall looks.
        newNorthWithNoGlasses = "North_Glasses_Taken.jpg";
        newSouthWithScope = "South_Scope_On.jpg";
        newWestWithNoTripleLeg = "West_TripleLeg_Taken.jpg";
        newWestWithOpenCloset = "West_Closet_Open.jpg";


        // The side index is the position in this array: 0 North, 2 East, 5 South and 11 West, with
        // the rest reached through buttons; 7 to 10 are the window views the Scope selects.
        sides = new String[]{
                "North.jpg",
                "North_Picture.jpg",
                "East.jpg",
                "East_Bed.jpg",
                "East_Bed_Tube_Taken.jpg",
                "South.jpg",
                "South_Trans.jpg",
                "3Ducks.jpg",
                "4Cows.jpg",
                "6Piramids.jpg",
                "8planes.jpg",
                "West.jpg",
                "West_Basket.jpg",
                "West_Basket_Empty.jpg",
                "West_Open.jpg",
                "West_Pad.jpg",
                "West_Table.jpg",
                "West_Table_Screw_Taken.jpg"
        };

        // Each table maps a side index to the side its arrow leads to; from North (0) left goes to
        // 11, right to 2 and back to 5, and every view's back entry returns to its wall, such as
        // 12 to 17 going back to 11.
        leftDirections = new int[]{
                11, 11, 0, 0, 0, 2, 2, 2, 2, 2, 2, 5, 5, 5, 5, 5, 5, 5};

        rightDirections = new int[]{
                2, 2, 5, 5, 5, 11, 11, 11, 11, 11, 11, 0, 0, 0, 0, 0, 0, 0};

        backDirections = new int[]{
                5, 0, 11, 2, 2, 0, 5, 5, 5, 5, 5, 2, 11, 11, 11, 11, 11, 11};

        // The last two arguments are the side a button acts on and the side it shows; openCloset
        // and lookAtPad start at -1 and stay inert until other actions assign them side 11.
        takeGlasses = new UnseenButton(163, 333, 35, 35, getDepth(), 0, 0);
        lookAtMap = new UnseenButton(176, 84, 127, 142, getDepth(), 0, 1);
        lookAtBed = new UnseenButton(159, 400, 290, 122, getDepth(), 2, 3);
        takeTubeEast = new UnseenButton(170, 314, 55, 73, getDepth(), 3, 4);
        takeTripleLeg = new UnseenButton(405, 371, 72, 165, getDepth(), 11, 11);
        lookAtBasket = new UnseenButton(0, 453, 40, 80, getDepth(), 11, 12);
        takeTubeWest = new UnseenButton(120, 286, 169, 148, getDepth(), 12, 13);
        openCloset = new UnseenButton(316, 259, 78, 168, getDepth(), -1, 11);
        lookAtTable = new UnseenButton(120, 377, 144, 42, getDepth(), 11, 16);
        takeScrew = new UnseenButton(71, 286, 148, 123, getDepth(), 16, 17);
        takeTransp = new UnseenButton(277, 29, 114, 114, getDepth(), 16, 16);
        lookAtPad = new UnseenButton(327, 326, 38, 38, getDepth(), -1, 15);
        // No arrow or other button leads to side 14, so this button is reached only through the
        // keypad success branch.
        nextLevelButton = new UnseenButton(327, 259, 94, 243, getDepth(), 14, 14);

        // All three south buttons start on side 5; setScope retires itself once the scope is
        // placed, and lookAtWindow and lookAtTransp test for that.
        setScope = new UnseenButton(158, 165, 159, 346, getDepth(), 5, 5);
        lookAtTransp = new UnseenButton(209, 387, 44, 97, getDepth(), 5, 6);
        lookAtWindow = new UnseenButton(176, 286, 127, 99, getDepth(), 5, 5);

        // Single-tile texture for the rotating overlay shown on side 6.
        TiledTextureRegion transpTexture = getTextureTiled(512, "South_Trans.png",
                1, 1);
        scopeTransp = new Scope(transpTexture, getDepth());

        pads = new ArrayList<UnseenButton>(){{
            // A three by three keypad on side 15 whose buttons carry the digits 1 to 9 as data;
            // these stay out of buttons and are read only by the pad branch of onAreaTouched.
            add(new UnseenButton(99, 48, 67, 56, getDepth(), "1"));
            add(new UnseenButton(175, 48, 67, 56, getDepth(), "2"));
            add(new UnseenButton(248, 48, 67, 56, getDepth(), "3"));

            add(new UnseenButton(99, 113, 67, 56, getDepth(), "4"));
            add(new UnseenButton(175, 113, 67, 56, getDepth(), "5"));
            add(new UnseenButton(248, 113, 67, 56, getDepth(), "6"));

            add(new UnseenButton(99, 175, 67, 56, getDepth(), "7"));
            add(new UnseenButton(175, 175, 67, 56, getDepth(), "8"));
            add(new UnseenButton(248, 175, 67, 56, getDepth(), "9"));
        }};

        // onAreaTouched tests buttons in this order and stops at the first one that matches the
        // touch and the current side.
        buttons = new ArrayList<UnseenButton>(){{
           add(nextLevelButton);
           add(takeGlasses);
           add(lookAtMap);
           add(lookAtBed);
           add(takeTubeEast);
           add(takeTripleLeg);
           add(lookAtBasket);
           add(takeTubeWest);
           add(openCloset);
           add(lookAtTable);
           add(takeScrew);
           add(takeTransp);
           add(setScope);
           add(lookAtTransp);
           add(lookAtWindow);
           add(lookAtPad);
        }};

        for(UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }

        for(UnseenButton pad : pads) {
            mainScene.attachChild(pad);
            mainScene.registerTouchArea(pad);
        }

        mainScene.attachChild(scopeTransp);
        mainScene.registerTouchArea(scopeTransp);

        super.initRoom();
    }


    @Override
    protected void viewIndexChanged() {
        super.viewIndexChanged();
        // Hides the overlay again as soon as the view leaves side 6.
        scopeTransp.setVisible(currentViewIndex == TRANSP_VIEW_INDEX);
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchX, float touchY) {
        // Only presses are handled here; releases, and touches for which isInventoryUsing is true,
        // go straight to TopRoom.
        if(touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {

            if (checkArrows(touchArea)) {
                return true;
            }

            // Each tap steps the Scope one notch; this branch does not return, so the touch still
            // runs through the button loop below.
            if(currentViewIndex == TRANSP_VIEW_INDEX && scopeTransp.equals(touchArea)) {
                scopeTransp.move();
                SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
            }
            if(currentViewIndex == PAD_VIEW_INDEX && pads.contains(touchArea)) {
                for(UnseenButton pad : pads) {
                    if(pad.equals(touchArea)) {
                        // Digits are appended without limit, so the code counts once it appears
                        // anywhere in the typed run: pressing 1, 3, 6, 4, 8 builds 13648, which
                        // contains 3648.
                        clickedData += pad.getData();
                        Log.d(TAG, pad.getData() + " ");
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                        break;
                    }
                }
                // On a match the view jumps to side 14, the open closet holding nextLevelButton,
                // the typed digits are cleared and the arrows are hidden.
                if(clickedData.contains(CODE)) {
                    showSide(nextLevelButton.getMySideIndex());
                    clickedData = "";
                    hideArrows();
                    SoundsEnum.playSound(SoundsEnum.SUCCESS);
                }
            }

            for(UnseenButton button : buttons) {
                // A button acts only while the view is on its own side, so setting that side to -1
                // retires it until another branch assigns a side again.
                if(button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {
                    if(button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;

                    } else if(button.equals(takeGlasses)) {
                        mainScene.getInventory().addItem(glasses);
                        // The north image loses the glasses and the button is retired, so they can
                        // be taken once.
                        sides[button.getMySideIndex()] = newNorthWithNoGlasses;
                        takeGlasses.setMySideIndex(-1);
                        showSide(button.getViewSideIndex());


                    } else if(button.equals(takeTubeEast)) {
                        mainScene.getInventory().addItem(secondTube);

                        // Side 3 is reachable only through lookAtBed, so pointing lookAtBed at
                        // side 4 stops the tube from being taken a second time.
                        lookAtBed.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());

                    }  else if(button.equals(takeTripleLeg)) {
                        mainScene.getInventory().addItem(tripleLeg);

                        sides[button.getMySideIndex()] = newWestWithNoTripleLeg;

                        // openCloset becomes active on side 11 only after the triple leg is gone.
                        openCloset.setMySideIndex(button.getMySideIndex());
                        takeTripleLeg.setMySideIndex(-1);

                        showSide(button.getViewSideIndex());

                    }  else if(button.equals(takeTubeWest)) {
                        mainScene.getInventory().addItem(tube);

                        // Side 12 is reached only from lookAtBasket; redirecting it to the empty
                        // basket view 13 keeps the tube from being taken again.
                        lookAtBasket.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());

                    }  else if(button.equals(openCloset)) {
                        // Without the screw selected the touch is consumed with no change; with
                        // it, side 11 passes to lookAtPad and openCloset retires.
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCREW_4){
                            sides[button.getMySideIndex()] = newWestWithOpenCloset;

                            lookAtPad.setMySideIndex(button.getMySideIndex());
                            button.setMySideIndex(-1);

                            showSide(button.getViewSideIndex());
                        }

                    }  else if(button.equals(takeScrew)) {
                        mainScene.getInventory().addItem(screw);

                        // No arrow leads to side 16, so from now on the table shows side 17, and
                        // takeTransp moves there with it, unless the transparency is already taken.
                        lookAtTable.setViewSideIndex(button.getViewSideIndex());
                        if(takeTransp.getMySideIndex() != -1) takeTransp.setMySideIndex(button.getViewSideIndex());
                        takeTransp.setViewSideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());

                    }  else if(button.equals(takeTransp)) {
                        // The view does not change; retiring takeTransp on whichever side it sits
                        // on, 16 or 17, is what prevents a second pickup.
                        mainScene.getInventory().addItem(transp);

                        button.setMySideIndex(-1);

                    }  else if(button.equals(setScope)) {
                        // Placing the scope uses up the selected item and swaps the south image;
                        // setScope's side then becomes -1, which unlocks lookAtWindow and
                        // lookAtTransp.
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCOPE_READY_4){
                            mainScene.getInventory().removeSelectedItem();

                            sides[button.getMySideIndex()] = newSouthWithScope;

                            button.setMySideIndex(-1);

                            showSide(button.getViewSideIndex());
                        }

                    } else if(button.equals(lookAtWindow)) {
                        // The window view depends on where the Scope was left: position 1 shows
                        // side 7, 3 side 9, 6 side 8 and 8 side 10; any other position gives -1
                        // and the touch does nothing.
                        if(setScope.getMySideIndex() == -1) {
                            if(scopeTransp.getImageIndex() != -1)
                                showSide(scopeTransp.getImageIndex());
                        }

                    } else if(button.equals(lookAtTransp)) {
                        // Before the scope is placed this touch is consumed without moving the
                        // view.
                        if(setScope.getMySideIndex() == -1)
                            showSide(button.getViewSideIndex());

                    } else {
                        // Plain look buttons just move to their view side.
                        showSide(button.getViewSideIndex());
                    }

                    // Returning here ends the loop, so one touch triggers at most one button.
                    return true;
                }
            }
        }
        return super.onAreaTouched(touchEvent, touchArea, touchX, touchY);
    }

    /**
     * Rotating overlay on side 6 whose notch position selects the side lookAtWindow opens.
     */
    class Scope extends StageObject {
        /**
         * Rotation angles for positions 0 to 10; move applies the entry at the new position.
         */
        private int[] rotate = new int[]{
                34, 19, 0, -12, -32, -52, -75, -89, -117, -127, -139
        };

        /**
         * Starts at position 2 moving left, so taps from the start visit 1, 0, 1, 2 and onward.
         */
        private int position = 2;
        private boolean moveRight = false;

        public Scope(TiledTextureRegion pTextureRegion, int depth) {
            super(82, 144, 314, 314, pTextureRegion, 0, depth);
            // Hidden until viewIndexChanged shows it on side 6.
            setVisible(false);
        }

        public void move() {
            // At either end the direction flips before stepping, so the position bounces between 0
            // and 10 and stays inside rotate: at 10 moving right it flips and goes to 9.
            if(position == 10 || position == 0) {
                moveRight = !moveRight;
            }
            if(moveRight) {
                position++;
            } else {
                position--;
            }
            setRotation(rotate[position]);
        }

        public int getImageIndex() {
            switch(position) {
                case 1:
                    return 7;
                case 3:
                    return 9;
                case 6:
                    return 8;
                case 8:
                    return 10;
                default:
                    return -1;
            }
        }
    }
}
