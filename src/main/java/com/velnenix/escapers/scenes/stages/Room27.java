/*
 * Runs one escape-room stage laid out as six views: the player collects items, works the east and
 * south views, turns rods into shaped rods on the anvil and fits three of them into the hatch to
 * reach the exit. initRoom builds the items, the view images, the arrow tables and invisible tap
 * areas. onAreaTouched sends each tap to the button that is both the touched area and placed on
 * the current view. Progress is kept in the buttons' side indices: a button is switched off by
 * setting its side to -1, and the next step is switched on by giving it a real view. Counters
 * track pick hits, rods taken and rods fitted.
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

public class Room27 extends TopRoom {
    
    /**
     * Invisible tap areas. Each one reacts only while its side index equals the view on screen, so
     * setting that index to -1, which names no entry of sides, takes it out of play.
     */
    private UnseenButton takeRod;
    private UnseenButton takeMonger;
    private UnseenButton takeLighter;
    private UnseenButton takeFur;
    UnseenButton nextLevelButton;
    private UnseenButton lookAtHatch;
    private UnseenButton useSixEdgeRod;
    private UnseenButton useThreeEdgeRod; 
    private UnseenButton useFourEdgeRod; 
    private UnseenButton takePick;
    private UnseenButton useCoal;
    private UnseenButton useMonger;
    private UnseenButton useLighter;
    private UnseenButton useFur;
    private UnseenButton usePick;
    private UnseenButton useRod;
    private UnseenButton useAnvil;
    private UnseenButton takePapers;
    
    /**
     * Shaped rods fitted into the hatch. Reaching exactly 3 shows the exit view at the end of the
     * tap that fits the last rod.
     */
    private int usedRods = 0;
    
    private Item rod_metal;
    private Item rod_metal_hot;
    private Item paper_rod_metal_3;
    private Item paper_rod_metal_4;
    private Item paper_rod_metal_6;
    private Item rod_metal_shape_3;
    private Item rod_metal_shape_4;
    private Item rod_metal_shape_6;
    private Item mongers;
    private Item lighter;
    private Item fur;
    private Item coal;
    private Item pick;
    private Item paper_6;
    private Item paper_3;
    private Item paper_4;
    
    /**
     * Pick hits on the east view. Hit 1 gives coal, hits 2 to 4 only click, and hit 5 uncovers the
     * papers.
     */
    private int pickUsageCntr = 0;
    /**
     * Rods taken from the west view. The third take switches takeRod off.
     */
    private int takeRodCntr = 0;
    
    /**
     * Replacement images written into sides as steps finish, so a view shows its changed state
     * when the player comes back to it.
     */
    private String eastCoalLess;
    private String eastNoPapers;
    private String eastPapers;
    private String westNoFur;
    private String southCoal;
    private String southCoalFiery;
    private String southCoalHot;
    private String southNoPick;
    
    public Room27(GameScene scene) {
        super(scene);
    }

    /**
     * Fills the items, sides, the three direction tables and buttons, then calls super.initRoom()
     * as its last step.
     */
    @Override
    protected void initRoom() {
        // Finished paper-wrapped rods. They are built with ItemKeys.NONE and no result item, and
        // onAreaTouched takes them only at useAnvil.
        paper_rod_metal_3 = new Item(ItemKeys.PAPER_ROD_METAL_3_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/paper_rod_metal_3.png"), "items/paper_rod_metal_3_big.jpg", null);
        paper_rod_metal_4 = new Item(ItemKeys.PAPER_ROD_METAL_4_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/paper_rod_metal_4.png"), "items/paper_rod_metal_4_big.jpg", null);
        paper_rod_metal_6 = new Item(ItemKeys.PAPER_ROD_METAL_6_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/paper_rod_metal_6.png"), "items/paper_rod_metal_6_big.jpg", null);
        
        // Each paper is built with the hot rod's key and the paper-rod item of the same number.
        // For example, paper_3 pairs ROD_METAL_HOT_27 with paper_rod_metal_3.
        paper_3 = new Item(ItemKeys.PAPER_3_27, ItemKeys.ROD_METAL_HOT_27, 
                getSmallSimpleTexture("items/paper_3.png"), "items/paper_3_big.jpg", paper_rod_metal_3);
        paper_4 = new Item(ItemKeys.PAPER_4_27, ItemKeys.ROD_METAL_HOT_27, 
                getSmallSimpleTexture("items/paper_4.png"), "items/paper_4_big.jpg", paper_rod_metal_4);
        paper_6 = new Item(ItemKeys.PAPER_6_27, ItemKeys.ROD_METAL_HOT_27, 
                getSmallSimpleTexture("items/paper_6.png"), "items/paper_6_big.jpg", paper_rod_metal_6);
        
        // The key array and the item array pair up by position: PAPER_3_27 with paper_rod_metal_3,
        // PAPER_4_27 with paper_rod_metal_4, PAPER_6_27 with paper_rod_metal_6. This matches the
        // papers above, so reordering one array without the other breaks that match.
        rod_metal_hot = new Item(ItemKeys.ROD_METAL_HOT_27, new int[] { ItemKeys.PAPER_3_27, ItemKeys.PAPER_4_27, ItemKeys.PAPER_6_27 }, 
                getSmallSimpleTexture("items/rod_metal_hot.png"), "items/rod_metal_hot_big.jpg", 
                new Item[] { paper_rod_metal_3, paper_rod_metal_4, paper_rod_metal_6 });
        
        coal = new Item(ItemKeys.COAL_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/coal.png"), "items/coal_big.jpg", null);

        fur = new Item(ItemKeys.FUR_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/fur.png"), "items/fur_big.jpg", null);
        
        lighter = new Item(ItemKeys.LIGHTER_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/lighter.png"), "items/lighter_big.jpg", null);
        
        mongers = new Item(ItemKeys.MONGERS_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/mongers.png"), "items/mongers_big.jpg", null);

        pick = new Item(ItemKeys.PICK_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/pick.png"), "items/pick_big.jpg", null);

        rod_metal = new Item(ItemKeys.ROD_METAL_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/rod_metal.png"), "items/rod_metal_big.jpg", null);

        rod_metal_shape_3 = new Item(ItemKeys.ROD_METAL_SHAPE_3_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/rod_metal_shape_3.png"), "items/rod_metal_shape_3_big.jpg", null);
        rod_metal_shape_4 = new Item(ItemKeys.ROD_METAL_SHAPE_4_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/rod_metal_shape_4.png"), "items/rod_metal_shape_4_big.jpg", null);
        rod_metal_shape_6 = new Item(ItemKeys.ROD_METAL_SHAPE_6_27, ItemKeys.NONE, 
                getSmallSimpleTexture("items/rod_metal_shape_6.png"), "items/rod_metal_shape_6_big.jpg", null);
        
        eastCoalLess = "east_coal02.jpg";
        eastNoPapers = "east_coal_no_paper.jpg";
        eastPapers = "east_coal_paper.jpg";
        westNoFur = "west_no_fur.jpg";
        southCoal = "south_coal.jpg";
        southCoalFiery = "south_coal_fire.jpg";
        southCoalHot = "south_coal_hot.jpg";
        southNoPick = "south_no_pick.jpg";
        
        // Starting image for views 0 to 5. No entry in the direction tables below is 1 or 2, so
        // those two hatch views are reached only through buttons.
        sides = new String[] {"north.jpg", "north_hatch.jpg", "north_hatch_exit.jpg", "east_coal.jpg", "south.jpg", "west.jpg"}; 
        // Arrow targets for each current view. For example, from view 3 left goes to 0, right to 4
        // and back to 5. From views 1 and 2, left and right act as from view 0, and back returns
        // to 0.
        leftDirections = new int[] { 5, 5, 5, 0, 3, 4 };
        rightDirections = new int[] { 3, 3, 3, 4, 5, 0 };
        backDirections = new int[] { 4, 0, 0, 5, 0, 3 };

        // takeRod sits on west view 5 and can be tapped three times, as takeRodCntr allows.
        takeRod = new UnseenButton(272, 385, 88, 56, getDepth(), 5, 5);
        takeMonger = new UnseenButton(130, 354, 63, 63, getDepth(), 5, 5);
        takeLighter = new UnseenButton(193, 406, 80, 35, getDepth(), 5, 5);
        takeFur = new UnseenButton(131, 255, 121, 51, getDepth(), 5, 5);
        // nextLevelButton lives on view 2, which no arrow leads to. That view is shown only once
        // usedRods reaches 3.
        nextLevelButton = new UnseenButton(47, 78, 369, 396, getDepth(), 2, 2);
        // lookAtHatch sits on view 0 and has no case of its own, so a tap on it falls to the else
        // branch and shows view 1, where the three rod slots are.
        lookAtHatch = new UnseenButton(162, 274, 158, 158, getDepth(), 0, 1);
        useSixEdgeRod = new UnseenButton(188, 0, 106, 106, getDepth(), 1, 1);
        useThreeEdgeRod = new UnseenButton(47, 429, 130, 114, getDepth(), 1, 1);
        useFourEdgeRod = new UnseenButton(293, 419, 139, 123, getDepth(), 1, 1);
        // takePick has the same top-left corner as takeRod but lives on south view 4, while
        // takeRod is on west view 5.
        takePick = new UnseenButton(272, 385, 145, 56, getDepth(), 4, 4);
        // The five south-view buttons share one rectangle. Only useCoal starts active, and each
        // successful step hands view 4 to the next button, so at most one of them answers at a
        // time.
        useCoal = new UnseenButton(176, 354, 96, 87, getDepth(), 4, 4);
        useMonger = new UnseenButton(176, 354, 96, 87, getDepth(), -1, 4);
        useLighter = new UnseenButton(176, 354, 96, 87, getDepth(), -1, 4);
        useFur = new UnseenButton(176, 354, 96, 87, getDepth(), -1, 4);
        useRod = new UnseenButton(176, 354, 96, 87, getDepth(), -1, 4);
        // usePick and useAnvil work on east view 3. takePapers starts switched off and is switched
        // on by the fifth pick hit.
        usePick = new UnseenButton(83, 388, 193, 177, getDepth(), 3, 3);
        useAnvil = new UnseenButton(276, 368, 141, 73, getDepth(), 3, 3);
        takePapers = new UnseenButton(106, 474, 142, 69, getDepth(), -1, 3);
        
        // An anonymous ArrayList subclass whose instance initializer adds every button. This list
        // is what onAreaTouched searches.
        buttons = new ArrayList<UnseenButton>() {
            {
                add(takeRod);
                add(takeMonger);
                add(takeLighter);
                add(takeFur);
                add(nextLevelButton);
                add(lookAtHatch);
                add(useSixEdgeRod);
                add(useThreeEdgeRod);
                add(useFourEdgeRod);
                add(takePick);
                add(useCoal);
                add(useMonger);
                add(useLighter);
                add(useFur);
                add(useRod);
                add(usePick);
                add(useAnvil);
                add(takePapers);
            }
        };
        
        // Every button is attached and registered as a touch area up front. Whether it reacts is
        // decided later by its side index.
        for (UnseenButton button : buttons) {
            mainScene.attachChild(button);
            mainScene.registerTouchArea(button);
        }
        
        super.initRoom();
    }
    
    /**
     * Acts only on finger-down events when the inventory is not in use. Arrows get the first
     * chance, then the matching active button runs its step, and anything left unmatched goes to
     * the superclass.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
            if (checkArrows(pTouchArea)) {
                return true;
            }
            for (final UnseenButton button : buttons) {
                // The side check stops switched-off buttons and buttons of other views from
                // reacting, even though all of them stay registered.
                if (button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
                    // Ends the stage: a FadeInScene is attached, isLevelComplete is set and the
                    // success sound plays.
                    if (button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
                        SoundsEnum.playSound(SoundsEnum.SUCCESS);
                    } else if (button.equals(takeRod)) {
                        // The same rod_metal object is added on each take.
                        takeRodCntr++;
                        mainScene.getInventory().addItem(rod_metal);
                        if (takeRodCntr == 3) {
                            button.setMySideIndex(-1);
                        }
                    } else if (button.equals(takeMonger)) {
                        mainScene.getInventory().addItem(mongers);
                        button.setMySideIndex(-1);
                    } else if (button.equals(takeLighter)) {
                        mainScene.getInventory().addItem(lighter);
                        button.setMySideIndex(-1);
                    } else if (button.equals(takeFur)) {
                        mainScene.getInventory().addItem(fur);
                        // sides is indexed with the button's side before that side is set to -1.
                        // Swapping these steps would index sides with -1 and throw.
                        sides[button.getMySideIndex()] = westNoFur;
                        showSide(button.getMySideIndex());
                        button.setMySideIndex(-1);
                    } else if (button.equals(useSixEdgeRod)) {
                        // Each hatch slot accepts only its own shape. A wrong selection does
                        // nothing, and the slot stays active after use.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.ROD_METAL_SHAPE_6_27) {
                            mainScene.getInventory().removeSelectedItem();
                            SoundsEnum.playSound(SoundsEnum.SIMPLE_CLICK);
                            usedRods++;
                        }
                    } else if (button.equals(useThreeEdgeRod)) {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.ROD_METAL_SHAPE_3_27) {
                            mainScene.getInventory().removeSelectedItem();
                            SoundsEnum.playSound(SoundsEnum.SIMPLE_CLICK);
                            usedRods++;
                        }
                    } else if (button.equals(useFourEdgeRod)) {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.ROD_METAL_SHAPE_4_27) {
                            mainScene.getInventory().removeSelectedItem();
                            SoundsEnum.playSound(SoundsEnum.SIMPLE_CLICK);
                            usedRods++;
                        }
                    } else if (button.equals(takePick)) {
                        mainScene.getInventory().addItem(pick);
                        sides[button.getMySideIndex()] = southNoPick;
                        button.setMySideIndex(-1);
                        // The button is already switched off here, so the view to show is read
                        // from getViewSideIndex rather than from the cleared side.
                        showSide(button.getViewSideIndex());
                    } else if (button.equals(useCoal)) {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.COAL_27) {
                            mainScene.getInventory().removeSelectedItem();
                            // Coal goes first. Only coal is accepted, and it swaps the south
                            // image.
                            sides[button.getMySideIndex()] = southCoal;
                            button.setMySideIndex(-1);
                            // The next step takes over view 4, read from this button's view index
                            // because its own side is cleared just above.
                            useMonger.setMySideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        }
                    } else if (button.equals(useMonger)) {
                        // The mongers step changes no image. It only passes view 4 on to
                        // useLighter.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.MONGERS_27) {
                            mainScene.getInventory().removeSelectedItem();
                            button.setMySideIndex(-1);
                            useLighter.setMySideIndex(button.getViewSideIndex());
                        }
                    } else if (button.equals(useLighter)) {
                        // The lighter changes the south image and then hands view 4 to useFur.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.LIGHTER_27) {
                            mainScene.getInventory().removeSelectedItem();
                            sides[button.getMySideIndex()] = southCoalFiery;
                            button.setMySideIndex(-1);
                            useFur.setMySideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        }
                    } else if (button.equals(useFur)) {
                        // Fur is the last hearth step. It changes the image again and switches on
                        // useRod, which keeps view 4 from then on.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.FUR_27) {
                            mainScene.getInventory().removeSelectedItem();
                            sides[button.getMySideIndex()] = southCoalHot;
                            button.setMySideIndex(-1);
                            useRod.setMySideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        }
                    } else if (button.equals(useRod)) {
                        // useRod is never switched off, so a cold rod can be swapped for
                        // rod_metal_hot on each tap that has one selected.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.ROD_METAL_27) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(rod_metal_hot);
                        }
                    } else if (button.equals(useAnvil)) {
                        // Each paper-rod key maps to the shaped rod with the same number, for
                        // example PAPER_ROD_METAL_4_27 gives rod_metal_shape_4. Any other
                        // selection does nothing.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_ROD_METAL_3_27) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(rod_metal_shape_3);
                        } else if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_ROD_METAL_4_27) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(rod_metal_shape_4);
                        } else if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_ROD_METAL_6_27) {
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(rod_metal_shape_6);
                        }
                    } else if (button.equals(usePick)) {
                        // Only a selected pick counts. Each hit raises pickUsageCntr before the
                        // branches below read it.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PICK_27) {
                            pickUsageCntr++;
                            SoundsEnum.playSound(SoundsEnum.SIMPLE_CLICK);
                            // first hit yields coal, the fifth uncovers the papers
                            if (pickUsageCntr == 1) {
                                sides[button.getMySideIndex()] = eastCoalLess;
                                mainScene.getInventory().addItem(coal);
                            } else if (pickUsageCntr >= 5) {
                                sides[button.getMySideIndex()] = eastPapers;
                                button.setMySideIndex(-1);
                                // The pick is removed from the inventory only on the final hit, so
                                // it stays selected through hits 2 to 4.
                                mainScene.getInventory().removeSelectedItem();
                                // takePapers takes over view 3 from the pick area that was just
                                // switched off.
                                takePapers.setMySideIndex(button.getViewSideIndex());
                            }
                            // Runs on every hit, including hits 2 to 4 that change nothing else,
                            // so any image swap above shows at once.
                            showSide(button.getViewSideIndex());
                        }
                    } else if (button.equals(takePapers)) {
                        // All three papers come from a single tap, after which the east view shows
                        // the empty image.
                        mainScene.getInventory().addItem(paper_3);
                        mainScene.getInventory().addItem(paper_4);
                        mainScene.getInventory().addItem(paper_6);
                        sides[button.getMySideIndex()] = eastNoPapers;
                        button.setMySideIndex(-1);
                        showSide(button.getViewSideIndex());
                    } else {
                        // Buttons with no case of their own, such as lookAtHatch, only switch to
                        // their view.
                        showSide(button.getViewSideIndex());
                    }
                    // Checked after every handled tap, so the exit view appears right after the
                    // third rod is fitted. hideArrows() is called along with it.
                    if (usedRods == 3) {
                        showSide(nextLevelButton.getMySideIndex());
                        hideArrows();
                    }
                    return true;
                }
            }
            // No active button matched the touched area, so the superclass handles it.
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        // Events that are not finger-down, and touches while the inventory is in use, skip the
        // room logic.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
