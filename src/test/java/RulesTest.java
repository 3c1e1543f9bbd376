/*
 * Calls the canvas's rules directly once the game has started: rank insertion, the save string's
 * round trip, generated targets above level 5, the level-complete check and catch points.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on, on the running game's canvas. */
public class RulesTest {

    @Test
    public void addScoreKeepsTiesBelowOlderRanksAndDropsTheFifth() throws Exception {
        FishingCanvas game = GameDriver.start();
        String[] names = {"A", "B", "C", "D", "E"};
        int[] scores = {50, 40, 30, 20, 10};
        System.arraycopy(names, 0, FishingCanvas.rankNames, 0, 5);
        System.arraycopy(scores, 0, FishingCanvas.rankScores, 0, 5);
        // 30 ties C and is placed below it, and E drops out of the five.
        game.score = 30;
        game.addScore("F");
        assertArrayEquals(new String[] {"A", "B", "C", "F", "D"}, FishingCanvas.rankNames);
        assertArrayEquals(new int[] {50, 40, 30, 30, 20}, FishingCanvas.rankScores);
        // 20 only ties the last rank, D, so it is not entered.
        game.score = 20;
        game.addScore("G");
        assertArrayEquals(new int[] {50, 40, 30, 30, 20}, FishingCanvas.rankScores);
        assertEquals("D", FishingCanvas.rankNames[4]);
        // A top score shifts each rank down by one and pushes the last, D, out.
        game.score = 99;
        game.addScore("H");
        assertArrayEquals(new String[] {"H", "A", "B", "C", "F"}, FishingCanvas.rankNames);
    }

    @Test
    public void deserializeReadsBackWhatSerializeWrote() throws Exception {
        FishingCanvas game = GameDriver.start();
        for (int i = 0; i < 10; i++) {
            game.caughtSession[i] = new int[] {i, 10 * i};
            game.caughtTotals[i] = new int[] {i + 1, 20 * i};
        }
        game.catchPerLocation = new int[][] {{1, 2}, {3, 4}, {5, 6}};
        game.bestCatch = new int[] {7, 8, 2};
        // Each value differs from what the resets below set, so the round trip shows in every
        // field.
        FishingCanvas.levelCounts = new int[] {9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
        game.level = 6;
        game.attemptsLeft = 3;
        game.score = 1234;
        FishingCanvas.rankNames = new String[] {"A", "B", "C", "D", "E"};
        FishingCanvas.rankScores = new int[] {5, 4, 3, 2, 1};
        game.sound.soundEnabled = false;
        game.sound.audioReady = true;
        FishingCanvas.unlocked = true;
        String saved = game.serialize();

        // newGame and the lines after it overwrite the saved values, so only deserialize can bring
        // them back.
        game.newGame();
        FishingCanvas.levelCounts = new int[10];
        FishingCanvas.rankNames = new String[5];
        FishingCanvas.rankScores = new int[5];
        game.sound.soundEnabled = true;
        game.sound.audioReady = false;
        FishingCanvas.unlocked = false;
        game.deserialize(saved);
        // Serializing again must give the same string, which compares every saved field at once.
        assertEquals(saved, game.serialize());
        assertEquals(1234, game.score);
        assertFalse(game.sound.soundEnabled);
        // A loaded game puts the menu cursor on entry 0.
        assertEquals(0, game.menuCursor);
    }

    @Test
    public void levelsAbove5GetTheirOwnTargetsCappedAt99() throws Exception {
        FishingCanvas game = GameDriver.start();
        // A copy of level 5's row, to compare with after generation.
        int[] level5 = (int[]) FishingCanvas.levelTable[5].clone();
        game.level = 6;
        game.generateFishCounts();
        assertNotSame(FishingCanvas.levelTable[5], FishingCanvas.levelCounts);
        for (int i = 0; i < 10; i++) {
            // Each generated target exceeds level 5's by 1 to 6; for example, a target of 4
            // becomes 5 to 10.
            assertTrue(FishingCanvas.levelCounts[i] > level5[i] && FishingCanvas.levelCounts[i] <= level5[i] + 6);
        }
        game.level = 1000;
        game.generateFishCounts();
        FishingCanvas.levelCounts[0] = 0;
        // Level 5's row is unchanged, so the targets were built in an array of their own.
        assertArrayEquals(level5, FishingCanvas.levelTable[5]);
        int capped = 0;
        for (int i = 1; i < 10; i++) {
            assertTrue(FishingCanvas.levelCounts[i] <= 99);
            capped += FishingCanvas.levelCounts[i] == 99 ? 1 : 0;
        }
        // At level 1000, at least one of fish 1 to 9 reaches the cap of 99.
        assertTrue(capped > 0);
    }

    @Test
    public void aLevelIsCompleteWhenEveryTargetIsMet() throws Exception {
        FishingCanvas game = GameDriver.start();
        game.level = 0;
        game.generateFishCounts();
        game.clearTotals();
        // Fresh totals of zero leave level 0 incomplete.
        assertFalse(game.isLevelComplete());
        int[] targets = FishingCanvas.levelTable[0];
        for (int i = 0; i < 10; i++) {
            game.caughtTotals[i][0] = targets[i];
        }
        assertTrue("targets of 0 need no catch", game.isLevelComplete());
        game.caughtTotals[3][0]--;
        assertFalse(game.isLevelComplete());
        game.caughtTotals[3][0] += 2;
        // Catching more than a target still counts as meeting it.
        assertTrue(game.isLevelComplete());
    }

    @Test
    public void fish0126ScoreTwoASizeUnitTheRestFive() throws Exception {
        FishingCanvas game = GameDriver.start();
        // Points per size unit: fish 0, 1, 2 and 6 give 2 and the rest give 5, so a size 7 fish 3
        // adds 35.
        int[] points = {2, 2, 2, 5, 5, 5, 2, 5, 5, 5};
        for (int fish = 0; fish < 10; fish++) {
            game.score = 100;
            game.swingInfo[0] = fish;
            game.swingInfo[1] = 7;
            game.addCatchScore();
            assertEquals("fish " + fish, 100 + 7 * points[fish], game.score);
        }
    }
}
