package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.velnenix.escapers.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/**
 * Plays each room from its first side to its exit with the taps of its walkthrough, the level
 * chosen on the levels page as a player would; the last room's exit says the game is finished
 * and goes back to the main menu.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RoomWalkthroughTest extends GameTestBase {
    private final int room;

    public RoomWalkthroughTest(int room) {
        this.room = room;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "Room{0}")
    public static List<Object[]> rooms() {
        List<Object[]> rooms = new ArrayList<Object[]>();
        for (int room = 1; room <= 31; room++) {
            rooms.add(new Object[]{room});
        }
        return rooms;
    }

    @Test
    public void playsToItsExit() throws Exception {
        launchToMenu(room - 1);
        openLevelFromGrid(room - 1);
        playWalkthrough(room);
        advance(1.2f);
        if (room < 31) {
            waitForRoom(room);
        } else {
            assertEquals(activity.getString(R.string.game_finished), dialogMessage());
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            assertTrue(scene() instanceof MenuScene);
        }
    }
}
