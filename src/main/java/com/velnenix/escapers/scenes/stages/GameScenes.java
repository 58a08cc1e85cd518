/*
 * Declares a single scene-clearing operation for implementing scene classes.
 */
package com.velnenix.escapers.scenes.stages;

public interface GameScenes {
    public void clearScene();
}
