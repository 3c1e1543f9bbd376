/*
 * Casts from the power meter once it reads at least 12, then checks how the cast turns the power
 * into the hooked fish, its size and the line's length.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CastTest {

    @Test
    public void fireCastsWithTheMetersPower() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.toPowerMeter();
        GameDriver.waitUntil(() -> game.powerLevel >= 12, "meter climbing");
        GameDriver.press(GameDriver.FIRE);
        assertEquals(19, FishingCanvas.gameState);
        int power = game.powerLevel;
        assertTrue(power >= 10);
        int fish = game.swingInfo[0];
        assertTrue("far casts reach fish 4 or 7 at location 1", fish == 4 || fish == 7);
        int size = game.swingInfo[1];
        // Size lies between power/6 and (power+1)/2; for example, power 12 allows sizes 2 to 6.
        assertTrue(size >= power / 6 && size <= (power + 1) / 2);
        // Line length grows by 50 for each power unit: power 12 gives 500 + 600 = 1100.
        assertEquals(500 + 50 * power, game.lineState[0]);
        GameDriver.waitFor(5);
    }
}
