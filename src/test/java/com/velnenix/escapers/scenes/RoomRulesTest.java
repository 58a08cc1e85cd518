/*
 * Opens a room from the levels page with just enough saved progress, then plays part of its
 * walkthrough or taps a path of its own. It then checks the side shown, how many inventory items
 * carry a key, or whether a placed detail is visible. Each test repeats an action or takes a
 * different order than the walkthrough does, and expects no duplicate item and no change.
 */
package com.velnenix.escapers.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.escapers.objects.InventoryItem;
import com.velnenix.escapers.objects.StageSprite;
import com.velnenix.escapers.vo.ItemKeys;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;

/** Rules inside the rooms that a walkthrough does not take: other orders, repeated taps, wrong items. */
public class RoomRulesTest extends GameTestBase {

    private void openRoom(int roomNumber) {
        // Room n is level index n - 1, and saving n - 1 as completed unlocks its tile.
        launchToMenu(roomNumber - 1);
        openLevelFromGrid(roomNumber - 1);
    }

    /** How many inventory items with this key the scene shows. */
    private int count(int key) {
        int count = 0;
        for (int i = 0; i < scene().getChildCount(); i++) {
            IEntity child = scene().getChild(i);
            // Counts every match, so a duplicate item shows up as 2.
            count += child instanceof InventoryItem && ((InventoryItem) child).getItemData().getId() == key ? 1 : 0;
        }
        return count;
    }

    @Test
    public void room1WireIsCutOnceEvenWhenTakenBeforeTheBorer() {
        openRoom(1);
        // Takes the wire before the borer along a path of its own; once the view is on side 6,
        // repeating the slot 1 item at (238, 499) must still leave a single WIRE_1.
        tap(33, 402);
        tap(391, 501);
        tap(359, 220);
        tap(33, 402);
        tap(33, 402);
        tap(30, 630);
        tap(339, 543);
        tap(331, 183);
        tap(177, 340);
        tap(359, 220);
        tap(240, 571);
        tap(448, 402);
        tap(177, 429);
        tap(90, 630);
        tap(238, 499);
        tap(359, 220);
        tap(133, 553);
        tap(359, 220);
        assertEquals(6, room().currentViewIndex);
        tap(90, 630);
        tap(238, 499);
        assertEquals(1, count(ItemKeys.WIRE_1));
    }

    @Test
    public void room4TransparencyTakenBeforeTheScrewIsNotGivenAgain() throws Exception {
        openRoom(4);
        // Stops right after the walkthrough line marked takeScrew, closes the zoom and taps the
        // transparency's spot again.
        playWalkthrough(4, "takeScrew");
        tap(359, 220);
        tap(334, 86);
        assertEquals(1, count(ItemKeys.TRANSP_4));
    }

    @Test
    public void room9PlacedDetailsStayAndThePartBesideTheTrinketCanBeTakenAfterIt() throws Exception {
        openRoom(9);
        // Stops after the line marked showTableButton -> side 8, then places the details and takes
        // the scheme and the button in another order than the walkthrough.
        playWalkthrough(9, "showTableButton -> side 8");
        tap(204, 234);
        tap(390, 630);
        tap(152, 289);
        tap(240, 571);
        tap(242, 463);
        tap(204, 234);
        assertEquals(11, room().currentViewIndex);
        assertTrue(detail(ItemKeys.ORANGE_45).isVisible());
        tap(270, 630);
        tap(270, 222);
        tap(90, 690);
        tap(299, 414);
        assertEquals(1, count(ItemKeys.SHARM_SCHEME_45));
        tap(359, 220);
        tap(240, 571);
        tap(242, 463);
        tap(159, 321);
        assertEquals(1, count(ItemKeys.SHARM_BUTTON_NOT_45));
        assertEquals(9, room().currentViewIndex);
    }

    private StageSprite detail(int key) {
        for (int i = 0; i < scene().getChildCount(); i++) {
            IEntity child = scene().getChild(i);
            // Placed details are matched by their data string, which holds the key in decimal.
            if (child instanceof StageSprite && Integer.toString(key).equals(((StageSprite) child).getData())) {
                return (StageSprite) child;
            }
        }
        return null;
    }

    @Test
    public void room15TigerKeepsAPartialMeal() throws Exception {
        openRoom(15);
        // Stops after the line marked +PLATE_CH_47, then offers the item in slot 4 (x 270) at
        // (261, 403); after 1.2 s, one PLATE_CH_47 must still be held.
        playWalkthrough(15, "+PLATE_CH_47");
        tap(359, 220);
        tap(240, 571);
        tap(33, 402);
        tap(258, 381);
        tap(270, 630);
        tap(261, 403);
        advance(1.2f);
        assertEquals(1, count(ItemKeys.PLATE_CH_47));
    }

    @Test
    public void room17BoxOpensOnlyAfterTheHammer() {
        openRoom(17);
        // Three right turns from side 0 reach side 6; tapping the box there without the hammer
        // must leave the view unchanged.
        tap(448, 402);
        tap(448, 402);
        tap(448, 402);
        assertEquals(6, room().currentViewIndex);
        tap(365, 488);
        assertEquals(6, room().currentViewIndex);
    }
}
