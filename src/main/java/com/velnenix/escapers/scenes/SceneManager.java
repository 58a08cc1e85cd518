/*
 * Lazily created singleton that swaps the engine's active scene. Each set method builds a fresh
 * scene, gives it to the main activity's engine and keeps it as the current scene. init must run
 * before getManager, which otherwise throws.
 */
package com.velnenix.escapers.scenes;

import com.velnenix.escapers.MainActivity;

import org.anddev.andengine.entity.scene.Scene;

public class SceneManager {
    /**
     * Static, so init can run before any instance exists.
     */
    private static MainActivity game;
    private static SceneManager instance;
    private Scene mScene;

    private SceneManager() {
    }

    public static void init(MainActivity pGame) {
        game = pGame;
    }

    public static SceneManager getManager() {
        if (game == null) {
            throw new IllegalStateException("You must first initialize scenemanager class");
        }
        if (instance == null) {
            // Built only on the first successful call.
            instance = new SceneManager();
        }
        return instance;
    }

    public void setPreviewScreen() {
        mScene = new PreviewScene();
        game.getEngine().setScene(mScene);
    }

    public void setMainMenuScreen() {
            mScene = new MenuScene();
            game.getEngine().setScene(mScene);
    }

    public void setGameScreen() {
        mScene = new GameScene();
        game.getEngine().setScene(mScene);
    }

    public void setAdScreen() {
        mScene = new AdScene();
        game.getEngine().setScene(mScene);
    }

    public Scene getCurrScene() {
        return mScene;
    }

    public boolean isGameScene() {
        // Exact class match; getCurrScene returns null before any set call, so calling this first
        // throws.
        return getCurrScene().getClass().equals(GameScene.class);
    }

}
