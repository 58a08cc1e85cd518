/*
 * Runs one escape room. initRoom builds the inventory items, the names of 23 view images, per-view
 * navigation tables, invisible hotspot buttons and five movable bells. onAreaTouched turns taps
 * into view changes, item pickups and puzzle progress. Views are indices into sides, and a hotspot
 * acts only while its own side index equals currentViewIndex. Most pickups repoint another
 * hotspot's target so that the emptied scene is shown afterwards, and the bell puzzle on view 22
 * opens view 20 once the hammer strikes form the required sequence.
 */
package com.velnenix.escapers.scenes.stages;

import android.util.Log;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Room6 extends TopRoom {

    private UnseenButton nextLevelButton;
    private UnseenButton useBattery;
    private UnseenButton lookBehindCommode;
    private UnseenButton takeRod;
    private UnseenButton lookAtButton;
    private UnseenButton lookAtWindow;
    private UnseenButton lookAtRadiator;
    private UnseenButton takeLemon;
    private UnseenButton takeBowl;
    private UnseenButton takeLuting;
    private UnseenButton lookAtScheme;
    private UnseenButton lookAtLeftBox;
    private UnseenButton lookAtRightBox;
    private UnseenButton lookInLeftBox;
    private UnseenButton takeJuicer;
    private UnseenButton lookInRightBox;
    private UnseenButton takeHammer;
    private UnseenButton takeVase;
    private UnseenButton lookAtBells;
    private UnseenButton takeTube;

    private Item battery;
    private Item luting;
    private Item vase_tube_rod_lemon;
    private Item bowl_juice;
    private Item lemon;
    private Item bowl_juicer;
    private Item bowl;
    private Item juicer;
    private Item vase_tube_rod;
    private Item rod;
    private Item vase_tube;
    private Item tube;
    private Item vase;
    private Item hammer;

    /**
     * Replacement image for sides[19] once the vase is taken.
     */
    private String newWest;

    /**
     * Five bells with ids 0 to 4, shown only while BELLS_VIEW_INDEX is current.
     */
    private ArrayList<Bell> bells;
    /**
     * View 22 is west_pad.jpg, the only view where bells react to touches.
     */
    private int BELLS_VIEW_INDEX = 22;
    /**
     * View 20 is west_box_open.jpg, shown when the code is struck and then made the target of
     * lookAtBells.
     */
    private int BELLS_OPEN_VIEW_INDEX = 20;
    /**
     * Matched in two-digit pairs from Bell.getCode, bell id then position, so the leading 01 is
     * bell 0 at position 1.
     */
    private String BELLS_CODE = "0113203241";
    /**
     * Grows by two characters per hammer strike and is reset to empty only when it contains
     * BELLS_CODE.
     */
    private String bellsClickedData = "";

    public Room6(GameScene scene) {
        super(scene);
    }

    protected void initRoom() {
        // Items are built result-first: each constructor takes an earlier Item as its last
        // argument, which must already be assigned or null would be passed. Pairs that name each
        // other's key as their second argument share that last argument, e.g. vase and tube both
        // pass vase_tube, and the chain ends at battery.
        battery = new Item(ItemKeys.BATTERY_3, ItemKeys.NONE, getSmallSimpleTexture("items/battery.png"), "items/battery_bg.jpg", null);
        luting = new Item(ItemKeys.LUTING_3, ItemKeys.VASE_TUBE_ROD_LEMON_3, getSmallSimpleTexture("items/luting.png"), "items/luting_bg.jpg", battery);
        vase_tube_rod_lemon = new Item(ItemKeys.VASE_TUBE_ROD_LEMON_3, ItemKeys.LUTING_3, getSmallSimpleTexture("items/vase_tube_rod.png"), "items/vase_tube_rod_bg.jpg", battery);
        bowl_juice = new Item(ItemKeys.BOWL_JUICE_3, ItemKeys.VASE_TUBE_ROD_3, getSmallSimpleTexture("items/bowl_juice.png"), "items/bowl_juice_bg.jpg", vase_tube_rod_lemon);
        lemon = new Item(ItemKeys.LEMON_3, ItemKeys.BOWL_JUICER_3, getSmallSimpleTexture("items/lemon.png"), "items/lemon_bg.jpg", bowl_juice);
        bowl_juicer = new Item(ItemKeys.BOWL_JUICER_3, ItemKeys.LEMON_3, getSmallSimpleTexture("items/bowl_juicer.png"), "items/bowl_juicer_bg.jpg", bowl_juice);
        bowl = new Item(ItemKeys.BOWL_3, ItemKeys.JUICER_3, getSmallSimpleTexture("items/bowl.png"), "items/bowl_bg.jpg", bowl_juicer);
        juicer = new Item(ItemKeys.JUICER_3, ItemKeys.BOWL_3, getSmallSimpleTexture("items/juicer.png"), "items/juicer_bg.jpg", bowl_juicer);
        vase_tube_rod = new Item(ItemKeys.VASE_TUBE_ROD_3, ItemKeys.BOWL_JUICE_3, getSmallSimpleTexture("items/vase_tube_rod.png"), "items/vase_tube_rod_bg.jpg", vase_tube_rod_lemon);
        rod = new Item(ItemKeys.ROD_3, ItemKeys.VASE_TUBE_3, getSmallSimpleTexture("items/rod.png"), "items/rod_bg.jpg", vase_tube_rod);
        vase_tube = new Item(ItemKeys.VASE_TUBE_3, ItemKeys.ROD_3, getSmallSimpleTexture("items/vase_tube.png"), "items/vase_tube_bg.jpg", vase_tube_rod);
        tube = new Item(ItemKeys.TUBE_3, ItemKeys.VASE_3, getSmallSimpleTexture("items/tube.png"), "items/tube_bg.jpg", vase_tube);
        vase = new Item(ItemKeys.VASE_3, ItemKeys.TUBE_3, getSmallSimpleTexture("items/vase.png"), "items/vase_bg.jpg", vase_tube);
        hammer = new Item(ItemKeys.HAMMER_3, ItemKeys.NONE, getSmallSimpleTexture("items/hammer.png"), "items/hammer_bg.jpg", null);

        newWest = "west_vase_not.jpg";
        // The index order defines the view numbers: 0 to 7 east, 8 to 12 north, 13 to 18 south and
        // 19 to 22 west, and every view index below refers into this array.
        sides = new String[] {
                "east.jpg",
                "east_box_left.jpg",
                "east_box_left_empty.jpg",
                "east_box_left_open.jpg",
                "east_box_right.jpg",
                "east_box_right_empty.jpg",
                "east_box_right_open.jpg",
                "east_scheme.jpg",

                "north.jpg",
                "north_button.jpg",
                "north_door_open.jpg",
                "north_rod.jpg",
                "north_rod_not.jpg",

                "south.jpg",
                "south_radiator.jpg",
                "south_radiator_bowl_not.jpg",
                "south_radiator_empty.jpg",
                "south_radiator_luting_not.jpg",
                "south_window.jpg",

                "west.jpg",
                "west_box_open.jpg",
                "west_box_tube_not.jpg",
                "west_pad.jpg"

        };

        // Parallel to sides with one entry per view: any east view leads to 8, north to 19, south
        // to 0 and west to 13, and rightDirections runs the same cycle in reverse.
        leftDirections = new int[] {
                8, 8, 8, 8, 8, 8, 8, 8,
                19, 19, 19, 19, 19,
                0, 0, 0, 0, 0, 0,
                13, 13, 13, 13
        };

        rightDirections = new int[] {
                13, 13, 13, 13, 13, 13, 13, 13,
                0, 0, 0, 0, 0,
                19, 19, 19, 19, 19, 19,
                8, 8, 8, 8
        };

        // Close-ups lead back to the main view of their own wall (e.g. 15 back to 13), while the
        // main views 0, 8, 13 and 19 lead to the opposite wall.
        backDirections = new int[] {
                19, 0, 0, 0, 0, 0, 0, 0,
                13, 8, 8, 8, 8, 8,
                13, 13, 13, 13, 13,
                0, 19, 19, 19
        };

        // Sits on view 10, the open-door image, which no other button and no direction entry leads
        // to except useBattery.
        nextLevelButton = new UnseenButton(182, 257, 86, 238, getDepth(), 10, 10);

        useBattery = new UnseenButton(156, 133, 108, 365, getDepth(), 9, 10);
        // lookBehindCommode is the only button opening view 11, so once takeRod repoints it to 12
        // the rod view is no longer opened.
        lookBehindCommode = new UnseenButton(353, 418, 41, 89, getDepth(), 8, 11);
        takeRod = new UnseenButton(165, 395, 99, 164, getDepth(), 11, 12);

        lookAtButton = new UnseenButton(285, 286, 35, 50, getDepth(), 8, 9);
        lookAtWindow = new UnseenButton(151, 216, 174, 159, getDepth(), 13, 18);
        lookAtRadiator = new UnseenButton(253, 394, 66, 92, getDepth(), 13, 14);
        takeLemon = new UnseenButton(87, 335, 94, 114, getDepth(), 13, 13);
        // takeBowl and takeLuting share view 14; onAreaTouched moves whichever remains onto the
        // view left by the other.
        takeBowl = new UnseenButton(138, 405, 107, 70, getDepth(), 14, 15);
        takeLuting = new UnseenButton(192, 112, 45, 68, getDepth(), 14, 17);

        lookAtScheme = new UnseenButton(57, 216, 94, 71, getDepth(), 0, 7);
        lookAtLeftBox = new UnseenButton(228, 410, 67, 95, getDepth(), 0, 1);
        lookAtRightBox = new UnseenButton(366, 418, 65, 85, getDepth(), 0, 4);
        lookInLeftBox = new UnseenButton(87, 112, 320, 422, getDepth(), 1, 3);
        takeJuicer = new UnseenButton(181, 369, 128, 106, getDepth(), 3, 2);
        lookInRightBox = new UnseenButton(71, 133, 298, 386, getDepth(), 4, 6);
        takeHammer = new UnseenButton(165, 280, 105, 182, getDepth(), 6, 5);

        // Opens its own view 19, which is redrawn with newWest after the pickup.
        takeVase = new UnseenButton(160, 326, 39, 58, getDepth(), 19, 19);

        lookAtBells = new UnseenButton(294, 395, 45, 68, getDepth(), 19, 22);
        takeTube = new UnseenButton(165, 477, 152, 80, getDepth(), 20, 21);

        // The bell id sets both the horizontal place and the first digit of its code.
        TiledTextureRegion bellTexture = getTextureTiled(128, "items/bell.png", 1, 1);
        bells = new ArrayList<Bell>();
        for (int i = 0; i < 5; i++) {
            bells.add(new Bell(bellTexture, getDepth(), i));
        }

        // Bells stay out of buttons, so the button loop never matches them; they are attached and
        // registered separately below.
        buttons = new ArrayList<UnseenButton>(){{
            add(nextLevelButton);
            add(lookBehindCommode);
            add(takeRod);
            add(lookAtButton);
            add(lookAtWindow);
            add(lookAtRadiator);
            add(takeBowl);
            add(takeLuting);
            add(lookAtScheme);
            add(lookAtLeftBox);
            add(lookAtRightBox);
            add(lookInLeftBox);
            add(takeJuicer);
            add(lookInRightBox);
            add(takeHammer);
            add(takeVase);
            add(lookAtBells);
            add(takeTube);
            add(takeLemon);
            add(useBattery);
        }};

        for (UnseenButton ub : buttons) {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }

        for (Bell b : bells) {
            mainScene.attachChild(b);
            mainScene.registerTouchArea(b);
        }

        super.initRoom();
    }

    /**
     * Runs on every view change, so the bells are hidden again whenever a view other than 22 is
     * shown.
     */
    protected void viewIndexChanged() {
        super.viewIndexChanged();
        for (Bell b : bells) {
            b.setVisible(currentViewIndex == BELLS_VIEW_INDEX);
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pointerX, float pointerY) {
        boolean result = true;
        // Only presses are handled here, and only when the touch is not inventory use; everything
        // else goes straight to TopRoom.
        if (touchEvent.isActionDown() && !isInventoryUsing(touchArea)) {
            // A touch consumed by a navigation arrow returns true at once.
            if (!checkArrows(touchArea)) {
                if (currentViewIndex == BELLS_VIEW_INDEX) {
                    // After a bell is handled, the button loop finds no match, so the touch also
                    // reaches super.
                    if (bells.contains(touchArea)) {
                        for (Bell b : bells) {
                            if (b.equals(touchArea)) {
                                // striking with the hammer records the bell; otherwise the bell is moved
                                if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HAMMER_3) {
                                    // Example: striking bell 3 at position 2 appends 32.
                                    bellsClickedData += b.getCode();
                                    Log.d(TAG, bellsClickedData);
                                    SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                                } else {
                                    b.move();
                                }
                                break;
                            }
                        }
                        // Because contains is used, earlier wrong strikes do not block a match. On
                        // success, lookAtBells is repointed so later visits skip the pad, and
                        // recording restarts.
                        if (bellsClickedData.contains(BELLS_CODE)) {
                            showSide(BELLS_OPEN_VIEW_INDEX);
                            lookAtBells.setViewSideIndex(BELLS_OPEN_VIEW_INDEX);
                            bellsClickedData = "";
                            SoundsEnum.playSound(SoundsEnum.SUCCESS);
                        }
                    }
                }

                // The first button matching both the touch and the current view handles it and
                // returns, so super is not called.
                for (UnseenButton button: buttons) {
                    if (button.equals(touchArea) && button.getMySideIndex() == currentViewIndex) {
                        if (button.equals(nextLevelButton)) {
                            mainScene.attachChild(new FadeInScene());
                            isLevelComplete = true;
                        } else if (button.equals(useBattery)) {
                            // Without the battery selected, nothing happens but the touch is still
                            // consumed.
                            if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.BATTERY_3) {
                                mainScene.getInventory().removeSelectedItem();
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                                showSide(button.getViewSideIndex());
                                hideArrows();
                            }
                        } else if (button.equals(takeRod)) {
                            mainScene.getInventory().addItem(rod);
                            // Repointing lookBehindCommode keeps later visits on view 12, where
                            // the rod is gone.
                            lookBehindCommode.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        } else if (button.equals(takeLemon)) {
                            mainScene.getInventory().addItem(lemon);
                            // Setting -1 disables the button, since no view index is negative; the
                            // shown view does not change.
                            button.setMySideIndex(-1);
                        } else if (button.equals(takeBowl)) {
                            mainScene.getInventory().addItem(bowl);
                            // Whichever of bowl and luting is taken second finds the other at -1
                            // and retargets itself to 16, the empty radiator; otherwise the
                            // remaining item's button moves to the new view. Example: taking the
                            // bowl first shows 15 with takeLuting now on 15, and the luting then
                            // sets its target to 16, which lookAtRadiator follows.
                            if (takeLuting.getMySideIndex() == -1) {
                                takeBowl.setViewSideIndex(16);
                            } else {
                                takeLuting.setMySideIndex(button.getViewSideIndex());
                            }
                            takeBowl.setMySideIndex(-1);
                            // This reads the target after it may have become 16, so it must come
                            // after the branch above.
                            lookAtRadiator.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        } else if (button.equals(takeLuting)) {
                            mainScene.getInventory().addItem(luting);
                            if (takeBowl.getMySideIndex() == -1) {
                                takeLuting.setViewSideIndex(16);
                            } else {
                                takeBowl.setMySideIndex(button.getViewSideIndex());
                            }
                            takeLuting.setMySideIndex(-1);
                            lookAtRadiator.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        } else if (button.equals(takeJuicer)) {
                            mainScene.getInventory().addItem(juicer);
                            // lookInLeftBox now opens 2, the empty left box.
                            lookInLeftBox.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        } else if (button.equals(takeHammer)) {
                            mainScene.getInventory().addItem(hammer);
                            // lookInRightBox now opens 5, the empty right box.
                            lookInRightBox.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());

                        } else if (button.equals(takeVase)) {
                            mainScene.getInventory().addItem(vase);
                            // sides is changed before showSide so the redraw uses the new image,
                            // and the index is read before it is set to -1.
                            sides[button.getMySideIndex()] = newWest;
                            showSide(button.getMySideIndex());
                            takeVase.setMySideIndex(-1);
                        } else if (button.equals(takeTube)) {
                            mainScene.getInventory().addItem(tube);
                            // lookAtBells now opens 21, the box without the tube.
                            lookAtBells.setViewSideIndex(button.getViewSideIndex());
                            showSide(button.getViewSideIndex());
                        } else {
                            // Buttons with no pickup only open their target view.
                            showSide(button.getViewSideIndex());
                        }
                        return result;
                    }
                }
            } else {
                return result;
            }
        }
        // Reached for non-press touches, inventory use and presses that no button on the current
        // view handled.
        result = super.onAreaTouched(touchEvent, touchArea, pointerX, pointerY);

        return result;
    }

    /**
     * A touchable bell that steps vertically through four positions and reports its id and
     * position as a code.
     */
    class Bell extends StageObject {

        private int id;
        private int position;
        private boolean moveDown;
        private int step;

        public Bell(TiledTextureRegion textureRegion, int zIndex, int id) {
            // x is 60 + id * 70, so bell 2 sits at 200; each bell starts at position 1, hidden,
            // heading upward.
            super(60 + id * 70, 258, 74, 79, textureRegion, 0, zIndex);
            this.id = id;
            this.position = 1;
            // The distance is scaled by StagePosition.applyV and truncated to int.
            this.step = (int) StagePosition.applyV(85);
            this.moveDown = false;
            setVisible(false);
        }

        // positions run 0..3; the direction reverses at either end
        public void move() {
            if (position == 3 || position == 0) {
                moveDown = !moveDown;
            }
            // From the start at 1 the positions run 2, 3, then 2, 1, 0, then 1 again; a higher
            // position means a smaller y, placing the bell higher on screen.
            if (moveDown) {
                position--;
                setPosition(getX(), getY() + step);
            } else {
                position++;
                setPosition(getX(), getY() - step);
            }
        }

        // bell index followed by its current position
        public String getCode() {
            // Ids 0 to 4 and positions 0 to 3 are single digits, so every code is exactly two
            // characters.
            return "" + id + "" + position;
        }

    }
}
