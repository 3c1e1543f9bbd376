/*
 * Fire on menu entry 1, where the cursor starts, opens the map (state 11) at once. It resets the
 * level, attempts and score that were changed beforehand, loads level 0's targets and sets
 * unlocked.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void entry1StartsLevel1WithFiveAttempts() throws Exception {
        FishingCanvas game = GameDriver.start();
        game.level = 3;
        game.score = 9;
        game.attemptsLeft = 2;
        GameDriver.press(GameDriver.FIRE);
        assertEquals(11, FishingCanvas.gameState);
        assertEquals(0, game.level);
        assertEquals(5, game.attemptsLeft);
        assertEquals(0, game.score);
        assertArrayEquals(FishingCanvas.levelTable[0], FishingCanvas.levelCounts);
        assertTrue(FishingCanvas.unlocked);
    }
}
