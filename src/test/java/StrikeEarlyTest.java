/*
 * Casts, then strikes before any bite, expecting state 15 and one attempt lost.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StrikeEarlyTest {

    @Test
    public void fireBeforeTheBiteCostsAnAttempt() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.cast();
        GameDriver.press(GameDriver.FIRE);
        assertEquals(15, FishingCanvas.gameState);
        // The attempt count is read only once state 18 is reached.
        GameDriver.waitFor(18);
        assertEquals(4, game.attemptsLeft);
    }
}
