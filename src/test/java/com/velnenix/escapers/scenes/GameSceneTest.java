/*
 * Plays the first rooms and the menu-to-room loop through the shared tap-and-frame helpers, then
 * checks scene state directly. It looks at the current side index, inventory items found among the
 * scene's children by key, their slot positions, saved preferences and Appodeal log lines. Most
 * tests begin with startFirstRoom, which relies on the progress reset in launch. The inventory
 * tests rely on the bar being empty at the start of room 1, so slot positions follow pickup order.
 */
package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;

import com.velnenix.escapers.R;
import com.velnenix.escapers.objects.InventoryItem;
import com.velnenix.escapers.objects.Item;
import com.velnenix.escapers.utils.Saver;
import com.velnenix.escapers.vo.ItemKeys;
import com.velnenix.escapers.vo.enums.TexturesEnum;

import java.util.concurrent.Callable;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The game's jobs: rooms, arrows, inventory, progress, ads and the way back to the menu. */
public class GameSceneTest extends GameTestBase {

    /**
     * (300, 260) is the continue button, which opens the furthest level reached; with no saved
     * progress that is level 0, the class Room1.
     */
    private void startFirstRoom() {
        launchToMenu(0);
        tap(300, 260);
        waitForRoom(0);
    }

    /** The inventory item shown for this key, or null. */
    private InventoryItem item(int key) {
        // Scans only the scene's direct children and returns the first match.
        for (int i = 0; i < scene().getChildCount(); i++) {
            IEntity child = scene().getChild(i);
            if (child instanceof InventoryItem && ((InventoryItem) child).getItemData().getId() == key) {
                return (InventoryItem) child;
            }
        }
        return null;
    }

    private void assertSlot(int slot, int key) {
        // Slots sit 60 units apart from x 2 on a bar at y 602, so slot 3 is at x 182; if the key
        // is absent, item(key) is null and this throws.
        assertEquals(2 + 60 * slot, item(key).getX(), 0.01);
        assertEquals(602, item(key).getY(), 0.01);
    }

