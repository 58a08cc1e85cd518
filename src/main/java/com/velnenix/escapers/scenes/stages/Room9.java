/*
 * Runs one escape room: it builds the room's side views, items, invisible touch buttons and detail
 * sprites, then answers touches by switching views, giving items to the inventory and checking
 * which item is selected. Each side is an index into sides, and the left, right and back arrays
 * give the side each arrow leads to from that index. A button acts only while the current side
 * equals its own side index, and it usually shows its view side; setting its own side to -1
 * retires it, since no side has that index. On the trinket view the player fills three slots from
 * seven detail sprites, and the right order yields sharm_scheme; holding SHARM_FULL_45 at the
 * north door opens it and makes the next-level button reachable.
 */
package com.velnenix.escapers.scenes.stages;

import android.graphics.PointF;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Relies on inherited fields (sides, currentViewIndex, the direction arrays, buttons, mainScene,
 * isLevelComplete), which initRoom fills before calling the base initialization.
 */
public class Room9 extends TopRoom {

    /**
     * Index of west_trinket_scheme.jpg in sides; slot placement and viewIndexChanged both key on
     * it.
     */
    private int SCHEME_INDEX = 11;
    /**
     * Index of north_door_open.jpg; every direction entry at index 1 is 1, so the arrows cannot
     * leave this side once it is shown.
     */
    private int OPEN_DOOR_INDEX = 1;
    /**
     * Index of west_table_empty.jpg, shown only after the table part has been taken and the slots
     * have been solved.
     */
    private int EMPTY_TABLE_INDEX = 9;

    private Item detailGreen1;
    private Item detailGreen2;
    private Item detailGreen3;
    private Item detailOrange;
    private Item detailPurple1;
    private Item detailPurple2;
    private Item detailPurple3;
    private Item knife;
    /**
     * Slot positions on the trinket view; entry i is where the sprite placed by
     * setDetail(i+1)Button is moved.
     */
    private ArrayList<PointF> partPos;
    private Item scheme;
    private Item sharm_full;
    private Item sharm_button;
    private Item button;
    private Item panel_tv;
    private Item screw;
    private Item sharm_button_not;
    private Item sharm_scheme;
    private Item soldering;
    private StageSprite detailGreen1View;
    private StageSprite detailGreen2View;
    private StageSprite detailGreen3View;
    private StageSprite detailOrangeView;
    private StageSprite detailPurple1View;
    private StageSprite detailPurple2View;
    private StageSprite detailPurple3View;
    /**
     * Searched by getDetailsById; each sprite's data is the decimal string of its item key, so a
     * selected inventory key maps to its sprite.
     */
    private ArrayList<StageSprite> details;
    /**
     * Becomes true once the slots hold the right order, and from then on slot placement and the
     * order check are skipped.
     */
    private boolean isSharmComplete;
    /**
     * Sprites in slots 1 to 3, null while a slot is empty; placement clears any other slot holding
     * the same sprite, so a sprite fills at most one slot.
     */
    private StageSprite firstDetails;
    private StageSprite secondDetails;
    private StageSprite thirdDetails;

    private UnseenButton nextLevelButton;
    private UnseenButton openDoorButton;
    private UnseenButton showBrelokButton;
    private UnseenButton showBrelokButton2;
    private UnseenButton showEastShelvButton;
    private UnseenButton showTableButton;
    private UnseenButton showTVButton;
    private UnseenButton showTVSchemeButton;
    private UnseenButton showWestBoxButton;
    private UnseenButton showWestShelvButton;
    private UnseenButton showWindowButton;
    private UnseenButton takeDetailsButton;
    private UnseenButton takeKnifeButton;
    private UnseenButton takePultButton;
    private UnseenButton takePultButton2;
    private UnseenButton takeSchemeButton;
    private UnseenButton takeScrewButton;
    private UnseenButton takeSharmNoButtonButton;
    private UnseenButton takeSolderingButton;
    private UnseenButton openTVButton;
    private UnseenButton openWestBoxButton;
    private UnseenButton openWoodButton;
    private UnseenButton setDetail1Button;
    private UnseenButton setDetail2Button;
    private UnseenButton setDetail3Button;
    private UnseenButton rotateTVButton;

