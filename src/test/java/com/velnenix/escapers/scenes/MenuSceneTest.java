/*
 * Launches the game with given saved progress, taps menu and levels-page buttons at stage points,
 * and checks the outcome. It looks at the current scene's children and user data, the intents the
 * activity started and the latest dialog. Level tiles are told apart from other children by their
 * two-frame texture and a width of 70. The main menu and the levels page are told apart by their
 * user data strings.
 */
package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import com.velnenix.escapers.R;
import com.velnenix.escapers.objects.StageObject;
import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.vo.Constants;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

/** The main menu's jobs, each from the start of the game, tapped on the game view. */
public class MenuSceneTest extends GameTestBase {

    @Test
    public void continueOpensTheFurthestLevelReached() {
        launchToMenu(5);
        tap(300, 260);
        waitForRoom(5);
        assertEquals(5, Constants.CURRENT_LEVEL);
    }

    @Test
    public void levelsPageShowsSixtyTilesUnlockedUpToTheFurthestLevel() {
        launchToMenu(2);
        tap(300, 360);
        int tiles = 0;
        for (int i = 0; i < scene().getChildCount(); i++) {
            IEntity child = scene().getChild(i);
            if (child instanceof StageObject && ((StageObject) child).getTextureRegion().getTileCount() == 2 && ((StageObject) child).getWidth() == 70) {
                StageObject tile = (StageObject) child;
                // Tiles come in level order, so with progress 2 the first three (levels 0 to 2)
                // are open: frame 0 and one Text child numbered from 1. The rest show frame 1 and
                // have no child.
                boolean unlocked = tiles <= 2;
                assertEquals(unlocked ? 0 : 1, tile.getCurrentTileIndex());
                assertEquals(unlocked ? 1 : 0, tile.getChildCount());
                if (unlocked) {
                    assertEquals(Integer.toString(tiles + 1), ((Text) tile.getChild(0)).getText());
                }
                tiles++;
            }
        }
        assertEquals(60, tiles);
    }

    @Test
    public void lockedTileDoesNothingAndUnlockedTileOpensItsLevel() {
        launchToMenu(2);
        tap(300, 360);
        Scene levels = scene();
        // Row 0 tiles are tapped at y 530 and x 115, 195, 275 and 355; x 355 is level 3, locked
        // with progress 2, while x 275 opens level 2.
        tap(355, 530);
        assertSame(levels, scene());
        tap(275, 530);
        waitForRoom(2);
    }

    @Test
    public void dragMovesTheLevelsPage() {
        launchToMenu(0);
        tap(300, 360);
        StageObject first = (StageObject) scene().getChild(0);
        float y = first.getY();
        // The finger steps of 100, 50 and then -30 must leave the first child 20 and then 10 units
        // below where it began.
        touch(MotionEvent.ACTION_DOWN, 20, 300);
        touch(MotionEvent.ACTION_MOVE, 20, 400);
        touch(MotionEvent.ACTION_MOVE, 20, 450);
        assertEquals(y + 20, first.getY(), 0.01);
        touch(MotionEvent.ACTION_MOVE, 20, 420);
        assertEquals(y + 10, first.getY(), 0.01);
    }

    @Test
    public void levelsBackReturnsToTheMainMenu() {
        launchToMenu(0);
        tap(300, 360);
        // The levels page and the main menu carry the strings levels and menu as their user data.
        assertEquals("levels", scene().getUserData());
        Scene levels = scene();
        tap(240, 670);
        assertNotSame(levels, scene());
        assertEquals("menu", scene().getUserData());
    }

    @Test
    public void howToPlayShowsItsPageAndBackReturns() {
        launchToMenu(0);
        Scene menu = scene();
        tap(100, 650);
        assertSame(TexturesEnum.HTW_PAGE.getTextureRegion(), ((StageSprite) scene().getChild(0)).getTextureRegion());
        tap(240, 35);
        // Going back builds a fresh menu scene rather than bringing back the one that was left.
        assertNotSame(menu, scene());
        assertEquals("menu", scene().getUserData());
    }

    @Test
    public void shareSendsTheShareTextBySms() {
        launchToMenu(0);
        tap(300, 360);
        // Share sits on the levels page at (240, 605) and starts an ACTION_VIEW intent with an
        // sms: URI and the share text as sms_body.
        tap(240, 605);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertEquals(activity.getString(R.string.share_text), sms.getStringExtra("sms_body"));
    }

    @Test
    public void exitAsksThenQuits() {
        launchToMenu(0);
        // Exit at (300, 460) asks first, and only Yes finishes the activity.
        tap(300, 460);
        assertEquals(activity.getString(R.string.exit_question), dialogMessage());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        tap(300, 460);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookAsksThenOpensThePage() {
        launchToMenu(0);
        // (37, 37) asks before opening the page; No starts nothing, Yes opens the facebook_url
        // address.
        tap(37, 37);
        assertEquals(activity.getString(R.string.facebook_question), dialogMessage());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(37, 37);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.facebook_url), page.getDataString());
    }

    @Test
    public void downloadCurrentAdOpensTheAdvertisedGame() {
        launchToMenu(0);
        // Called directly, as game code would call it; awaitFrames runs the task it posts to the
        // UI thread.
        activity.downloadCurrentAd();
        awaitFrames();
        assertEquals(activity.getString(R.string.ad_url), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
