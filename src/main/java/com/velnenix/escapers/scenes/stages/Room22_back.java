/*
 * Builds a six-view escape room in which the player can open a door to finish the level, pick up a
 * katana and watch an animated fruit show. initRoom creates the items, the fruit sprites, the
 * touch buttons and the view tables. It attaches the buttons and fruits to the shared main scene
 * and stores each fruit's start position. onAreaTouched sends a press to the navigation arrows or
 * to the touched button, if that button belongs to the current view. The start button sets
 * isShowOn, which swallows later presses, and launches a timed sequence that slides four fruit
 * groups across the screen; when it ends, the flag is cleared and getThemBack snaps every fruit
 * back to its stored start.
 */
package com.velnenix.escapers.scenes.stages;

import android.graphics.PointF;

import com.velnenix.escapers.objects.FadeInScene;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.scenes.GameScene;
import com.velnenix.escapers.scenes.TopRoom;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.ItemKeys;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Uses currentViewIndex, buttons, sides, the three direction tables, isLevelComplete and the
 * arrow, inventory and view-switching helpers from TopRoom without declaring them itself.
 */
public class Room22_back extends TopRoom {

    private UnseenButton openDoorButton;
    private UnseenButton nextLevelButton;

    private Item keys;
    private Item katana;
    /**
     * True while the fruit show runs. onAreaTouched then consumes every press, and
     * viewIndexChanged clears it when the player leaves the show's view.
     */
    private boolean isShowOn;
    private UnseenButton takeKatana;
    private UnseenButton showKatana;
    private UnseenButton startPlayButton;
    private int currentFightIndex = 0;
    /**
     * The view that hosts the show; it equals the 5 passed twice to startPlayButton.
     */
    private int SHOW_VIEW_INDEX = 5;

    /**
     * Fruit sprites in four groups, each slid by its own step of the show. Groups one and three
     * start at x -62, so their 56-wide sprites end at x -6, left of x 0. Group two starts at x
     * 482, and group four starts at y -62, above y 0.
     */
    private ArrayList<StageObject> fruits_part1;
    private ArrayList<StageObject> fruits_part2;
    private ArrayList<StageObject> fruits_part3;
    private ArrayList<StageObject> fruits_part4;
    private ArrayList<UnseenButton> katanaSectors;

