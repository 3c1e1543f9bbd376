/*
 * Saves a game in one JVM and reads it back in another, both using the file record store under the
 * same temporary home directory. The test starts main as a separate process, which spends an
 * attempt, changes the level, the score and a rank, then quits so that destroyApp saves. The
 * test's own game must then open on menu entry 0 and continue with the saved values.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ResumeTest {

    /**
     * The first run, in a JVM of its own: a game with one attempt lost, then a changed level, score
     * and rank, left by right soft on the menu.
     */
    public static void main(String[] args) throws Exception {
        FishingCanvas game = GameDriver.start("file");
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(11);
        GameDriver.cast();
        // Fire right after the cast strikes too early, which costs the attempt.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(18);
        game.level = 2;
        game.score = 77;
        FishingCanvas.rankNames[0] = "Ann";
        FishingCanvas.rankScores[0] = 77;
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitFor(4);
        // The second right soft key quits from the menu, which makes destroyApp save.
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitUntil(GameDriver::destroyed, "MIDlet destroyed");
        System.exit(0);
    }

    @Test
    public void continueOpensTheSavedGamesMap() throws Exception {
        String home = Files.createTempDirectory("fishing").toString();
        // Gives this JVM the same home the first run receives on its command line.
        System.setProperty("user.home", home);
        Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true", "-Duser.home=" + home,
            "ResumeTest").redirectErrorStream(true).redirectOutput(new File("target/first-run.log")).start();
        // A nonzero exit means the first run failed; its output goes to target/first-run.log.
        assertEquals(0, first.waitFor());

        FishingCanvas game = GameDriver.start("file");
        // A saved game puts the cursor on entry 0 at start.
        assertEquals(0, game.menuCursor);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(11);
        assertEquals(2, game.level);
        assertEquals(77, game.score);
        // The one attempt spent in the first run is still gone.
        assertEquals(4, game.attemptsLeft);
        assertArrayEquals(FishingCanvas.levelTable[0], FishingCanvas.levelCounts);
        assertEquals("Ann", FishingCanvas.rankNames[0]);
        assertEquals(77, FishingCanvas.rankScores[0]);
        assertTrue(game.sound.soundEnabled);
    }
}
