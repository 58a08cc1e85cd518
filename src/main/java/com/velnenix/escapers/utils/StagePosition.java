/*
 * Scales design coordinates to the screen by multiplying with the stage scale factors in
 * Constants; with their default of 1, applyH(240) returns 240 unchanged.
 */
package com.velnenix.escapers.utils;

import android.graphics.PointF;

import com.velnenix.escapers.vo.Constants;

public class StagePosition {
    private static int depth = 0;

    public static float applyH(float value) {
        return value * Constants.STAGE_SCALE_X;
    }

    public static float applyV(float value) {
        return value * Constants.STAGE_SCALE_Y;
    }

    public static PointF getPoint(float x, float y) {
        return new PointF(applyH(x), applyV(y));
    }
    
    // Returns the current depth and advances it for the next caller
    public static int getDepth(){
        return depth++;
    }
}
