/*
 * Moves the map's location cursor and the records page and checks their limits: the cursor stops
 * at 2 and the row at 3, and neither wraps.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapTest {

    @Test
    public void upDownPickTheLocationAndSidewaysPageTheRecords() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.press(GameDriver.DOWN);
        assertEquals(1, game.locationCursor);
        GameDriver.press(GameDriver.DOWN, GameDriver.DOWN);
        assertEquals(2, game.locationCursor);
        GameDriver.press(GameDriver.UP);
        assertEquals(1, game.locationCursor);
        final int scroll = FishingCanvas.scrollOffset;
        // The targets scroll by themselves while the map shows, with no key pressed.
        GameDriver.waitUntil(() -> FishingCanvas.scrollOffset > scroll + 2, "targets scrolling");

        GameDriver.press(GameDriver.LEFT);
        // LEFT opens the records in state 12, and RIGHT there returns to the map in state 11.
        assertEquals(12, FishingCanvas.gameState);
        GameDriver.press(GameDriver.DOWN, GameDriver.DOWN, GameDriver.DOWN);
        assertEquals(3, game.pageRow);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(3, game.pageRow);
        GameDriver.press(GameDriver.UP);
        assertEquals(2, game.pageRow);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(11, FishingCanvas.gameState);
    }
}