    public Room22_back(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        katana = new Item(ItemKeys.KATANA_22, ItemKeys.NONE,
                getSmallSimpleTexture("items/Katana.png"),
                "items/Katana_Big.jpg",
                null);

        keys = new Item(ItemKeys.KEY_22, ItemKeys.NONE,
                getSmallSimpleTexture("items/Key.png"),
                "items/Key_big.jpg",
                null);

        isShowOn = false;
        isLevelComplete = false;
        currentViewIndex = 0;

        // A tiled region of 6 columns by 4 rows gives 24 tiles; the fruits use tiles 0 to 14.
        final TiledTextureRegion fruitsTexture = getTextureTiled512("fruits.png", 6, 4);

        // Only the first sprite uses fruitsTexture itself. Every other sprite gets its own
        // deepCopy, so each can keep a different current tile instead of all sharing one region's
        // tile.
        fruits_part2 = new ArrayList<StageObject>() {
            {
                add(new StageObject(482f, 310f, 56f, 56f, fruitsTexture, 0, getDepth()));
                add(new StageObject(482f, 371f, 56f, 56f, fruitsTexture.deepCopy(), 1, getDepth()));
                add(new StageObject(482f, 432f, 56f, 56f, fruitsTexture.deepCopy(), 2, getDepth()));
                add(new StageObject(482f, 493f, 56f, 56f, fruitsTexture.deepCopy(), 3, getDepth()));
            }
        };

        fruits_part1 = new ArrayList<StageObject>() {
            {
                add(new StageObject(-62f, 254f, 56f, 56f, fruitsTexture.deepCopy(), 4, getDepth()));
                add(new StageObject(-62f, 315f, 56f, 56f, fruitsTexture.deepCopy(), 5, getDepth()));
                add(new StageObject(-62f, 376f, 56f, 56f, fruitsTexture.deepCopy(), 6, getDepth()));
                add(new StageObject(-62f, 437f, 56f, 56f, fruitsTexture.deepCopy(), 7, getDepth()));
            }
        };

        fruits_part3 = new ArrayList<StageObject>() {
            {
                add(new StageObject(-62f, 18f, 56f, 56f, fruitsTexture.deepCopy(), 8, getDepth()));
                add(new StageObject(-62f, 80f, 56f, 56f, fruitsTexture.deepCopy(), 9, getDepth()));
                add(new StageObject(-62f, 141f, 56f, 56f, fruitsTexture.deepCopy(), 10, getDepth()));
                add(new StageObject(-62f, 202f, 56f, 56f, fruitsTexture.deepCopy(), 11, getDepth()));
            }
        };

        fruits_part4 = new ArrayList<StageObject>() {
            {
                add(new StageObject(140f, -62f, 56f, 56f, fruitsTexture.deepCopy(), 12, getDepth()));
                add(new StageObject(208f, -62f, 56f, 56f, fruitsTexture.deepCopy(), 13, getDepth()));
                add(new StageObject(276f, -62f, 56f, 56f, fruitsTexture.deepCopy(), 14, getDepth()));
            }
        };

        // Six views indexed 0 to 5. For each view index, the three direction arrays give the view
        // reached by turning left, right or back; from view 0 (North.jpg), for example, left leads
        // to 2, right to 5 and back to 3. Every turn from view 1 leads to 1, and back from view 4
        // (South_Sword.jpg) leads to 3.
        sides = new String[] { "North.jpg", "North_Open.jpg", "West.jpg", "South.jpg", "South_Sword.jpg",
                "East_nisha.jpg"};
        leftDirections = new int[] { 2, 1, 3, 5, 5, 0 };
        rightDirections = new int[] { 5, 1, 0, 2, 2, 3 };
        backDirections = new int[] { 3, 1, 5, 0, 3, 2 };

        // nextLevelButton and openDoorButton cover the same rectangle. onAreaTouched tells them
        // apart by comparing each button's side index with currentViewIndex, so a press on the
        // door reaches a different button in view 0 than in view 1.
        nextLevelButton =
            new UnseenButton(148f, 230f, 166f, 250f, getDepth(), 1, 1);
        openDoorButton =
            new UnseenButton(148f, 230f, 166f, 250f, getDepth(), 0, 1);

        takeKatana =
            new UnseenButton(161f, 121f, 201f, 283f, getDepth(), 4, 4);
        showKatana =
            new UnseenButton(349f, 285f, 101f, 159f, getDepth(), 3, 4);
        startPlayButton =
            new UnseenButton(53f, 157f, 372f, 280f, getDepth(), 5, 5);

        // Only these five buttons are attached and registered for touch here.
        buttons = new ArrayList<UnseenButton>() {
            {
                add(nextLevelButton);
                add(showKatana);
                add(takeKatana);
                add(openDoorButton);
                add(startPlayButton);
            }
        };

        katanaSectors = new ArrayList<UnseenButton>() {
            {
                add(new UnseenButton(330f, 350f, 100f, 100f, getDepth(), "G"));
                add(new UnseenButton(50f, 350f, 100f, 100f, getDepth(), "R"));
                add(new UnseenButton(330f, 154f, 100f, 100f, getDepth(), "B"));
                add(new UnseenButton(190f, 250f, 100f, 100f, getDepth(), "Y"));
            }
        };

        for (UnseenButton btn : buttons ) {
            mainScene.attachChild(btn);
            mainScene.registerTouchArea(btn);
        }

        // Remember each fruit's starting position so getThemBack() can restore it
        for ( StageObject fr1 : fruits_part1 ) {
            mainScene.attachChild(fr1);
            fr1.setUserData(new PointF(fr1.getX(), fr1.getY()));
        }

        for ( StageObject fr2 : fruits_part2 ) {
            mainScene.attachChild(fr2);
            fr2.setUserData(new PointF(fr2.getX(), fr2.getY()));
        }

        for ( StageObject fr3 : fruits_part3 ) {
            mainScene.attachChild(fr3);
            fr3.setUserData(new PointF(fr3.getX(), fr3.getY()));
        }

        for ( StageObject fr4 : fruits_part4 ) {
            mainScene.attachChild(fr4);
            fr4.setUserData(new PointF(fr4.getX(), fr4.getY()));
        }

        super.initRoom();
    }

