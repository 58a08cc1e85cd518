package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.velnenix.escapers.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays each room from its first side to its exit with the taps of its walkthrough
 * (src/test/resources/walkthroughs), the level chosen on the levels page as a player would.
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
        String file = String.format("/walkthroughs/room%02d.txt", room);
        BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(file), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            if (words[0].equals("tap")) {
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            } else if (words[0].equals("wait")) {
                advance(Float.parseFloat(words[1]));
            } else if (words[0].equals("yearwheels")) {
                String digits = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1000);
                for (int wheel = 0; wheel < 4; wheel++) {
                    for (int times = digits.charAt(wheel) - '0'; times > 0; times--) {
                        tap(Float.parseFloat(words[1 + 2 * wheel]), Float.parseFloat(words[2 + 2 * wheel]));
                    }
                }
            }
        }
        advance(1.2f);
        if (room < 31) {
            waitForRoom(room);
        } else {
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(activity.getString(R.string.game_finished), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }
}
