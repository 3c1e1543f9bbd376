/*
 * Lands one fish from a short cast and checks each place the catch is counted: the score, the
 * session and level tallies for its kind, the tally for location 0 and the best catch.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LandTest {

    @Test
    public void aHookedFishReeledInIsCounted() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.cast();
        GameDriver.land();
        // The fish counts as landed once the line has been reeled in to 0 or less.
        assertTrue(game.lineState[0] <= 0);
        int fish = game.swingInfo[0];
        int size = game.swingInfo[1];
        GameDriver.confirmCatch();
        GameDriver.waitFor(18);
        // a short cast at location 1 hooks fish 0 or 1, two points a size unit
        assertEquals(2 * size, game.score);
        assertArrayEquals(new int[] {1, size}, game.caughtSession[fish]);
        assertArrayEquals(new int[] {1, size}, game.caughtTotals[fish]);
        // Location 0 is the map's first entry, which newGame leaves selected.
        assertArrayEquals(new int[] {1, size}, game.catchPerLocation[0]);
        assertArrayEquals(new int[] {fish, size, 0}, game.bestCatch);
        // A landed fish costs no attempt.
        assertEquals(5, game.attemptsLeft);
    }
}