    private int appodealShows(String type) {
        int shows = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Appodeal")) {
            // Counts only log lines under the tag Appodeal that read exactly "show " plus type, so
            // other messages and other types are left out.
            shows += log.msg.equals("show " + type) ? 1 : 0;
        }
        return shows;
    }

    @Test
    public void roomLoadsItsFirstSideWithArrowsAndInventoryBar() {
        startFirstRoom();
        assertEquals(0, room().currentViewIndex);
        // A background still on LOADING_PAGE would mean the side has not finished loading.
        assertNotSame(TexturesEnum.LOADING_PAGE.getTextureRegion(), gameScene().getBackground().getSprite().getTextureRegion());
        assertSame(scene(), room().turnLeftArrow.getParent());
        assertSame(scene(), room().turnRightArrow.getParent());
        assertSame(scene(), room().backArrow.getParent());
        assertTrue(room().turnLeftArrow.isVisible());
        boolean inventoryBar = false;
        for (int i = 0; i < scene().getChildCount(); i++) {
            IEntity child = scene().getChild(i);
            // The bar is found by its texture region, compared by identity, among the scene's
            // direct children.
            inventoryBar |= child instanceof Sprite && ((Sprite) child).getTextureRegion() == TexturesEnum.INVENTORY.getTextureRegion();
        }
        assertTrue(inventoryBar);
    }

    @Test
    public void arrowsTurnBetweenSidesAndRoomButtonsActOnTheirSideOnly() {
        startFirstRoom();
        // The bat lies at (116, 470) on side 2, so this tap on side 0 picks nothing up.
        tap(116, 470);
        assertNull(item(ItemKeys.BAT_1));
        // The left arrow leads from side 0 to side 2, the right arrow back to 0, and the back
        // arrow at (240, 571) to side 5.
        tap(33, 402);
        assertEquals(2, room().currentViewIndex);
        tap(448, 402);
        assertEquals(0, room().currentViewIndex);
        tap(240, 571);
        assertEquals(5, room().currentViewIndex);
        // With the arrows hidden, a tap on the left arrow's spot leaves the side unchanged.
        room().hideArrows();
        tap(33, 402);
        assertEquals(5, room().currentViewIndex);
    }

    @Test
    public void pickingUpFillsTheNextSlotAndOpensItsZoomUntilClosed() {
        startFirstRoom();
        tap(33, 402);
        tap(116, 470);
        assertSlot(0, ItemKeys.BAT_1);
        assertTrue(gameScene().getInventory().isZoomActive());
        tap(303, 377);
        assertNull("room taps do nothing while a zoom is open", item(ItemKeys.BRIEFS_1));
        // (359, 220) closes the zoom; after that the room answers taps again, and the briefs go
        // into the next free slot, 1.
        tap(359, 220);
        assertFalse(gameScene().getInventory().isZoomActive());
        tap(303, 377);
        assertSlot(1, ItemKeys.BRIEFS_1);
    }

    @Test
    public void usedAndCombinedItemsLeaveAndTheRestShiftLeft() {
        startFirstRoom();
        // Picks up the bat, the briefs, the chair at (391, 501) and the knife into slots 0 to 3,
        // closing each zoom; the two left turns lead to the side where the knife lies and where
        // the chair is used.
        tap(33, 402);
        tap(116, 470);
        tap(359, 220);
        tap(303, 377);
        tap(359, 220);
        tap(391, 501);
        tap(359, 220);
        tap(33, 402);
        tap(33, 402);
        tap(355, 377);
        tap(359, 220);
        assertSlot(3, ItemKeys.KNIFE_1);
        // x 150 on the bar at y 630 falls in slot 2 (x 122 to 182), which holds the chair; the
        // room tap at (339, 543) with it selected uses it up.
        tap(150, 630);
        assertEquals(ItemKeys.CHAIR_1, gameScene().getInventory().getSelectedItemKey());
        tap(339, 543);
        assertNull(item(ItemKeys.CHAIR_1));
        // Removing slot 2 moves the knife from slot 3 down to slot 2.
        assertSlot(2, ItemKeys.KNIFE_1);
        // bat and briefs do not list each other: nothing happens
        tap(30, 630);
        tap(30, 630);
        tap(90, 630);
        tap(150, 355);
        assertSlot(0, ItemKeys.BAT_1);
        assertSlot(1, ItemKeys.BRIEFS_1);
        assertTrue(gameScene().getInventory().isZoomActive());
        tap(359, 220);
        // bat and knife do: the bat is used up, the knife stays
        tap(30, 630);
        tap(30, 630);
        tap(150, 630);
        tap(150, 355);
        assertNull(item(ItemKeys.BAT_1));
        assertSlot(0, ItemKeys.BRIEFS_1);
        assertSlot(1, ItemKeys.KNIFE_1);
        // The combined result joins at the end, after the briefs and the knife have shifted left
        // into slots 0 and 1.
        assertSlot(2, ItemKeys.BAT_NO_GRIP_1);
    }

    @Test
    public void combinationWorksOnceUnlessMultiCombine() {
        // In once, the partner keys 5 and 2 pair by position with the results null and result, so
        // only partner 2 yields result.
        Item result = new Item(3, ItemKeys.NONE, null, "", null);
        Item once = new Item(1, new int[]{5, 2}, null, "", new Item[]{null, result});
        assertTrue(once.isCombineWith(2));
        assertSame(result, once.getCombineItemResult());
        // A successful combination spends the pairing, so the same partner is refused the second
        // time unless multiCombine is set.
        assertFalse(once.isCombineWith(2));
        Item always = new Item(1, 2, null, "", result);
        always.setMultiCombine(true);
        assertTrue(always.isCombineWith(2));
        assertSame(result, always.getCombineItemResult());
        assertTrue(always.isCombineWith(2));
    }

    @Test
    public void fullInventoryTakesNothingMore() {
        startFirstRoom();
        // Sixteen items fit into the bar, which is empty at the start of room 1; each add returns
        // non-null.
        for (int i = 0; i < 16; i++) {
            assertNotNull(gameScene().getInventory().addItem(new Item(100 + i, ItemKeys.NONE, TexturesEnum.INVENTORY_CLOSE.getTextureRegion(), "items/bat_big.jpg", null)));
        }
        // The seventeenth add returns null and puts nothing on the scene.
        assertNull(gameScene().getInventory().addItem(new Item(200, ItemKeys.NONE, TexturesEnum.INVENTORY_CLOSE.getTextureRegion(), "items/bat_big.jpg", null)));
        assertNull(item(200));
    }

    @Test
    public void exitLoadsTheNextRoomAndTheFurthestLevelIsKeptForTheNextStart() throws Exception {
        // Saved progress 29 unlocks level index 29, the class Room30; its walkthrough ends at the
        // exit, and the 1.2 s of game time lets the next room load.
        launchToMenu(29);
        openLevelFromGrid(29);
        playWalkthrough(30);
        advance(1.2f);
        waitForRoom(30);
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Finishing Room30 stores 30 as the furthest level under lastCompletedLevelData.
        assertEquals(30, context.getSharedPreferences(Saver.PREF_NAME, Context.MODE_PRIVATE).getInt("lastCompletedLevelData", 0));
        finishActivity();
        // launch(0) writes no preferences, so the stored 30 stays and continue opens Room31.
        launchToMenu(0);
        tap(300, 260);
        waitForRoom(30);
    }

    @Test
    public void backToMenuAsksThenShowsTheAdScreen() {
        startFirstRoom();
        // (450, 33) is the back-to-menu button; No keeps the GameScene, while Yes leads to the
        // AdScene.
        tap(450, 33);
        assertEquals(activity.getString(R.string.to_menu_question), dialogMessage());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(scene() instanceof GameScene);
        tap(450, 33);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(scene() instanceof AdScene);
        // On the AdScene, (130, 650) asks Appodeal once to show type 128, and (350, 650) goes on
        // to the main menu.
        tap(130, 650);
        assertEquals(1, appodealShows("128"));
        tap(350, 650);
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void everyThirdRoomLoadShowsAnInterstitial() {
        launchToMenu(0);
        // launch sets AD_TIMER to 3; no show of type 3 may be logged before any of the three
        // menu-to-room trips begins, and exactly one must be logged after the third.
        for (int load = 1; load <= 3; load++) {
            assertEquals(0, appodealShows("3"));
            tap(300, 260);
            waitForRoom(0);
            tap(450, 33);
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            tap(350, 650);
        }
        assertEquals(1, appodealShows("3"));
    }
}
