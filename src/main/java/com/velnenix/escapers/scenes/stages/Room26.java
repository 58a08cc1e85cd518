/*
 * Builds one escape room as twenty numbered views and runs its puzzles by touch. initRoom creates
 * the items, the image list, the per-view arrow tables, the invisible hotspots and a nine-key
 * keypad, registers them with the main scene, and then hands over to TopRoom. onAreaTouched finds
 * the touched hotspot, acts only if that hotspot belongs to the view now shown, and then changes
 * view, adds an item to the inventory or uses up the selected item. Progress is kept by
 * retargeting hotspots, rewriting entries of sides and setting two flags. Because of this, the
 * puzzle steps must happen in order: lens before paper, PEDIGREE_OPEN_26 before the key, and the
 * key before the exit.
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
 * A room whose views are indexes into sides. Each hotspot carries the view it sits on and the view
 * it opens, and handlers change these at run time to record progress.
 */
public class Room26 extends TopRoom {

    /**
     * Items handed to the inventory. Pairs such as opener and pedigree, glue and paper_stripe, and
     * binoculars and screw name each other's key in the second constructor argument and share the
     * same last argument.
     */
    private Item key;
    private Item opener;
    private Item pedigree;
    private Item pedigree_open;
    private Item paper;
    private Item glue;
    private Item paper_stripe;
    private Item lens;
    private Item binoculars;
    private Item screw;

    /**
     * Invisible hotspots. Some pairs share one rectangle but sit on different views, so only one
     * of each pair answers a touch: nextLevelButton and openDoorButton, or usePaperButton and
     * showPaperCodeButton.
     */
    private UnseenButton nextLevelButton;
    private UnseenButton openDoorButton;
    private UnseenButton showBoxButton;
    private UnseenButton showUnderBoxButton;
    private UnseenButton takePedigreeButton;
    private UnseenButton takeScrewButton;
    private UnseenButton usePedigreeButton;
    private UnseenButton takeBinocularButton;
    private UnseenButton takeKeyButton;
    private UnseenButton showMicroscopeButton;
    private UnseenButton useLensButton;
    private UnseenButton usePaperButton;
    private UnseenButton showPaperCodeButton;
    private UnseenButton takeGlueButton;
    private UnseenButton takePaperButton;
    private UnseenButton showGarbageButton;
    private UnseenButton showSafeCodeButton;
    private UnseenButton takeOpenerButton;

    /**
     * Digit keys of the safe keypad. They are kept out of buttons so they are handled only while
     * the keypad view is shown.
     */
    private ArrayList<UnseenButton> pads;

    /**
     * Set when the lens is used on the microscope. usePaperButton refuses paper until this is
     * true.
     */
    private boolean isMicroscopeFixed;
    /**
     * Replacement file names written into sides[6]: the first after the binoculars are taken, the
     * second after PEDIGREE_OPEN_26 is used, and the third after the key is taken.
     */
    private String newWest;
    private String newWest1;
    private String newWest2;
    /**
     * This is a field, not a constant, because a correct code sets it to -1. No view has that
     * index, so the keypad stops responding after that.
     */
    private int PAD_VIEW_INDEX = 18;
    private int SAFE_OPEN_INDEX = 19;

    /**
     * Set once paper is placed under the fixed microscope. showPaperCodeButton changes view only
     * after this is true.
     */
    private boolean isPaperSet;

    /**
     * Every digit typed on the keypad is appended here and the string is never cleared. The code
     * can therefore match anywhere in the typing history, for example after a wrong first press.
     */
    private String clickedData;
    private String code;

