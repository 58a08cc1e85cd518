/*
 * Holds the game's global mutable state as public static fields that other classes read and assign
 * directly. The fields cover engine, activity and texture-manager references, stage and camera
 * sizes, scale factors, input flags, level, money and hint progress, and the asset path prefix.
 */
package com.velnenix.escapers.vo;

import android.content.res.Resources;

import com.velnenix.escapers.MainActivity;
import com.velnenix.escapers.scenes.SceneManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Constants {
    public static Resources defaultResources;
    public static Engine defaultEngine;
    public static BaseGameActivity defaultContext;
    public static float STAGE_WIDTH = 480;
    public static float STAGE_HEIGHT = 800;
    public static float CAMERA_WIDTH = 0;
    public static float CAMERA_HEIGHT = 0;
    /**
     * Both scale factors start at 1, so StagePosition leaves coordinates unchanged until they are
     * set.
     */
    public static float STAGE_SCALE_X = 1;
    public static float STAGE_SCALE_Y = 1;
    public static MainActivity mainActivity;
    public static float ACC_X = 0;
    public static float ACC_Y = 0;
    public static float ACC_Z = 0;
    public static boolean IS_SHAKE = false;
    public static TextureManager textureManager;
    public static boolean IS_MULTI_TOUCH = false;
    public static int CURRENT_LEVEL = 0;
    /**
     * COMPLETED_LEVELS, TOTAL_MONEY and AVAILABLE_HINTS are overwritten by Saver.loadAllData only
     * when a stored value exists.
     */
    public static int COMPLETED_LEVELS = 0;
	public static int TOTAL_MONEY = 0;
	public static int AD_TIMER = 3;
	public static boolean IS_LVL_SKIPPED = false;
    public static boolean isLevelComplete = false;
	public static int REFRESH_COUNT = 0;
	public static String AVAILABLE_HINTS = "";
    public static SceneManager sceneManager = null;
    public static String ASSETS_PLACEMENT = "gfx/";
}
