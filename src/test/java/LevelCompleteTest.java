/*
 * Lands the one fish a level still lacks, then checks that the level summary, state 20, leads to
 * the next level's targets with the tallies and the best catch reset.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelCompleteTest {

    @Test
    public void theLastTargetFishOpensTheNextLevel() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.cast();
        // every target met but one fish of the kind on the line
        for (int i = 0; i < 10; i++) {
            game.caughtTotals[i][0] = FishingCanvas.levelCounts[i];
        }
        // swingInfo[0] is the kind the cast has already chosen, so the one fish missing is the one
        // on the line.
        game.caughtTotals[game.swingInfo[0]][0]--;
        GameDriver.land();
        GameDriver.confirmCatch();
        GameDriver.waitFor(20);
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.waitFor(11);
        assertEquals(1, game.level);
        assertArrayEquals(FishingCanvas.levelTable[1], FishingCanvas.levelCounts);
        for (int i = 0; i < 10; i++) {
            assertArrayEquals(new int[2], game.caughtTotals[i]);
        }
        // -99 in every field marks that no best catch is set yet.
        assertArrayEquals(new int[] {-99, -99, -99}, game.bestCatch);
    }
}
