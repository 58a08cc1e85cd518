/*
 * Hosts the playable rooms. It keeps an ordered list of room classes, builds the one at index
 * Constants.CURRENT_LEVEL by reflection, and owns the inventory used alongside it. A per-frame
 * update handler watches the global isLevelComplete flag; when it is set, the handler advances
 * CURRENT_LEVEL and rebuilds through createLevel. createLevel clears children, touch areas, sounds
 * and update handlers, so it must register that watcher again each time. Progress is saved when a
 * newly built level index is higher than COMPLETED_LEVELS.
 */
package com.velnenix.escapers.scenes;

import com.velnenix.escapers.base.BaseSprite;
import com.velnenix.escapers.objects.Inventory;
import com.velnenix.escapers.scenes.stages.GameScenes;
import com.velnenix.escapers.scenes.stages.Room1;
import com.velnenix.escapers.scenes.stages.Room10;
import com.velnenix.escapers.scenes.stages.Room11;
import com.velnenix.escapers.scenes.stages.Room12;
import com.velnenix.escapers.scenes.stages.Room13;
import com.velnenix.escapers.scenes.stages.Room14;
import com.velnenix.escapers.scenes.stages.Room15;
import com.velnenix.escapers.scenes.stages.Room16;
import com.velnenix.escapers.scenes.stages.Room17;
import com.velnenix.escapers.scenes.stages.Room18;
import com.velnenix.escapers.scenes.stages.Room19;
import com.velnenix.escapers.scenes.stages.Room2;
import com.velnenix.escapers.scenes.stages.Room20;
import com.velnenix.escapers.scenes.stages.Room21;
import com.velnenix.escapers.scenes.stages.Room22;
import com.velnenix.escapers.scenes.stages.Room23;
import com.velnenix.escapers.scenes.stages.Room24;
import com.velnenix.escapers.scenes.stages.Room25;
import com.velnenix.escapers.scenes.stages.Room26;
import com.velnenix.escapers.scenes.stages.Room27;
import com.velnenix.escapers.scenes.stages.Room28;
import com.velnenix.escapers.scenes.stages.Room29;
import com.velnenix.escapers.scenes.stages.Room3;
import com.velnenix.escapers.scenes.stages.Room30;
import com.velnenix.escapers.scenes.stages.Room31;
import com.velnenix.escapers.scenes.stages.Room4;
import com.velnenix.escapers.scenes.stages.Room5;
import com.velnenix.escapers.scenes.stages.Room6;
import com.velnenix.escapers.scenes.stages.Room7;
import com.velnenix.escapers.scenes.stages.Room8;
import com.velnenix.escapers.scenes.stages.Room9;
import com.velnenix.escapers.utils.Saver;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.SoundsEnum;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;

public class GameScene extends Scene{
    private static final String TAG = GameScene.class.getSimpleName();

    private GameScenes currentStage;
    private Inventory inventory;
    /**
     * List order is level order, so index 0 is Room1 and index 30 is Room31; each class needs a
     * public constructor taking a GameScene.
     */
    private ArrayList<Class> scenes;

    public GameScene() {
        // Textures from the previous scene are released before the game textures load, so the
        // loading-page background below can use them.
        TexturesEnum.clearLastTextures();
        TexturesEnum.initGameTextures();
        setBackground(new SpriteBackground(new BaseSprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.LOADING_PAGE.getTextureRegion())));
        scenes = new ArrayList<Class>(){{
            add(Room1.class);
            add(Room2.class);
            add(Room3.class);
            add(Room4.class);
            add(Room5.class);
            add(Room6.class);
            add(Room7.class);
            add(Room8.class);
            add(Room9.class);
            add(Room10.class);
            add(Room11.class);
            add(Room12.class);
            add(Room13.class);
            add(Room14.class);
            add(Room15.class);
            add(Room16.class);
            add(Room17.class);
            add(Room18.class);
            add(Room19.class);
            add(Room20.class);
            add(Room21.class);
            add(Room22.class);
            add(Room23.class);
            add(Room24.class);
            add(Room25.class);
            add(Room26.class);
            add(Room27.class);
            add(Room28.class);
            add(Room29.class);
            add(Room30.class);
            add(Room31.class);
        }};
        // The inventory exists before createLevel hands this scene to the first room.
        inventory = new Inventory(this);
        createLevel();
        setUserData("game");
    }

    private void registerGlobalUpdateHandler() {
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {}

            @Override
            public void onUpdate(float pSecondsElapsed) {
                if(Constants.isLevelComplete){
                    // The last valid index is size - 1, which is 30. For example, at level 29 the
                    // flag moves play to level 30 (Room31), and at level 30 the flag stays set and
                    // nothing happens.
                    if(Constants.CURRENT_LEVEL < scenes.size() - 1){
                        // The flag is cleared before rebuilding so the next frame does not advance
                        // a second time.
                        Constants.isLevelComplete = false;
                        Constants.CURRENT_LEVEL ++;
                        createLevel();
                    }
                }
            }
        });
    }

    public GameScenes getCurrentStage() {
        return currentStage;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Tears down the current room and builds the one at CURRENT_LEVEL, resetting the scene to a
     * loading background first.
     */
    private void createLevel() {
        SoundsEnum.unloadSounds();
        detachChildren();
        reset();
        clearTouchAreas();
        clearUpdateHandlers();
        // clearUpdateHandlers also removed the level-complete watcher, so it is registered again
        // here; otherwise later levels would never advance.
        registerGlobalUpdateHandler();
        setBackground(new SpriteBackground(new BaseSprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.LOADING_PAGE.getTextureRegion())));
        // On the first call there is no previous stage, so nothing is cleared and there is no
        // pause.
        if (currentStage != null) {
            currentStage.clearScene();
            try {
                // Blocks the calling thread for one second after the old stage is cleared; an
                // interrupt is swallowed.
                Thread.sleep(1000);
            } catch (Exception e) {

            }
        }
        // An index of 31 or more builds no room and leaves progress untouched.
        if (Constants.CURRENT_LEVEL < scenes.size()) {
            try {
                // Any reflective failure, such as a missing GameScene constructor or a constructor
                // that throws, is rethrown unchecked.
                Constructor constructor = scenes.get(Constants.CURRENT_LEVEL).getConstructor(GameScene.class);
                currentStage = (GameScenes)constructor.newInstance(this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Saves only on reaching a level past the best so far. With COMPLETED_LEVELS at 4,
            // building level 5 saves and records 5; replaying level 3 saves nothing.
            if (Constants.CURRENT_LEVEL > Constants.COMPLETED_LEVELS) {
                Saver.saveLastLevel();
                Constants.COMPLETED_LEVELS = Constants.CURRENT_LEVEL;
            }
        }
    }

    /**
     * Delegates to the inventory.
     */
    public void loadRoomComplete() {
        inventory.refineInventory();
    }

}
