/*
 * Loses two fish after the strike. The first is lost by leaving the fight marker alone until it
 * drifts past the bar's edge, the second by running the line out past its limit. Each loss shows
 * state 16 and costs one attempt by state 18, and the next fish needs a fresh sweep of the power
 * meter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FishLostTest {

    @Test
    public void aMarkerLeftAloneReachesTheEdge() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.cast();
        GameDriver.waitForBite();
        GameDriver.press(GameDriver.FIRE);
        assertEquals(2, game.lineState[7]);
        GameDriver.waitFor(16);
        assertEquals(3, game.lineState[7]);
        // lost on the tick the marker crossed the edge
        int marker = Math.abs(game.lineState[9]);
        assertTrue(marker >= 2048 && marker < 2048 + game.pullLimit);
        GameDriver.waitFor(18);
        assertEquals(4, game.attemptsLeft);

        // a line run out past 1650 loses the fish too, and the power meter sweeps again
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(5);
        GameDriver.waitForBite();
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitUntil(() -> game.lineState[9] != 0, "marker moving");
        // The length is forced only once the marker moves, so the fight is under way when the line
        // is found too long.
        game.lineState[0] = 1700;
        GameDriver.waitFor(16);
        assertEquals(3, game.lineState[7]);
        GameDriver.waitFor(18);
        GameDriver.waitUntil(() -> game.powerLevel > 0, "power meter sweeping");
        assertEquals(3, game.attemptsLeft);
    }
}
