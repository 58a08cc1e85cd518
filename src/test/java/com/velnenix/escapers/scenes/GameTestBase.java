/*
 * Drives the whole app under Robolectric. launch starts MainActivity with chosen progress, and
 * touch turns stage coordinates into view pixels. Game time passes by idling the main looper in 50
 * ms steps, each followed by awaitFrames, which blocks until the engine's own thread has run two
 * updates. advance moves game time forward, while waitFor only polls in real time; waitForRoom,
 * openLevelFromGrid, playWalkthrough and the dialog helpers build on these. Constants and
 * SceneManager are static and shared by all tests, so launch resets the progress fields first.
 */
package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velnenix.escapers.MainActivity;
import com.velnenix.escapers.R;
import com.velnenix.escapers.utils.Saver;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Launches the game as Android does and plays it as a player would: taps on the game view, game
 * time passing in frames of 50 ms, each one seen by the engine's own update thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Game time per step: each step idles the main looper this long and then awaits two engine
     * updates.
     */
    private static final long FRAME_MILLIS = 50;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Starts MainActivity with the given saved progress and waits for the main menu. */
    protected void launchToMenu(int completedLevels) {
        launch(completedLevels);
        // Allows up to 6 s of game time for the splash to give way to the main menu.
        advanceUntil(new Callable<Boolean>() {
            public Boolean call() { return scene() instanceof MenuScene; }
        }, 6);
    }

    protected void launch(int completedLevels) {
        // These Constants fields are static and outlive the activity, so each launch starts from
        // level 0 with AD_TIMER at 3.
        Constants.CURRENT_LEVEL = 0;
        Constants.COMPLETED_LEVELS = 0;
        Constants.AD_TIMER = 3;
        Constants.IS_LVL_SKIPPED = false;
        Constants.isLevelComplete = false;
        // With 0, no key is written, so the preferences keep whatever the same test stored
        // earlier.
        if (completedLevels > 0) {
            Context context = org.robolectric.RuntimeEnvironment.getApplication();
            context.getSharedPreferences(Saver.PREF_NAME, Context.MODE_PRIVATE).edit().putInt("lastCompletedLevelData", completedLevels).commit();
        }
        // setup takes the activity through create, start, resume and visible, as Android would,
        // which is where BaseGameActivity builds the engine and the view.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finishActivity() {
        if (controller != null) {
            // Also called mid-test to restart the game; controller keeps its value until the next
            // launch replaces it.
            controller.pause().stop().destroy();
        }
    }

    protected Scene scene() {
        return SceneManager.getManager().getCurrScene();
    }

    protected GameScene gameScene() {
        return (GameScene) scene();
    }

    protected TopRoom room() {
        return (TopRoom) gameScene().getCurrentStage();
    }

    /** Lets game time pass in frames until the condition holds; fails after maxSeconds of it. */
    protected void advanceUntil(Callable<Boolean> condition, float maxSeconds) {
        // Checks before each step and once more at the end; with maxSeconds 6 and steps of 0.05 s,
        // that is about 120 steps of game time.
        for (float passed = 0; passed <= maxSeconds; passed += FRAME_MILLIS / 1000f) {
            if (check(condition)) {
                return;
            }
            advance(FRAME_MILLIS / 1000f);
        }
        assertTrue("condition not met after " + maxSeconds + " s of game time", check(condition));
    }

    protected void advance(float seconds) {
        // Splits the time into 50 ms steps, the last one shorter: 1.2 s gives 24 steps, and 0.03 s
        // gives a single step of 30 ms.
        for (long left = (long) (seconds * 1000); left > 0; left -= FRAME_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, FRAME_MILLIS)));
            awaitFrames();
        }
    }

    /** Waits (in real time, game time standing still) until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time, because the looper's clock is not advanced here.
        long deadline = System.currentTimeMillis() + 30000;
        while (!check(condition)) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in 30 s");
            }
            awaitFrames();
        }
    }

    /** Waits until the engine has run two whole frames on the current scene, then runs the UI thread's tasks. */
    protected void awaitFrames() {
        final AtomicInteger frames = new AtomicInteger();
        IUpdateHandler counter = new IUpdateHandler() {
            public void onUpdate(float pSecondsElapsed) { frames.incrementAndGet(); }
            public void reset() {}
        };
        Scene registered = null;
        long lastRegistration = 0;
        long deadline = System.currentTimeMillis() + 30000;
        // Two counts rather than one, so an update already under way when the counter was added is
        // followed by one that ran whole.
        while (frames.get() < 2) {
            Scene current = scene();
            // GameScene drops every update handler when it loads a room, this one too.
            if (current != registered || System.currentTimeMillis() - lastRegistration > 200) {
                if (registered != null) {
                    registered.unregisterUpdateHandler(counter);
                }
                current.registerUpdateHandler(counter);
                registered = current;
                lastRegistration = System.currentTimeMillis();
            }
            // Runs the tasks posted to the main looper in the meantime, without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("the engine ran no frame in 30 s");
            }
            try {
                // A short sleep gives the engine thread time to run between polls.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        registered.unregisterUpdateHandler(counter);
        // A final idle runs UI tasks posted during the last frames, such as a dialog built by
        // showExitDialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean check(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A finger's press and release at a stage point. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void touch(int action, float x, float y) {
        View view = activity.findViewById(R.id.game_view);
        // Stage coordinates are scaled to view pixels: if the view is twice as wide as
        // CAMERA_WIDTH, x 100 is sent as 200.
        float scaleX = view.getWidth() / Constants.CAMERA_WIDTH;
        float scaleY = view.getHeight() / Constants.CAMERA_HEIGHT;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Each touch is followed by one 50 ms step, so the engine handles it before the next event
        // arrives.
        advance(FRAME_MILLIS / 1000f);
    }

    /** Opens the level with this index from the levels page, dragging the grid down to it first. */
    protected void openLevelFromGrid(int level) {
        tap(300, 360);
        // Tiles stand in rows of four, 80 units apart, with row 0 at y 495; adding 35 aims at the
        // middle of a 70-wide tile. A row with y below 20 is dragged 10 units per move until it is
        // not. For level 29, row 7 gives y -65, nine moves make moved 90, and the tap lands at
        // (195, 60).
        float y = 495 - (level / 4) * 80;
        int moved = 0;
        // The tap below assumes the grid has moved down by moved units in response to the press at
        // y 100, the moves from y 400 on and the release.
        touch(MotionEvent.ACTION_DOWN, 20, 100);
        for (; y + moved < 20; moved += 10) {
            touch(MotionEvent.ACTION_MOVE, 20, 400 + moved);
        }
        touch(MotionEvent.ACTION_UP, 20, 700);
        tap(80 + (level % 4) * 80 + 35, y + moved + 35);
        waitForRoom(level);
    }

    /** Waits until the room at CURRENT_LEVEL shows its first side. */
    protected void waitForRoom(final int level) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Room classes are numbered from 1 while levels count from 0, so level 0 waits for
                // Room1; the loading page must also be gone.
                return scene() instanceof GameScene && gameScene().getCurrentStage() != null
                        && gameScene().getCurrentStage().getClass().getSimpleName().equals("Room" + (level + 1))
                        && gameScene().getBackground().getSprite().getTextureRegion() != TexturesEnum.LOADING_PAGE.getTextureRegion();
            }
        });
    }

    /** Plays the taps and waits of the room's walkthrough (src/test/resources/walkthroughs). */
    protected void playWalkthrough(int roomNumber) throws Exception {
        playWalkthrough(roomNumber, null);
    }

    /** Plays the walkthrough up to and including the first line that holds lastLine (all of it for null). */
    protected void playWalkthrough(int roomNumber, String lastLine) throws Exception {
        // One resource per room, padded to two digits: room 4 reads /walkthroughs/room04.txt.
        String file = String.format("/walkthroughs/room%02d.txt", roomNumber);
        BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(file), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            // Text after # is dropped before the words are split, so blank lines, comment-only
            // lines and unknown commands do nothing.
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            if (words[0].equals("tap")) {
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            } else if (words[0].equals("wait")) {
                advance(Float.parseFloat(words[1]));
            } else if (words[0].equals("yearwheels")) {
                // Each of the four digits of the current year minus 1000 is dialled by tapping its
                // wheel that many times, with the wheels' points in words 1 to 8; a value of 1234
                // taps wheel 1 once and wheel 2 twice, and so on.
                String digits = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1000);
                for (int wheel = 0; wheel < 4; wheel++) {
                    for (int times = digits.charAt(wheel) - '0'; times > 0; times--) {
                        tap(Float.parseFloat(words[1 + 2 * wheel]), Float.parseFloat(words[2 + 2 * wheel]));
                    }
                }
            }
            // lastLine is matched against the raw line, comment included, after that line has been
            // played, so a marker in a # comment ends playback there.
            if (lastLine != null && line.contains(lastLine)) {
                return;
            }
        }
    }

    protected AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected void answerDialog(int button) {
        // awaitFrames lets the engine and the main looper act on the click, such as switching
        // scenes.
        latestDialog().getButton(button).performClick();
        awaitFrames();
    }
}