    /**
     * All room setup happens later in initRoom.
     */
    public Room9(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        // The two zeros are the position, which placement later replaces with a partPos entry; the
        // sizes are scaled through StagePosition like the slot coordinates.
        detailGreen1View = new StageSprite(0, 0, StagePosition.applyH(50), StagePosition.applyV(82), getTexture128("items/details/detail_green.png"), getDepth()).setData(Integer.toString(ItemKeys.GREEN_1_45));
        detailGreen2View = new StageSprite(0, 0, StagePosition.applyH(106), StagePosition.applyV(50), getTexture128("items/details/detail_green_2.png"), getDepth()).setData(Integer.toString(ItemKeys.GREEN_2_45));
        detailGreen3View = new StageSprite(0, 0, StagePosition.applyH(106), StagePosition.applyV(50), getTexture128("items/details/detail_green_3.png"), getDepth()).setData(Integer.toString(ItemKeys.GREEN_3_45));
        detailOrangeView = new StageSprite(0, 0, StagePosition.applyH(50), StagePosition.applyV(82), getTexture128("items/details/detail_orange.png"), getDepth()).setData(Integer.toString(ItemKeys.ORANGE_45));
        detailPurple1View = new StageSprite(0, 0, StagePosition.applyH(106), StagePosition.applyV(50), getTexture128("items/details/detail_purple.png"), getDepth()).setData(Integer.toString(ItemKeys.PURPLE_1_45));
        detailPurple2View = new StageSprite(0, 0, StagePosition.applyH(50), StagePosition.applyV(77), getTexture128("items/details/detail_purple_2.png"), getDepth()).setData(Integer.toString(ItemKeys.PURPLE_2_45));
        detailPurple3View = new StageSprite(0, 0, StagePosition.applyH(75), StagePosition.applyV(70), getTexture128("items/details/detail_purple_3.png"), getDepth()).setData(Integer.toString(ItemKeys.PURPLE_3_45));
        // The instance initializer fills the list as it is created, so the seven sprites above
        // must exist first or the list would hold nulls.
        details = new ArrayList<StageSprite>() {
            {
                add(detailGreen1View);
                add(detailGreen2View);
                add(detailGreen3View);
                add(detailOrangeView);
                add(detailPurple1View);
                add(detailPurple2View);
                add(detailPurple3View);
            }
        };
        partPos = new ArrayList<PointF>() {
            {
                // Scaled through StagePosition like the sprite sizes, so sprites and slots line up
                // at any screen size.
                add(new PointF(StagePosition.applyH(143), StagePosition.applyV(244)));
                add(new PointF(StagePosition.applyH(216), StagePosition.applyV(201)));
                add(new PointF(StagePosition.applyH(247), StagePosition.applyV(353)));
            }
        };
        isSharmComplete = false;
        // The seven detail items share keys with the detail sprites' data, and takeDetailsButton
        // hands them all to the inventory at once.
        detailGreen1 = new Item(ItemKeys.GREEN_1_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_green.png"), "items/detail_green_bg.jpg", null);
        detailGreen2 = new Item(ItemKeys.GREEN_2_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_green_2.png"), "items/detail_green_2_bg.jpg", null);
        detailGreen3 = new Item(ItemKeys.GREEN_3_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_green_3.png"), "items/detail_green_3_bg.jpg", null);
        detailOrange = new Item(ItemKeys.ORANGE_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_orange.png"), "items/detail_orange_bg.jpg", null);
        detailPurple1 = new Item(ItemKeys.PURPLE_1_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_purple.png"), "items/detail_purple_bg.jpg", null);
        detailPurple2 = new Item(ItemKeys.PURPLE_2_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_purple_2.png"), "items/detail_purple_2_bg.jpg", null);
        detailPurple3 = new Item(ItemKeys.PURPLE_3_45, ItemKeys.NONE, getSmallSimpleTexture("items/detail_purple_3.png"), "items/detail_purple_3_bg.jpg", null);
        knife = new Item(ItemKeys.KNIFE_45, ItemKeys.NONE, getSmallSimpleTexture("items/knife.png"), "items/knife_big.jpg", null);
        scheme = new Item(ItemKeys.SCHEME_45, ItemKeys.NONE, getSmallSimpleTexture("items/scheme.png"), "items/scheme.jpg", null);
        // sharm_full and sharm_button are built before the items that take them as a last
        // argument; built later, those items would receive null.
        sharm_full = new Item(ItemKeys.SHARM_FULL_45, ItemKeys.NONE, getSmallSimpleTexture("items/sharm.png"), "items/sharm_bg.jpg", null);
        // Items come in pairs whose second arguments name each other's key and share one last
        // argument: sharm_button and sharm_scheme with sharm_full, button and sharm_button_not
        // with sharm_button, panel_tv and screw with button.
        sharm_button = new Item(ItemKeys.SHARM_BUTTON_45, ItemKeys.SHARM_SCHEME_45, getSmallSimpleTexture("items/sharm_button.png"), "items/sharm_button_bg.jpg", sharm_full);
        button = new Item(ItemKeys.BUTTON_45, ItemKeys.SHARM_BUTTON_NOT_45, getSmallSimpleTexture("items/button.png"), "items/button_bg.jpg", sharm_button);
        panel_tv = new Item(ItemKeys.PANEL_TV_45, ItemKeys.SCREW_45, getSmallSimpleTexture("items/panel_tv.png"), "items/panel_tv_bg.jpg", button);
        screw = new Item(ItemKeys.SCREW_45, ItemKeys.PANEL_TV_45, getSmallSimpleTexture("items/screwdriver.png"), "items/screwdriver_bg.jpg", button);
        // The screw is also the key openTVButton requires, and it is the only item in this room
        // given this flag.
        screw.setCanBeRemoved(false);
        sharm_button_not = new Item(ItemKeys.SHARM_BUTTON_NOT_45, ItemKeys.BUTTON_45, getSmallSimpleTexture("items/sharm_button_not.png"), "items/sharm_button_not_bg.jpg", sharm_button);
        sharm_scheme = new Item(ItemKeys.SHARM_SCHEME_45, ItemKeys.SHARM_BUTTON_45, getSmallSimpleTexture("items/sharm_scheme.png"), "items/sharm_scheme_bg.jpg", sharm_full);
        soldering = new Item(ItemKeys.SOLDERING_45, ItemKeys.NONE, getSmallSimpleTexture("items/soldering-iron.png"), "items/soldering-iron_bg.jpg", null);

        // Play starts on side 0, the north view.
        isLevelComplete = false;
        currentViewIndex = 0;
        // Twenty-one views; a side number anywhere in this class is an index into this array.
        sides = new String[]{"north.jpg", // 0
                "north_door_open.jpg",
                "west.jpg",
                "west_box.jpg",
                "west_box_open.jpg",
                "west_box_open_bottom_not.jpg",
                "west_box_open_not_not.jpg",
                "west_shelf_scheme.jpg",
                "west_table.jpg",
                "west_table_empty.jpg",
                "west_table_sharm_button_not.jpg",
                "west_trinket_scheme.jpg",
                "south.jpg", //12
                "south_window.jpg",
                "east.jpg", //14
                "east_shelf.jpg",
                "east_shelf_knife_not.jpg",
                "east_tv.jpg",
                "east_tv_back.jpg",
                "east_tv_back_open.jpg",
                "east_tv_back_scheme.jpg"};
        // One entry per sides index. Example: from west (2) the left arrow leads to 12 (south),
        // and from east (14) it leads to 0 (north).
        leftDirections = new int[]{2, 1, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 14, 14, 0, 0, 0, 0, 0, 0, 0};
        // From west (2) the right arrow leads to 0 (north); from south (12 or 13) it leads to 2
        // (west).
        rightDirections = new int[]{14, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 12, 12, 12, 12, 12, 12, 12};
        // Close-ups return to their wall: west views 3 to 11 go back to 2, east views 15 to 20 to
        // 14, and the window (13) to the south wall (12).
        backDirections = new int[]{12, 1, 14, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 12, 2, 14, 14, 14, 14, 14, 14};

        //side 0 - north
        nextLevelButton = new UnseenButton(176, 241, 120, 254, getDepth(), 1, 1);
        // nextLevelButton and openDoorButton take the same four geometry arguments but act on
        // sides 1 and 0; the sixth argument is the side a button acts on, the seventh the side it
        // shows.
        openDoorButton = new UnseenButton(176, 241, 120, 254, getDepth(), 0, 1);

        //side 2 - west
        showTableButton = new UnseenButton(169, 416, 145, 93, getDepth(), 2, 8);
        // From the west wall, the box leads to 3 and the shelf to 7.
        showWestBoxButton = new UnseenButton(367, 324, 68, 182, getDepth(), 2, 3);
        showWestShelvButton = new UnseenButton(44, 260, 82, 112, getDepth(), 2, 7);

        //side 3
        openWestBoxButton = new UnseenButton(194, 376, 194, 150, getDepth(), 3, 4);
        // openWoodButton and takeSoldingButton share one rectangle on sides 4 and 5, so the same
        // spot first opens the box and then takes what lies in it.
        openWoodButton = new UnseenButton(185, 424, 210, 83, getDepth(), 4, 5);

        //side 5
        takeSolderingButton = new UnseenButton(185, 424, 210, 83, getDepth(), 5, 6);

        //side 8 - table
        takeSharmNoButtonButton = new UnseenButton(126, 299, 94, 64, getDepth(), 8, 10);
        // showBrelokButton on 8 and showBrelokButton2 on 10 both reach side 11, whether or not the
        // table part has been taken.
        showBrelokButton = new UnseenButton(165, 208, 77, 86, getDepth(), 8, 11);

        //side 10 - table
        showBrelokButton2 = new UnseenButton(165, 208, 77, 86, getDepth(), 10, 11);

        //side 11 - trinket scheme
        setDetail1Button = new UnseenButton(103, 233, 98, 112, getDepth(), 11, 11);
        // The three slot buttons keep the view on 11; their work is done by the slot placement
        // code in onAreaTouched.
        setDetail2Button = new UnseenButton(215, 172, 110, 99, getDepth(), 11, 11);
        setDetail3Button = new UnseenButton(224, 326, 94, 117, getDepth(), 11, 11);

        //side 14 - east
        showEastShelvButton = new UnseenButton(36, 292, 80, 146, getDepth(), 14, 15);
        // From the east wall, the shelf leads to 15 and the TV to 17.
        showTVButton = new UnseenButton(163, 307, 153, 102, getDepth(), 14, 17);

        //side 15 - east shelf
        takeKnifeButton = new UnseenButton(319, 353, 102, 130, getDepth(), 15, 16);
        // takePultButton on 15 and takePultButton2 on 16 cover the same spot, so the panel can be
        // taken before or after the knife.
        takePultButton = new UnseenButton(118, 377, 79, 93, getDepth(), 15, 15);

        //side 16 - east shelf without knife
        takePultButton2 = new UnseenButton(118, 377, 79, 93, getDepth(), 16, 16);

        //side 17 - tv
        rotateTVButton = new UnseenButton(53, 186, 373, 227, getDepth(), 17, 18);

        //side 18 - tv
        openTVButton = new UnseenButton(342, 313, 73, 56, getDepth(), 18, 19);

        //side 19 - tv
        showTVSchemeButton = new UnseenButton(342, 313, 73, 56, getDepth(), 19, 20);

        //side 20 - tv
        takeDetailsButton = new UnseenButton(55, 118, 354, 260, getDepth(), 20, 20);

        //side 12
        showWindowButton = new UnseenButton(131, 324, 221, 101, getDepth(), 12, 13);

        //side 13
        takeScrewButton = new UnseenButton(45, 349, 110, 152, getDepth(), 13, 13);

        //side 7 - west shelf
        takeSchemeButton = new UnseenButton(166, 238, 82, 112, getDepth(), 7, 7);

        // onAreaTouched acts on the first entry that equals the touched area and is active on the
        // current side.
        buttons = new ArrayList<UnseenButton>() {
            {
                add(nextLevelButton);
                add(openDoorButton);
                add(showBrelokButton);
                add(showEastShelvButton);
                add(showTableButton);
                add(showTVButton);
                add(showTVSchemeButton);
                add(showWestBoxButton);
                add(showWestShelvButton);
                add(showWindowButton);
                add(takeDetailsButton);
                add(takeKnifeButton);
                add(takePultButton);
                add(takePultButton2);
                add(takeSchemeButton);
                add(takeScrewButton);
                add(takeSharmNoButtonButton);
                add(takeSolderingButton);
                add(openTVButton);
                add(openWestBoxButton);
                add(openWoodButton);
                add(setDetail1Button);
                add(setDetail2Button);
                add(setDetail3Button);
                add(rotateTVButton);
                add(showBrelokButton2);
            }
        };
        // Each button is attached for drawing and registered so its touches reach onAreaTouched.
        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }
        // Details stay hidden until one is placed in a slot.
        for (StageSprite detail : details) {
            mainScene.attachChild(detail);
            detail.setVisible(false);
        }
        // The base initialization runs only after sides, the direction arrays and buttons have
        // been set.
        super.initRoom();
    }

    @Override
    protected void viewIndexChanged() {
        // The base handling runs before the detail sprites' visibility is set.
        super.viewIndexChanged();
        // Placed details belong to the trinket view only, so they are hidden whenever another side
        // is shown, and shown again in their slots when the trinket view returns.
        for (StageSprite detail : details) {
            if (currentViewIndex != SCHEME_INDEX) {
                detail.setVisible(false);
            } else if (detail == firstDetails || detail == secondDetails || detail == thirdDetails) {
                // Sprites in no slot are never made visible here, so a detail pushed out of a slot
                // stays hidden.
                detail.setVisible(true);
            }
        }
    }

    /**
     * Linear search comparing each sprite's data with the string form of id; returns null for any
     * key not among the seven details, such as KNIFE_45 or NONE.
     */
    private StageSprite getDetailsById(int id) {
        for (StageSprite sprite : details) {
            if (sprite.getData().equals(Integer.toString(id))) {
                return sprite;
            }
        }
        return null;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchX, float touchY) {
        // Only touch-down events are handled here; every other action goes straight to the base
        // class.
        if (touchEvent.isActionDown()) {
            // Touches that isInventoryUsing reports skip room handling and go to the base class.
            if (!isInventoryUsing(touchArea)) {
                // An arrow touch is consumed here and never reaches the room's buttons.
                if (checkArrows(touchArea)) return true;

                // Runs before the button loop, so a slot button places a detail here and then
                // reaches the loop's default branch, which shows side 11 again.
                if (currentViewIndex == SCHEME_INDEX && !isSharmComplete) {
                    // Null unless the selected inventory item is one of the seven details, so a
                    // slot touch with any other item places nothing.
                    StageSprite targetSprite = getDetailsById(mainScene.getInventory().getSelectedItemKey());
                    if (targetSprite != null) {
                        if (setDetail1Button.equals(touchArea)) {
                            // The previous occupant is hidden before being replaced, which keeps
                            // it from showing at its old slot position.
                            if (firstDetails != null) {
                                firstDetails.setVisible(false);
                            }
                            firstDetails = getDetailsById(mainScene.getInventory().getSelectedItemKey());
                            // A detail moved here from another slot leaves that slot empty.
                            if (secondDetails == firstDetails) secondDetails = null;
                            if (thirdDetails == firstDetails) thirdDetails = null;
                            firstDetails.setVisible(true);
                            // Example: orange placed in slot 1 and then in slot 2 sets
                            // secondDetails to orange, clears firstDetails and moves the sprite to
                            // partPos entry 1.
                            firstDetails.setPosition(partPos.get(0).x, partPos.get(0).y);
                        }
                        if (setDetail2Button.equals(touchArea)) {
                            if (secondDetails != null) {
                                secondDetails.setVisible(false);
                            }
                            secondDetails = getDetailsById(mainScene.getInventory().getSelectedItemKey());
                            // Same rule as slot 1: the sprite leaves whichever other slot held it.
                            if (firstDetails == secondDetails) firstDetails = null;
                            if (thirdDetails == secondDetails) thirdDetails = null;
                            secondDetails.setVisible(true);
                            secondDetails.setPosition(partPos.get(1).x, partPos.get(1).y);
                        }
                        if (setDetail3Button.equals(touchArea)) {
                            if (thirdDetails != null) {
                                thirdDetails.setVisible(false);
                            }
                            thirdDetails = getDetailsById(mainScene.getInventory().getSelectedItemKey());
                            // Same rule as slot 1: the sprite leaves whichever other slot held it.
                            if (firstDetails == thirdDetails) firstDetails = null;
                            if (secondDetails == thirdDetails) secondDetails = null;
                            thirdDetails.setVisible(true);
                            thirdDetails.setPosition(partPos.get(2).x, partPos.get(2).y);
                        }
                    }
                    // Checked on every touch-down on side 11 while unsolved, not only after a
                    // placement.
                    if (firstDetails != null && secondDetails != null && thirdDetails != null) {
                        // Only ORANGE_45, GREEN_2_45, PURPLE_3_45 in slots 1, 2, 3 solve it; those
                        // details in any other order leave the puzzle open.
                        if (firstDetails.getData().equals(Integer.toString(ItemKeys.ORANGE_45)) &&
                                secondDetails.getData().equals(Integer.toString(ItemKeys.GREEN_2_45)) &&
                                thirdDetails.getData().equals(Integer.toString(ItemKeys.PURPLE_3_45))) {
                            mainScene.getInventory().addItem(sharm_scheme);
                            // Taking the part that still lies beside the trinket now empties the
                            // table; until then the table keeps showing it.
                            takeSharmNoButtonButton.setViewSideIndex(EMPTY_TABLE_INDEX);
                            // -1 means the table part was already taken, so the table view
                            // switches to the empty table at once.
                            if (takeSharmNoButtonButton.getMySideIndex() == -1) {
                                showSide(EMPTY_TABLE_INDEX);
                                showTableButton.setViewSideIndex(EMPTY_TABLE_INDEX);
                            }
                            // Set last, after the reward and view changes, so this block never
                            // runs again.
                            isSharmComplete = true;
                        }
                    }
                }
                // Matching on both the area and the current side keeps buttons that share a
                // rectangle on different sides, such as openDoorButton and nextLevelButton, apart.
                for (UnseenButton button : buttons) {
                    if (button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {
                        if (button.equals(nextLevelButton)) {
                            // Reached only on side 1, which openDoorButton shows.
                            mainScene.attachChild(new FadeInScene());
                            isLevelComplete = true;
                        } else if (button.equals(takeSharmNoButtonButton)) {
                            // Shows side 10, or 9 if the slots were solved first, and points the
                            // table button at the same view so returning to the table matches.
                            mainScene.getInventory().addItem(sharm_button_not);
                            showSide(button.getViewSideIndex());
                            showTableButton.setViewSideIndex(button.getViewSideIndex());
                            takeSharmNoButtonButton.setMySideIndex(-1);
                        } else if (button.equals(takePultButton) || button.equals(takePultButton2)) {
                            // Both twins are retired so the panel cannot be taken again from
                            // either shelf view.
                            mainScene.getInventory().addItem(panel_tv);
                            takePultButton.setMySideIndex(-1);
                            takePultButton2.setMySideIndex(-1);
                        } else if (button.equals(takeKnifeButton)) {
                            // Afterwards showEastShelvButton leads to 16, and no direction entry
                            // or button leads to 15 any more, so takeKnifeButton is never active
                            // again.
                            mainScene.getInventory().addItem(knife);
                            showSide(button.getViewSideIndex());
                            showEastShelvButton.setViewSideIndex(button.getViewSideIndex());
                        } else if (button.equals(takeSchemeButton)) {
                            mainScene.getInventory().addItem(scheme);
                            takeSchemeButton.setMySideIndex(-1);
                        } else if (button.equals(takeScrewButton)) {
                            mainScene.getInventory().addItem(screw);
                            takeScrewButton.setMySideIndex(-1);
                        } else if (button.equals(takeDetailsButton)) {
                            // Needs SOLDERING_45 selected; with any other selection the touch is
                            // consumed and nothing changes.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SOLDERING_45) {
                                mainScene.getInventory().addItem(detailGreen1);
                                mainScene.getInventory().addItem(detailGreen2);
                                mainScene.getInventory().addItem(detailGreen3);
                                mainScene.getInventory().addItem(detailOrange);
                                mainScene.getInventory().addItem(detailPurple1);
                                mainScene.getInventory().addItem(detailPurple2);
                                mainScene.getInventory().addItem(detailPurple3);
                                takeDetailsButton.setMySideIndex(-1);
                            }
                        } else if (button.equals(openWoodButton)) {
                            // Needs KNIFE_45 selected; then the box button on side 3 opens
                            // straight to the opened-wood view.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.KNIFE_45) {
                                showSide(button.getViewSideIndex());
                                openWestBoxButton.setViewSideIndex(button.getViewSideIndex());
                            }
                        } else if (button.equals(takeSolderingButton)) {
                            // The box button now leads to side 6, the view with the soldering iron
                            // gone.
                            mainScene.getInventory().addItem(soldering);
                            takeSolderingButton.setMySideIndex(-1);
                            showSide(button.getViewSideIndex());
                            openWestBoxButton.setViewSideIndex(button.getViewSideIndex());
                        } else if (button.equals(openDoorButton)) {
                            // Needs SHARM_FULL_45 selected; side 1 then gives nextLevelButton its
                            // chance, and the arrows are hidden.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SHARM_FULL_45) {
                                showSide(OPEN_DOOR_INDEX);
                                hideArrows();
                            }
                        } else if (button.equals(openTVButton)) {
                            // Needs SCREW_45 selected; rotateTVButton then leads straight to the
                            // opened back, and this button is retired.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.SCREW_45) {
                                showSide(button.getViewSideIndex());
                                rotateTVButton.setViewSideIndex(button.getViewSideIndex());
                                openTVButton.setMySideIndex(-1);
                            }
                        } else {
                            // Plain navigation buttons, and the slot, pult, scheme and screw
                            // buttons whose view side is their own side.
                            showSide(button.getViewSideIndex());
                        }
                        // Returned even when a required item was not selected, so a matched button
                        // always consumes the touch.
                        return true;
                    }
                }
            }
        }
        // Reached when no active button matched or the touch was not a touch-down.
        return super.onAreaTouched(touchEvent, touchArea, touchX, touchY);
    }
}