    @Override
    protected void viewIndexChanged() {
        super.viewIndexChanged();
        // Leaving the show's view lifts the touch block at once, but a sequence already running
        // still finishes later and resets the fruits.
        if ( currentViewIndex != SHOW_VIEW_INDEX )
            isShowOn = false;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the press that starts a gesture is handled here, and only when no inventory item is
        // in use; all other events go straight to TopRoom.
        if (pSceneTouchEvent.isActionDown() && !isInventoryUsing(pTouchArea)) {
            // While the show runs every press is consumed, arrows included, so the player cannot
            // change view through this handler.
            if ( isShowOn )
                return true;

            if ( checkArrows(pTouchArea) )
                return true;

            for ( UnseenButton button : buttons ) {
                // A button counts only on its own view; this check is what separates the two
                // overlapping door buttons.
                if ( button.equals(pTouchArea) && button.getMySideIndex() == currentViewIndex ) {
                    if ( button.equals(nextLevelButton) ) {
                        mainScene.attachChild(new FadeInScene());
                        // Set after the fade overlay is attached.
                        isLevelComplete = true;
                        return true;
                    }

                    if ( button.equals(takeKatana) ) {
                        mainScene.getInventory().addItem(katana);
                        // Side index -1 matches no index of sides, so the katana can be taken only
                        // once.
                        takeKatana.setMySideIndex(-1);
                        return true;
                    }

                    if ( button.equals(startPlayButton) ) {
                        isShowOn = true;
                        // The four delays run one after another, and each starts its group's
                        // three-second slide as it begins, so the groups set off at 0, 1, 2 and 3
                        // seconds after the touch. The first three last one second each; the
                        // fourth lasts four, so it outlasts the last slide, which ends at 6 s.
                        mainScene.registerEntityModifier(new SequenceEntityModifier(
                                new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        for ( StageObject fr : fruits_part1 ) {
                                            // Each fruit's start x is read when its step begins.
                                            // Groups one and three move right to
                                            // StagePosition.applyH(482); group two moves left to
                                            // StagePosition.applyH(-100).
                                            fr.registerEntityModifier(new MoveXModifier(3, fr.getX(), StagePosition.applyH(482)));
                                        }
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }
                                }),
                                new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        for ( StageObject fr : fruits_part2 ) {
                                            fr.registerEntityModifier(new MoveXModifier(3, fr.getX(), StagePosition.applyH(-100)));
                                        }
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }
                                }),
                                new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        for ( StageObject fr : fruits_part3 ) {
                                            fr.registerEntityModifier(new MoveXModifier(3, fr.getX(), StagePosition.applyH(482)));
                                        }
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                                    }
                                }),
                                new DelayModifier(4, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        for ( StageObject fr : fruits_part4 ) {
                                            // Group four falls vertically instead, from its
                                            // current y to StagePosition.applyV(600).
                                            fr.registerEntityModifier(new MoveYModifier(3, fr.getY(), StagePosition.applyV(600)));
                                        }
                                    }

                                    // Runs when the fourth delay ends, seven seconds after the
                                    // touch and after every slide has ended; it clears the flag so
                                    // touches are handled again and puts every fruit back at its
                                    // stored start.
                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        isShowOn = false;
                                        getThemBack();
                                    }
                                })
                        ));
                        return true;
                    }

                    // The remaining buttons, openDoorButton and showKatana, only switch to their
                    // target view.
                    showSide(button.getViewSideIndex());
                    return true;
                }
            }
        } else
            return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);

        // Reached when a handled press hits no button belonging to the current view.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Relies on initRoom having stored a PointF in each fruit's user data; if one were null,
     * reading pt.x would throw. Positions are set at once, with no animation.
     */
    private void getThemBack() {
        for ( StageObject fr : fruits_part1 ) {
            PointF pt = (PointF) fr.getUserData();
            fr.setPosition(pt.x, pt.y);
        }

        for ( StageObject fr : fruits_part2 ) {
            PointF pt = (PointF) fr.getUserData();
            fr.setPosition(pt.x, pt.y);
        }

        for ( StageObject fr : fruits_part3 ) {
            PointF pt = (PointF) fr.getUserData();
            fr.setPosition(pt.x, pt.y);
        }

        for ( StageObject fr : fruits_part4 ) {
            PointF pt = (PointF) fr.getUserData();
            fr.setPosition(pt.x, pt.y);
        }
    }

}
