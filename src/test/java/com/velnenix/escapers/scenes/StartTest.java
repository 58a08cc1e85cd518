/*
 * Launches the game with launch(0), asserts a PreviewScene at first and again after advance(4.1f),
 * then calls advanceUntil with a MenuScene check and 0.5f.
 */
package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

public class StartTest extends GameTestBase {

    @Test
    public void splashFadesIntoTheMainMenu() {
        launch(0);
        assertTrue(scene() instanceof PreviewScene);
        // Only prints the current scene's class name and asserts nothing.
        System.out.println("screen: " + scene().getClass().getSimpleName());
        advance(4.1f);
        assertTrue(scene() instanceof PreviewScene);
        advanceUntil(new Callable<Boolean>() {
            public Boolean call() { return scene() instanceof MenuScene; }
        }, 0.5f);
        System.out.println("screen after 4.25 s: " + scene().getClass().getSimpleName());
    }
}
