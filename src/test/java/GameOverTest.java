/*
 * Ends a game on its last attempt and follows the summary's left soft key. A score that ranks
 * opens the name box and the typed name is filed; a score that doesn't rank goes straight to the
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class GameOverTest {

    /** A new game on its last attempt with the given score, lost by an early strike: summary 9. */
    static FishingCanvas lastAttemptLost(int score) throws Exception {
        FishingCanvas game = GameDriver.newGame();
        // With one attempt left, the early strike below ends the game.
        game.attemptsLeft = 1;
        game.score = score;
        GameDriver.cast();
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(9);
        return game;
    }

    @Test
    public void aRankingScoreAsksTheName() throws Exception {
        FishingCanvas game = lastAttemptLost(40);
        // With 60, 40 and 30 on top, a score of 40 ties the second rank and is placed below it, at
        // index 2, which pushes 30 down to index 3.
        FishingCanvas.rankScores[0] = 60;
        FishingCanvas.rankScores[1] = 40;
        FishingCanvas.rankScores[2] = 30;
        GameDriver.press(GameDriver.LEFT_SOFT);
        assertEquals(21, FishingCanvas.gameState);
        GameDriver.waitUntil(() -> GameDriver.display().getCurrent() instanceof TextBox, "name entry");
        TextBox name = (TextBox) GameDriver.display().getCurrent();
        name.setString("Ann");
        // Sends OK through the host, as a press on the command would.
        GameDriver.host().commandAction(GameDriver.midlet.okCommand, name);
        GameDriver.waitFor(4);
        assertSame(game, GameDriver.display().getCurrent());
        assertEquals("Ann", FishingCanvas.rankNames[2]);
        assertEquals(40, FishingCanvas.rankScores[2]);
        assertEquals(30, FishingCanvas.rankScores[3]);
        // The game that ended is not left unlocked.
        assertFalse(FishingCanvas.unlocked);
    }

    @Test
    public void aScoreBelowTheRanksGoesToTheMenu() throws Exception {
        lastAttemptLost(0);
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.waitFor(4);
        // The menu is also kept as the state to return to.
        assertEquals(4, FishingCanvas.returnState);
    }
}
