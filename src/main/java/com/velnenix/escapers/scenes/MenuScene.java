/*
 * Runs the main menu and its two sub-pages, a level grid and a how-to-play page, inside one scene.
 * Each page is built by detaching all children and attaching new ones, and CURRENT_PAGE records
 * which page is shown. One scene touch listener handles everything: a press records a Y reference,
 * each move scrolls every child, and a release hit-tests buttons by their bounds. Unlocked level
 * buttons carry their zero-based index as data, and releasing over one sets CURRENT_LEVEL and
 * opens the game. Navigation goes through the scene manager or the main activity.
 */
package com.velnenix.escapers.scenes;

import com.velnenix.escapers.MainActivity;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.objects.UnseenButton;
import com.velnenix.escapers.utils.StagePosition;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.FontsEnum;
import com.velnenix.escapers.vo.enums.SoundsEnum;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene implements Scene.IOnSceneTouchListener {
    private UnseenButton levelsButton;
    private UnseenButton continueButton;
    private UnseenButton getGuideButton;
    private UnseenButton exitButton;
    private UnseenButton showLevelHelpButton;
    private UnseenButton downloadAdButton, closeAd;
    private StageObject back, tellFriend;
    private StageSprite sagaAdImage;
    private StageSprite facebookButton;
    private ArrayList<StageObject> objects;

    /**
     * Set on release to the first grid button under the finger, and kept until a later release
     * hits another button.
     */
    private StageObject selectedLevelButton = null;
    /**
     * While true, menu buttons are ignored and only the two ad buttons are hit-tested on release.
     */
    private boolean isBannerShown;

    private String HTW_PAGE = "HTW_PAGE";
    private String LEVELS_PAGE = "LEVELS_PAGE";
    private String MENU_PAGE = "MENU_PAGE";
    /**
     * Pages are compared with ==, which matches because CURRENT_PAGE is only ever assigned one of
     * these three fields.
     */
    private String CURRENT_PAGE = MENU_PAGE;

    /**
     * The last Y seen by the listener; each move compares against it to choose the scroll
     * direction.
     */
    private float startScrollY = 0;

    public MenuScene() {
        TexturesEnum.clearLastTextures();
        TexturesEnum.initMenu();
        setTouchAreaBindingEnabled(true);
        setOnSceneTouchListener(this);
        createMenuScene();
    }

    private void createMenuScene() {
        CURRENT_PAGE = MENU_PAGE;
        isBannerShown = false;
        detachChildren();
        clearTouchAreas();
        // An empty list turns off move-scrolling on this page, because the move branch requires
        // objects to be non-empty.
        objects = new ArrayList<StageObject>();
        setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.MENU_BACK.getTextureRegion())));

        levelsButton = new UnseenButton(222, 320, 240, 83, StagePosition.getDepth());
        continueButton = new UnseenButton(222, 220, 240, 83, StagePosition.getDepth());
        exitButton = new UnseenButton(222, 420, 240, 83, StagePosition.getDepth());
        getGuideButton = new UnseenButton(8,608,242,121, StagePosition.getDepth());
        facebookButton = new StageSprite(StagePosition.applyH(5), StagePosition.applyV(5), StagePosition.applyH(64), StagePosition.applyV(64), TexturesEnum.FB.getTextureRegion(), StagePosition.getDepth());

        showLevelHelpButton = new UnseenButton(194,4,274,100, StagePosition.getDepth());
        attachChild(showLevelHelpButton);

        attachChild(levelsButton);
        attachChild(continueButton);
        attachChild(exitButton);
        attachChild(getGuideButton);
        attachChild(facebookButton);
        setUserData("menu");
    }

    private void createLevelsScene() {
        CURRENT_PAGE = LEVELS_PAGE;
        detachChildren();
        clearTouchAreas();
        setBackground(new SpriteBackground(new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.LEVELS_BACK.getTextureRegion())));
        // Each button gets its own copy of the tiled region, so changing its tile does not affect
        // other sprites that share the texture.
        back = new StageObject(116, 640, 248, 60, TexturesEnum.BACK_BUTTON.getTiledTextureRegion().deepCopy(), 0, 1);
        tellFriend = new StageObject(116, 575, 248, 60, TexturesEnum.SHARE_BUTTON.getTiledTextureRegion().deepCopy(), 0, 2);

        float size = StagePosition.applyH(70);
        // The grid starts two cells (button plus gap) left of the horizontal centre, which centres
        // a four-column grid.
        float startX = Constants.CAMERA_WIDTH / 2.f - (size + StagePosition.applyH(10)) * 2;
        // The first row sits just above the share button, and later rows stack upward from there.
        float startY = tellFriend.getY() - StagePosition.applyH(10) - size;
        int depth = 0;
        float offset = StagePosition.applyH(10);
        // This is the number of rows that fit above the share button; it is used only in the label
        // z-index below.
        int row = (int) Math.floor((tellFriend.getY() - StagePosition.applyH(30)) / (size + offset));
        // number of level buttons that fit in one row between the side margins
        int cols = (int) Math.floor((Constants.CAMERA_WIDTH - 2 * startX) / (size + offset));
        int col = -1, rw = -1;
        objects = new ArrayList<StageObject>();
        // Builds 60 buttons left to right. col and rw start at -1, so i = 0 opens row 0 at column
        // 0.
        for (int i = 0; i < 60; i++) {
            if (i % cols == 0) {
                col = 0;
                rw++;
            }
            String data = "";
            int tileIndex = 1;
            // A button is unlocked when its index is at or below COMPLETED_LEVELS. With
            // COMPLETED_LEVELS = 2, buttons 0 to 2 get tile 0 and their index as data; the rest
            // get tile 1 and empty data.
            if (i <= Constants.COMPLETED_LEVELS) {
                data = Integer.toString(i);
                tileIndex = 0;
            }

            StageObject lvl = new StageObject(startX + col * (size + offset), startY - rw * (size + offset), TexturesEnum.LEVEL_BACK.getTiledTextureRegion().deepCopy(), tileIndex, depth + i).setObjData(data);
            if(tileIndex == 0) {
                // The label is one-based (i + 1), while the data stays zero-based to match
                // CURRENT_LEVEL.
                Text levelNum = new Text(0,0, FontsEnum.AC, Integer.toString(i + 1));
                levelNum.setPosition(lvl.getWidth() / 2 - levelNum.getWidth() / 2, lvl.getHeight() / 2 - levelNum.getHeight() / 2);
                levelNum.setZIndex(row * cols + depth );
                lvl.attachChild(levelNum);
            }

            objects.add(lvl);
            attachChild(lvl);
            col++;
            depth++;
        }
        attachChild(back);
        attachChild(tellFriend);
        setUserData("levels");
    }

    /**
     * objects still holds the empty list from the menu page, the only page that opens this one, so
     * dragging does not scroll here.
     */
    private void createHowToPlayMenu() {
        CURRENT_PAGE = HTW_PAGE;
        detachChildren();
        clearTouchAreas();
        attachChild(new StageSprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.HTW_PAGE.getTextureRegion(), StagePosition.getDepth()));
        back = new StageObject(116, 5, 248, 60, TexturesEnum.BACK_BUTTON.getTiledTextureRegion().deepCopy(), 0, StagePosition.getDepth());
        attachChild(back);
    }

    /**
     * Hit-tests against current child bounds, so scrolled buttons are found where they are drawn.
     * The two release blocks run in order, which lets the level launch below use the selection
     * made earlier in the same event.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // A press sets the reference point for the first drag step that follows it.
        if (pSceneTouchEvent.isActionDown()) {
            startScrollY = pSceneTouchEvent.getY();
        }
        if (pSceneTouchEvent.isActionUp()) {
            if (!isBannerShown) {
                startScrollY = pSceneTouchEvent.getY();
                // back is null until a sub-page has been built. Pressing it creates a new
                // MenuScene through the manager rather than rebuilding this one.
                if (back != null && back.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    back.setCurrentTileIndex(1);
                    Constants.sceneManager.setMainMenuScreen();
                    SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                }
                if (showLevelHelpButton != null && CURRENT_PAGE == MENU_PAGE) {
                }
                // tellFriend exists only after the levels page has been built.
                if (tellFriend != null && tellFriend.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    Constants.mainActivity.shareWithSms();
                    SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                }
                // Only the first button containing the point is taken; a release over empty space
                // keeps the earlier selection.
                for (StageObject obj : objects) {
                    if (obj.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        selectedLevelButton = obj;
                        break;
                    }
                }
            }
        }

        // Each move event shifts every child, including back and share buttons, by a fixed 10 in
        // the drag direction, whatever the distance. A drag from y = 300 to 320 in one event moves
        // everything down 10.
        if (objects.size() > 0 && pSceneTouchEvent.isActionMove()) {
            int moveY = 0;
            if (pSceneTouchEvent.getY() > startScrollY) {
                startScrollY = pSceneTouchEvent.getY();
                moveY = 10;
            } else if (pSceneTouchEvent.getY() < startScrollY) {
                startScrollY = pSceneTouchEvent.getY();
                moveY = -10;
            }
            for (int i = 0; i < getChildCount(); i++) {
                getChild(i).setPosition(getChild(i).getX(), getChild(i).getY() + moveY);
            }
        }

        if (pSceneTouchEvent.isActionUp()) {
            // Locked buttons hold the empty literal and are skipped; the release must still lie
            // inside the selected button.
            if (CURRENT_PAGE == LEVELS_PAGE && selectedLevelButton != null && selectedLevelButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && selectedLevelButton.getObjData() != "") {
                Constants.CURRENT_LEVEL = Integer.parseInt(selectedLevelButton.getObjData());
                // Entering a level from the grid resets REFRESH_COUNT to 0.
                Constants.REFRESH_COUNT = 0;
                Constants.sceneManager.setGameScreen();
                SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
            }
            if (CURRENT_PAGE == MENU_PAGE) {
                if (!isBannerShown) {
                    if (facebookButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        Constants.mainActivity.showExitDialog(MainActivity.OPEN_FACEBOOK);
                        SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                    } else if (continueButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        // Continue jumps ahead to the furthest level reached. With
                        // COMPLETED_LEVELS = 5 and CURRENT_LEVEL = 2 it starts level 5; otherwise
                        // it keeps CURRENT_LEVEL.
                        if (Constants.COMPLETED_LEVELS > Constants.CURRENT_LEVEL) {
                            Constants.CURRENT_LEVEL = Constants.COMPLETED_LEVELS;
                        }
                        SceneManager.getManager().setGameScreen();
                        SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                    } else if (levelsButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        createLevelsScene();
                        SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                    } else if (exitButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        Constants.mainActivity.showExitDialog(MainActivity.EXIT_GAME);
                        SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                    } else if (getGuideButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        createHowToPlayMenu();
                        SoundsEnum.playSound(SoundsEnum.MENU_CLICK);
                    }
                } else {
                    // Both ad buttons hide the banner and return true, reporting the release as
                    // consumed.
                    if (downloadAdButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        isBannerShown = false;
                        sagaAdImage.setVisible(false);
                        Constants.mainActivity.downloadCurrentAd();
                        return true;
                    } else if (closeAd.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        isBannerShown = false;
                        sagaAdImage.setVisible(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