    public Room26(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom(){

        // Items whose last argument is null are plain. opener, pedigree, glue, paper_stripe,
        // binoculars and screw instead point at pedigree_open, paper or lens.
        key = new Item(ItemKeys.KEY_26, ItemKeys.NONE, getSmallSimpleTexture("items/key.png"), "items/key_big.jpg", null);
        pedigree_open = new Item(ItemKeys.PEDIGREE_OPEN_26, ItemKeys.NONE, getSmallSimpleTexture("items/pedigree_open.png"), "items/pedigree_open_big.jpg", null);
        opener = new Item(ItemKeys.OPENER_26, ItemKeys.PEDIGREE_26, getSmallSimpleTexture("items/opener.png"), "items/opener_big.jpg", pedigree_open);
        pedigree = new Item(ItemKeys.PEDIGREE_26, ItemKeys.OPENER_26, getSmallSimpleTexture("items/pedigree.png"), "items/pedigree_big.jpg", pedigree_open);

        paper = new Item(ItemKeys.PAPER_26, ItemKeys.NONE, getSmallSimpleTexture("items/paper.png"), "items/paper_big.jpg", null);
        glue = new Item(ItemKeys.GLUE_26, ItemKeys.PAPER_STRIPE_26, getSmallSimpleTexture("items/glue.png"), "items/glue_big.jpg", paper);
        paper_stripe = new Item(ItemKeys.PAPER_STRIPE_26, ItemKeys.GLUE_26, getSmallSimpleTexture("items/paper_stripe.png"), "items/paper_stripe_big.jpg", paper);

        lens = new Item(ItemKeys.LENS_26, ItemKeys.NONE, getSmallSimpleTexture("items/lens.png"), "items/lens_big.jpg", null);
        binoculars = new Item(ItemKeys.BINOCULAR_26, ItemKeys.SCREW_26, getSmallSimpleTexture("items/binoculars.png"), "items/binoculars_big.jpg", lens);
        screw = new Item(ItemKeys.SCREW_26, ItemKeys.BINOCULAR_26, getSmallSimpleTexture("items/screwdriver.png"), "items/screwdriver_big.jpg", lens);

        isMicroscopeFixed = false;
        isPaperSet = false;
        isLevelComplete = false;
        currentViewIndex = 0;

        clickedData = "";
        code = "5489";

        newWest = "west_no_binoculars.jpg";
        newWest1 = "west_pedigree.jpg";
        newWest2 = "west_pedigree_no_key.jpg";

        // The view index is the position in this array. Handlers overwrite entry 6 at run time, so
        // the west image depends on progress.
        sides = new String[]{
                "north.jpg",
                "north_exit.jpg",
                "north_pedigree.jpg",
                "north_no_pedigree.jpg",
                "north_screwdriver.jpg",
                "north_no_screwdriver.jpg",
                "west.jpg",
                "south.jpg",
                "south_microscope_green.jpg",
                "south_microscope_lens.jpg",
                "south_microscope_paper.jpg",
                "south_microscope_red.jpg",
                "south_paper.jpg",
                "east.jpg",
                "east_bin_clear.jpg",
                "east_bin_glue.jpg",
                "east_bin_paper.jpg",
                "east_safe.jpg",
                "east_safe_code.jpg",
                "east_safe_opener.jpg"
        };

        // These tables run parallel to sides, with twenty entries each. For example, view 0 gives
        // 6, 13 and 7 in the three tables, while view 1 gives 1 in all of them.
        leftDirections = new int[]{
                6, 1, 6, 6, 6, 6, 7, 13, 13, 13, 13, 13, 13,  0,  0,  0,  0,  0,  0,  0
        };
        rightDirections = new int[]{
                13,  1, 13, 13, 13, 13,  0,  6,  6,  6,  6,  6,  6,  7,  7,  7,  7,  7,  7,  7
        };
        backDirections = new int[]{
                7,  1,  0,  0,  0,  0, 13,  0,  7,  7,  7,  7,  7,  6, 13, 13, 13, 13, 13, 13
        };

        // In the last two arguments, the first is the view the hotspot belongs to and the second
        // is the view shown on touch. For example, openDoorButton (0, 1) sits on view 0 and leads
        // to view 1, where nextLevelButton (1, 1) then answers.
        nextLevelButton = new UnseenButton(182,236,115,261, getDepth(), 1, 1);
        openDoorButton = new UnseenButton(182,236,115,261, getDepth(), 0, 1);
        showBoxButton = new UnseenButton(43,457,82,59, getDepth(), 0, 2);
        showUnderBoxButton = new UnseenButton(349,507,90,50, getDepth(), 0, 4);
        takePedigreeButton = new UnseenButton(147,215, 182, 192, getDepth(), 2, 3);
        takeScrewButton = new UnseenButton(111,251, 253, 130, getDepth(), 4, 5);
        usePedigreeButton = new UnseenButton(104,471, 91, 84, getDepth(), 6, 6);
        takeBinocularButton = new UnseenButton(277,246, 85, 48, getDepth(), 6, 6);
        takeKeyButton = new UnseenButton(256,479, 73, 76, getDepth(), 6, 6);
        showMicroscopeButton = new UnseenButton(116,340, 79, 87, getDepth(), 7, 11);
        useLensButton = new UnseenButton(224,111, 103, 97, getDepth(), 11, 8);
        usePaperButton = new UnseenButton(155,270, 189, 118, getDepth(), 8, 10);
        showPaperCodeButton = new UnseenButton(155,270, 189, 118, getDepth(), 10, 9);
        showGarbageButton = new UnseenButton(265,405, 79, 123, getDepth(), 13, 16);
        showSafeCodeButton = new UnseenButton(169,374, 69, 61, getDepth(), 13, 18);
        takePaperButton = new UnseenButton(159,317, 167, 113, getDepth(), 16, 15);
        // The glue only becomes reachable once the paper stripe is taken out of the bin
        takeGlueButton = new UnseenButton(274,370, 116, 82, getDepth(), -1, 14);
        // takeOpenerButton sits on the open-safe view 19, which can be reached only through the
        // keypad.
        takeOpenerButton = new UnseenButton(173,195, 131, 83, getDepth(), SAFE_OPEN_INDEX, 17);

        // A match needs both identity with the touched area and a matching view index. No two
        // hotspots in this list share a view and a rectangle.
        buttons = new ArrayList<UnseenButton>(){{
            add(nextLevelButton);
            add(showBoxButton);
            add(showGarbageButton);
            add(showMicroscopeButton);
            add(showPaperCodeButton);
            add(showSafeCodeButton);
            add(showUnderBoxButton);
            add(takeBinocularButton);
            add(takeGlueButton);
            add(takeKeyButton);
            add(takeOpenerButton);
            add(takePaperButton);
            add(takePedigreeButton);
            add(takeScrewButton);
            add(openDoorButton);
            add(useLensButton);
            add(usePaperButton);
            add(usePedigreeButton);
        }};

        pads = new ArrayList<UnseenButton>(){{
            add(new UnseenButton(100, 92, 86, 97, getDepth(), "1"));
            add(new UnseenButton(195, 92, 86, 97, getDepth(), "2"));
            add(new UnseenButton(288, 92, 86, 97, getDepth(), "3"));
            add(new UnseenButton(100, 201, 86, 97, getDepth(), "4"));
            add(new UnseenButton(195, 201, 86, 97, getDepth(), "5"));
            add(new UnseenButton(288, 201, 86, 97, getDepth(), "6"));
            add(new UnseenButton(100, 308, 86, 97, getDepth(), "7"));
            add(new UnseenButton(195, 308, 86, 97, getDepth(), "8"));
            add(new UnseenButton(288, 308, 86, 97, getDepth(), "9"));
        }};

        // Every hotspot is attached and registered at once. Hotspots that belong to other views
        // still receive touches, and onAreaTouched filters them by view.
        for(UnseenButton btn : buttons ){
            mainScene.attachChild(btn);
            mainScene.registerTouchArea(btn);
        }
        for(UnseenButton pad : pads ){
            mainScene.attachChild(pad);
            mainScene.registerTouchArea(pad);
        }

        // This runs last because sides, the direction tables and the buttons are all assigned
        // above.
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Only the press event is handled, so a single tap does not fire again on move or release.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
            if (checkArrows(pTouchArea)) {
                return true;
            }
            // There is no return in this branch, so a pad touch goes on through the button loop.
            // No button matches it, and the touch ends at super.onAreaTouched.
            if (currentViewIndex == PAD_VIEW_INDEX && pads.contains(pTouchArea)) {
                for(UnseenButton pad : pads ){
                    if(pad.equals(pTouchArea)){
                        clickedData += pad.getData();
                        SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                    }
                }
                // For example, taps of 1, 5, 4, 8, 9 give "15489", which contains code and so
                // opens the safe.
                if(clickedData.contains(code)){
                    // Disable the keypad once the safe is open
                    PAD_VIEW_INDEX = -1;
                    SoundsEnum.playSound(SoundsEnum.SUCCESS);
                    showSide(SAFE_OPEN_INDEX);
                    // From now on the safe hotspot on view 13 leads straight to the open safe
                    // instead of the keypad.
                    showSafeCodeButton.setViewSideIndex(SAFE_OPEN_INDEX);
                }
            }
            for(UnseenButton button : buttons ){
                if(button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex) {
                    // Each branch below returns true, even when the wrong item is selected. This
                    // keeps a consumed touch from reaching TopRoom.
                    if (button.equals(nextLevelButton)) {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;
                        return true;
                    }
                    if (button.equals(takePedigreeButton)) {
                        mainScene.getInventory().addItem(pedigree);
                        showSide(button.getViewSideIndex());
                        // Retargeting showBoxButton to view 3 means that returning to the box no
                        // longer offers the pedigree, so it cannot be taken twice.
                        showBoxButton.setViewSideIndex(button.getViewSideIndex());
                        return true;
                    }
                    if (button.equals(takeScrewButton)) {
                        mainScene.getInventory().addItem(screw);
                        showSide(button.getViewSideIndex());
                        showUnderBoxButton.setViewSideIndex(button.getViewSideIndex());
                        return true;
                    }
                    if (button.equals(takeBinocularButton)) {
                        mainScene.getInventory().addItem(binoculars);
                        // The binoculars are taken from view 6, which changes the west image.
                        // Showing view 6 again then displays the new image.
                        sides[button.getMySideIndex()] = newWest;
                        showSide(button.getViewSideIndex());
                        // Moving the hotspot to view -1 makes the binoculars a one-time pickup.
                        takeBinocularButton.setMySideIndex(-1);
                        return true;
                    }
                    if (button.equals(takePaperButton)) {
                        mainScene.getInventory().addItem(paper_stripe);
                        // The glue hotspot starts on view -1 and becomes active on view 15 only
                        // now. The bin hotspot is then retargeted to view 15 as well.
                        takeGlueButton.setMySideIndex(button.getViewSideIndex());
                        showSide(button.getViewSideIndex());
                        showGarbageButton.setViewSideIndex(button.getViewSideIndex());
                        return true;
                    }
                    if (button.equals(takeGlueButton)) {
                        mainScene.getInventory().addItem(glue);
                        showSide(button.getViewSideIndex());
                        // After the glue is taken, the bin opens on the empty view 14.
                        showGarbageButton.setViewSideIndex(button.getViewSideIndex());
                        return true;
                    }
                    if (button.equals(takeKeyButton)) {
                        // The key can be taken only while sides[6] holds newWest1. This happens
                        // after PEDIGREE_OPEN_26 has been used and before the key has been taken.
                        if(sides[button.getMySideIndex()].equals(newWest1)) {
                            mainScene.getInventory().addItem(key);
                            sides[button.getMySideIndex()] = newWest2;
                            showSide(button.getViewSideIndex());
                        }
                        return true;
                    }
                    if (button.equals(useLensButton)) {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.LENS_26) {
                            showSide(button.getViewSideIndex());
                            // The microscope hotspot on view 7 now leads to view 8 instead of view
                            // 11, so usePaperButton on view 8 becomes reachable.
                            showMicroscopeButton.setViewSideIndex(button.getViewSideIndex());
                            mainScene.getInventory().removeSelectedItem();
                            isMicroscopeFixed = true;
                        }
                        return true;
                    }
                    if (button.equals(usePaperButton)) {
                        // Both conditions are required: the selected item must be the paper, and
                        // the lens must already be fitted.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.PAPER_26 && isMicroscopeFixed){
                            showSide(button.getViewSideIndex());
                            // After this, the microscope opens view 10, where showPaperCodeButton
                            // takes over the same rectangle.
                            showMicroscopeButton.setViewSideIndex(button.getViewSideIndex());
                            mainScene.getInventory().removeSelectedItem();
                            isPaperSet = true;
                        }
                        return true;
                    }
                    if (button.equals(showPaperCodeButton)) {
                        if (isPaperSet){
                            showSide(button.getViewSideIndex());
                        }
                        return true;
                    }
                    if (button.equals(takeOpenerButton)) {
                            // After the opener is taken, the view moves to 17, and the safe
                            // hotspot is redirected there. View 19 and this hotspot therefore
                            // become unreachable.
                            showSide(button.getViewSideIndex());
                            mainScene.getInventory().addItem(opener);
                            showSafeCodeButton.setViewSideIndex(button.getViewSideIndex());
                        return true;
                    }
                    if (button.equals(usePedigreeButton)) {
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.PEDIGREE_OPEN_26) {
                            // Rewriting sides[6] both changes the west image and unlocks
                            // takeKeyButton.
                            sides[button.getMySideIndex()] = newWest1;
                            showSide(button.getViewSideIndex());
                            mainScene.getInventory().removeSelectedItem();
                        }
                        return true;
                    }
                    if (button.equals(openDoorButton)) {
                        if(mainScene.getInventory().getSelectedItemKey() == ItemKeys.KEY_26) {
                            showSide(button.getViewSideIndex());
                            // The arrows are hidden on the exit view, so only nextLevelButton on
                            // view 1 can be used from here.
                            hideArrows();
                            mainScene.getInventory().removeSelectedItem();
                        }
                        return true;
                    }
                    // The plain view-change hotspots end here: showBoxButton, showUnderBoxButton,
                    // showMicroscopeButton, showGarbageButton and showSafeCodeButton. Each shows
                    // its target view.
                    showSide(button.getViewSideIndex());
                    return true;
                }
            }
            // No hotspot on the current view matched the touch, so TopRoom handles it.
            return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
        }
        return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
    }

}
