/*
 * Checks that a bite left unanswered loses the fish. The fish is lost on state 16 while attempts
 * still read 5, and the attempt is taken away only by state 18.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BiteMissedTest {

    @Test
    public void anUnansweredBiteLosesTheFish() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.cast();
        GameDriver.waitForBite();
        long bite = System.currentTimeMillis();
        GameDriver.waitFor(16);
        assertEquals(5, game.attemptsLeft);
        long window = System.currentTimeMillis() - bite;
        // The bounds allow for the host's timing jitter around 3000 ms.
        assertTrue("30 ticks of 100 ms at level 1: " + window, window > 2700 && window < 6000);
        GameDriver.waitFor(18);
        assertEquals(4, game.attemptsLeft);
    }
}
