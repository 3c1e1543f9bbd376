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
    }
}
