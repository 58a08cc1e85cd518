/*
 * Runs one escape-room stage. initRoom builds the items, seventeen view images with their left,
 * right and back links, the invisible tap zones and a nine-key keypad. onAreaTouched turns each
 * press into a view change or an inventory step. State is shared through the inherited sides array
 * and currentViewIndex and through each zone's side indices, which handlers rewrite so a zone
 * stops answering once used or starts answering once its prerequisite is done. Hammer, nippers,
 * wire, hook, ball, tooth and magnet lead step by step to the lighter, while the keypad code opens
 * view 3, whose zone ends the level.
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

public class Room3 extends TopRoom
{
    /**
     * Items are built once in initRoom and handed to the inventory; the same instances also serve
     * as combination results, so hook is the product of nippers with wire.
     */
    private Item nippers;
    private Item zippo;
    private Item wire;
    private Item thread_magnet;
    private Item thread_tooth;
    private Item hook;
    private Item ball;
    private Item magnet;
    private Item tooth;
    private Item hammer;

    /**
     * A zone answers only while its getMySideIndex equals currentViewIndex, and handlers set that
     * to -1 to retire a zone after use.
     */
    private UnseenButton nextLevelButton;
    private UnseenButton takeHammerButton;
    private UnseenButton useHammerButton;
    private UnseenButton showHammerButton;
    private UnseenButton showPadButton;
    private UnseenButton showCrossButton;
    private UnseenButton takeZippoButton;
    private UnseenButton useZippoButton;
    private UnseenButton takeNippersButton;
    private UnseenButton takeToothButton;
    private UnseenButton showCoffinButton;
    private UnseenButton takeBallButton;
    private UnseenButton showBetweenGravesButton;
    private UnseenButton showBoxButton;
    private UnseenButton takeMagnetButton;
    private UnseenButton takeWireButton;
    private UnseenButton useThreadToothButton;
    private UnseenButton showTubeButton;

    /**
     * These nine digit keys are kept out of buttons, so only the keypad branch handles them.
     */
    private ArrayList<UnseenButton> pads;
    /**
     * Every digit pressed is appended in order and never cleared, so a match is found by substring
     * search.
     */
    private String clickedData;
    private String code;
    /**
     * Index of north_key.jpg in sides, the keypad view; OPEN_VIEW_INDEX is north_exit.jpg, shown
     * once the code matches.
     */
    private int PAD_VIEW_INDEX = 4;
    private int OPEN_VIEW_INDEX = 3;

    /**
     * These are replacement images for views 7 and 12; handlers store these exact String objects
     * into sides and later compare sides[7] against them by reference.
     */
    private String newWest;
    private String newWest2;
    private String newWest1;
    private String newEast;

    public Room3(GameScene main)
    {
        super(main);
    }

    @Override
    protected void initRoom()
    {
        hook = new Item(ItemKeys.HOOK_41, ItemKeys.NONE, getSmallSimpleTexture("items/hook.png"), "items/hook_big.jpg", null);
        zippo = new Item(ItemKeys.ZIPPO_41, ItemKeys.NONE, getSmallSimpleTexture("items/lighter.png"), "items/lighter_big.jpg", null);
        thread_magnet = new Item(ItemKeys.THREAD_MAGNET_41, ItemKeys.NONE, getSmallSimpleTexture("items/thread_with_magnet.png"), "items/thread_with_magnet_big.jpg", null);
        thread_tooth = new Item(ItemKeys.THREAD_TOOTH_41, ItemKeys.NONE, getSmallSimpleTexture("items/thread_with_tooth.png"), "items/thread_with_tooth_big.jpg", null);
        // Pairs go by position: with TOOTH_41 the ball yields thread_tooth, and with MAGNET_41 it
        // yields thread_magnet, matching the results given to tooth and magnet below.
        ball = new Item(ItemKeys.BALL_41, new int[]{ItemKeys.TOOTH_41, ItemKeys.MAGNET_41}, getSmallSimpleTexture("items/ball.png"), "items/ball_big.jpg", new Item[]{thread_tooth, thread_magnet});
        // The ball and the nippers are still needed after a first combination (the ball combines
        // twice, and the nippers later free the tooth), and they are the only two items given
        // setCanBeRemoved(false).
        ball.setCanBeRemoved(false);
        magnet = new Item(ItemKeys.MAGNET_41, ItemKeys.BALL_41, getSmallSimpleTexture("items/magnet.png"), "items/magnet_big.jpg", thread_magnet);
        tooth = new Item(ItemKeys.TOOTH_41, ItemKeys.BALL_41, getSmallSimpleTexture("items/tooth.png"), "items/tooth_big.jpg", thread_tooth);
        // Nippers and wire name each other, so either selected first gives the hook.
        nippers = new Item(ItemKeys.NIPPERS_41, ItemKeys.WIRE_41, getSmallSimpleTexture("items/nippers.png"), "items/nippers_big.jpg", hook);
        nippers.setCanBeRemoved(false);
        wire = new Item(ItemKeys.WIRE_41, ItemKeys.NIPPERS_41, getSmallSimpleTexture("items/wire.png"), "items/wire_big.jpg", hook);
        hammer = new Item(ItemKeys.HAMMER_41, ItemKeys.NONE, getSmallSimpleTexture("items/sledge_hammer.png"), "items/sledge_hammer_big.jpg", null);

        clickedData = "";
        // Earlier presses do not matter, as long as these six digits are eventually pressed in
        // this order.
        code = "946317";

        isLevelComplete = false;
        currentViewIndex = 0;
        newWest = "west_coffin_open.jpg";
        newWest2 = "west_coffin_open_no_nippers.jpg";
        newWest1 = "west_no_nippers.jpg";
        newEast = "east_no_wire.jpg";
        // Views 0 to 6 are north variants, 7 and 8 are west, 9 to 11 are south, and 12 to 16 are
        // east; handlers refer to views only by these positions.
        sides = new String[]{
                "north.jpg", "north_christ.jpg", "north_christ_light.jpg", "north_exit.jpg", "north_key.jpg",
                    "north_no_sledge_hammer.jpg", "north_sledge_hammer.jpg",
                "west.jpg", "west_skeleton.jpg",
                "south.jpg", "south_ball.jpg", "south_no_ball.jpg",
                "east.jpg", "east_lighter.jpg", "east_magnet.jpg", "east_no_magnet.jpg", "east_tube.jpg"};

        // Each table has one entry per sides index, giving the view reached from it: from north
        // (0), left leads to 7, right to 12 and back to 9. Index 3 points to itself in all three
        // tables, so the opened exit view cannot be left by direction.
        leftDirections = new int[]{7, 7, 7, 3, 7, 7, 7, 9, 9, 12, 12, 12, 0, 0, 0, 0, 0};
        rightDirections = new int[]{12, 12, 12, 3, 12, 12, 12, 0, 0, 7, 7, 7, 9, 9, 9, 9, 9};
        backDirections = new int[]{9, 0, 0, 3, 0, 0, 0, 12, 7, 0, 9, 9, 7, 12, 12, 12, 12};

        // Each zone gets a rectangle, a depth and two sides indices: the view it answers on and
        // the view it leads to. For example, showPadButton answers on 0 and leads to 4. A -1 first
        // index, as on showCoffinButton and takeZippoButton, keeps the zone silent until a handler
        // assigns it a view.
        nextLevelButton = new UnseenButton(116f, 228f, 129f, 280f, getDepth(), 3, 3);
        showHammerButton = new UnseenButton(252f, 384f, 73f, 130f, getDepth(), 0, 6);
        showPadButton = new UnseenButton(186f, 309f, 53f, 76f, getDepth(), 0, 4);
        showCrossButton = new UnseenButton(316f, 228f, 93f, 133f, getDepth(), 0, 1);
        useZippoButton = new UnseenButton(126f, 76f, 236f, 370f, getDepth(), 1, 2);
        takeHammerButton = new UnseenButton(181f, 97f, 129f, 348f, getDepth(), 6, 5);
        useHammerButton = new UnseenButton(179f, 341f, 70f, 70f, getDepth(), 7, 7);
        takeNippersButton = new UnseenButton(306f, 387f, 72f, 52f, getDepth(), 7, 7);
        takeToothButton = new UnseenButton(159f, 232f, 131f, 146f, getDepth(), 8, 8);
        showCoffinButton = new UnseenButton(107f, 318f, 166f, 88f, getDepth(), -1, 8);
        showBetweenGravesButton = new UnseenButton(134f, 373f, 234f, 145f, getDepth(), 9, 10);
        takeBallButton = new UnseenButton(139f, 241f, 204f, 165f, getDepth(), 10, 11);
        takeWireButton = new UnseenButton(88f, 219f, 67f, 79f, getDepth(), 12, 12);
        showBoxButton = new UnseenButton(121f, 420f, 99f, 69f, getDepth(), 12, 14);
        showTubeButton = new UnseenButton(276f, 476f, 71f, 61f, getDepth(), 12, 16);
        takeMagnetButton = new UnseenButton(169f, 249f, 152f, 133f, getDepth(), 14, 15);
        useThreadToothButton = new UnseenButton(113f, 135f, 254f, 250f, getDepth(), 16, 13);
        // It shares useThreadToothButton's rectangle without clashing, because the tooth-thread
        // zone retires itself as it hands view 13 to this one.
        takeZippoButton = new UnseenButton(113f, 135f, 254f, 250f, getDepth(), -1, 12);

        // Order only decides which zone is tested first; the handler stops at the first zone that
        // matches both the touched area and the current view.
        buttons = new ArrayList<UnseenButton>()
        {{
                add(nextLevelButton);
                add(showBetweenGravesButton);
                add(showBoxButton);
                add(showCoffinButton);
                add(showCrossButton);
                add(showHammerButton);
                add(showPadButton);
                add(showTubeButton);
                add(takeBallButton);
                add(takeHammerButton);
                add(takeMagnetButton);
                add(takeNippersButton);
                add(takeToothButton);
                add(takeWireButton);
                add(takeZippoButton);
                add(useHammerButton);
                add(useThreadToothButton);
                add(useZippoButton);
            }};

        pads = new ArrayList<UnseenButton>()
        {{
                add(new UnseenButton(150f, 209f, 55f, 55f, getDepth(), "1"));
                add(new UnseenButton(210f, 209f, 55f, 55f, getDepth(), "2"));
                add(new UnseenButton(269f, 209f, 55f, 55f, getDepth(), "3"));
                add(new UnseenButton(150f, 273f, 55f, 55f, getDepth(), "4"));
                add(new UnseenButton(210f, 273f, 55f, 55f, getDepth(), "5"));
                add(new UnseenButton(269f, 273f, 55f, 55f, getDepth(), "6"));
                add(new UnseenButton(150f, 336f, 55f, 55f, getDepth(), "7"));
                add(new UnseenButton(210f, 336f, 55f, 55f, getDepth(), "8"));
                add(new UnseenButton(269f, 336f, 55f, 55f, getDepth(), "9"));
            }};
        // Zones must be attached and registered to receive touches; the pads are too, though they
        // are ignored outside view 4.
        for (UnseenButton ub : buttons)
        {
            mainScene.attachChild(ub);
            mainScene.registerTouchArea(ub);
        }
        for (UnseenButton p : pads)
        {
            mainScene.attachChild(p);
            mainScene.registerTouchArea(p);
        }

        // Called last, after sides, the direction tables and currentViewIndex are set.
        super.initRoom();
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
                                 float pTouchAreaLocalY)
    {
        // Only the press-down phase drives the puzzle; other phases, and touches for which
        // isInventoryUsing holds, go straight to the base class.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea))
        {
            // A handled arrow ends the touch before any zone is checked.
            if (checkArrows(pTouchArea))
                return true;

            // Keypad: collect pressed digits and open once the code has been entered
            if (currentViewIndex == PAD_VIEW_INDEX)
            {
                if (pads.contains(pTouchArea))
                {
                    for (UnseenButton b : pads)
                    {
                        if (b.equals(pTouchArea))
                        {
                            // Example: pressing 1, 9, 4, 6, 3, 1, 7 builds 1946317, which contains
                            // 946317 and opens the door.
                            clickedData += b.getData();
                            SoundsEnum.playSound(SoundsEnum.PAD_CLICK);
                            break;
                        }
                    }
                    // Checked after every digit, so the view opens on the press that completes the
                    // code; hideArrows then leaves the exit zone as the only way on.
                    if (clickedData.contains(code))
                    {
                        showSide(OPEN_VIEW_INDEX);
                        hideArrows();
                        SoundsEnum.playSound(SoundsEnum.SUCCESS);
                    }
                }
            }

            // A keypad press also reaches this loop, but pads are not in buttons, so nothing
            // matches and the touch goes to super.
            for (UnseenButton b : buttons)
                if (b.equals(pTouchArea) && b.getMySideIndex() == currentViewIndex)
                {
                    // Returning here keeps any later zone from firing on the same press.
                    if (b.equals(nextLevelButton))
                    {
                        mainScene.attachChild(new FadeInScene());
                        isLevelComplete = true;

                        return true;
                    }
                    if (b.equals(takeNippersButton))
                    {
                        // View 7's image depends on whether the hammer was used. After the hammer,
                        // sides[7] is newWest and becomes newWest2; before it, sides[7] becomes
                        // newWest1.
                        if (sides[b.getMySideIndex()] == newWest)
                            sides[b.getMySideIndex()] = newWest2;
                        else
                            sides[b.getMySideIndex()] = newWest1;
                        showSide(b.getViewSideIndex());
                        takeNippersButton.setMySideIndex(-1);
                        mainScene.getInventory().addItem(nippers);

                        return true;
                    }
                    if (b.equals(useHammerButton))
                    {
                        // Without the hammer selected, the touch is still consumed but nothing
                        // changes; the same holds for every zone below that tests the selected
                        // item.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HAMMER_41)
                        {
                            // This mirrors the nippers branch, so either order ends at newWest2.
                            if (sides[b.getMySideIndex()] == newWest1)
                                sides[b.getMySideIndex()] = newWest2;
                            else
                                sides[b.getMySideIndex()] = newWest;
                            showSide(b.getViewSideIndex());
                            // Opens the coffin zone on view 7, which leads to view 8, where the
                            // tooth is taken.
                            showCoffinButton.setMySideIndex(b.getMySideIndex());
                            useHammerButton.setMySideIndex(-1);
                            mainScene.getInventory().removeSelectedItem();
                        }

                        return true;
                    }
                    if (b.equals(takeWireButton))
                    {
                        // The zone's view index is 12, its own view, so east keeps the wireless
                        // image on later visits.
                        sides[b.getViewSideIndex()] = newEast;
                        showSide(b.getViewSideIndex());
                        mainScene.getInventory().addItem(wire);
                        takeWireButton.setMySideIndex(-1);

                        return true;
                    }
                    if (b.equals(takeBallButton))
                    {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.HOOK_41)
                        {
                            showSide(b.getViewSideIndex());
                            mainScene.getInventory().removeSelectedItem();
                            mainScene.getInventory().addItem(ball);
                            // Redirects the graves zone from 10 to 11, so later visits show the
                            // view without the ball.
                            showBetweenGravesButton.setViewSideIndex(b.getViewSideIndex());
                            takeBallButton.setMySideIndex(-1);
                        }

                        return true;
                    }
                    if (b.equals(takeMagnetButton))
                    {
                        mainScene.getInventory().addItem(magnet);
                        showSide(b.getViewSideIndex());
                        // Redirects the box zone from 14 to 15, so later visits show the view
                        // without the magnet.
                        showBoxButton.setViewSideIndex(b.getViewSideIndex());
                        takeMagnetButton.setMySideIndex(-1);

                        return true;
                    }
                    if (b.equals(takeToothButton))
                    {
                        // Only the nippers free the tooth; no view change follows.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.NIPPERS_41)
                        {
                            mainScene.getInventory().addItem(tooth);
                            takeToothButton.setMySideIndex(-1);
                        }

                        return true;
                    }
                    if (b.equals(useThreadToothButton))
                    {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.THREAD_TOOTH_41)
                        {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(b.getViewSideIndex());
                            // The tube zone now leads to view 13, and the lighter zone sharing
                            // this rectangle starts answering there.
                            showTubeButton.setViewSideIndex(b.getViewSideIndex());
                            takeZippoButton.setMySideIndex(b.getViewSideIndex());
                            useThreadToothButton.setMySideIndex(-1);
                        }

                        return true;
                    }
                    if (b.equals(takeZippoButton))
                    {
                        // The lighter is fetched with the magnet thread; the tube zone is retired
                        // and the view returns to 12.
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.THREAD_MAGNET_41)
                        {
                            mainScene.getInventory().removeSelectedItem();
                            showSide(b.getViewSideIndex());
                            showTubeButton.setMySideIndex(-1);
                            mainScene.getInventory().addItem(zippo);
                        }

                        return true;
                    }
                    if (b.equals(useZippoButton))
                    {
                        if (mainScene.getInventory().getSelectedItemKey() == ItemKeys.ZIPPO_41)
                        {
                            mainScene.getInventory().removeSelectedItem();
                            // The cross zone now leads to view 2 instead of 1, so view 1 is not
                            // reached through it again.
                            showCrossButton.setViewSideIndex(b.getViewSideIndex());
                            showSide(b.getViewSideIndex());
                        }

                        return true;
                    }
                    if (b.equals(takeHammerButton))
                    {
                        mainScene.getInventory().addItem(hammer);
                        // Later taps on the hammer spot show view 5, the image without the hammer.
                        showHammerButton.setViewSideIndex(b.getViewSideIndex());
                        showSide(b.getViewSideIndex());
                        takeHammerButton.setMySideIndex(-1);

                        return true;
                    }

                    // Navigation zones with no special branch just switch to their target view.
                    showSide(b.getViewSideIndex());
                    return true;
                }

            // When no zone matched on this view, the base room handles the touch.
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        else
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
