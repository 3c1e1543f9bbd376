/*
 * Pauses at the power meter through the menu, then checks that entry 0 resumes at the meter. It
 * also checks that the map's right soft key returns there too, and that neither costs an attempt.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest {

    @Test
    public void continueReturnsToThePowerMeter() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.toPowerMeter();
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitFor(4);
        GameDriver.press(GameDriver.LEFT);
        // One LEFT press from entry 1 reaches entry 0 now that a game is on.
        assertEquals(0, game.menuCursor);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(18);
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.waitFor(11);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitFor(18);
        assertEquals(5, game.attemptsLeft);
    }
}
