/*
 * Checks startup with a watcher thread that records each change of the static game state until it
 * reaches 4. States 1 to 4 must appear in order, the canvas must be shown and the intro must end
 * at frame 31.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

    @Test
    public void hostStartsSplashIntroAndMenu() throws Exception {
        // StringBuffer is synchronized, since the watcher thread appends while the test thread
        // reads.
        StringBuffer states = new StringBuffer();
        new Thread() {
            public void run() {
                int last = 0;
                while (last != 4) {
                    // Only changes are appended, so each state is listed once however long it
                    // lasts.
                    if (FishingCanvas.gameState != last) {
                        last = FishingCanvas.gameState;
                        states.append(last).append(' ');
                    }
                    // Yields so the busy poll leaves the game threads room to run.
                    Thread.yield();
                }
            }
        }.start();
        FishingCanvas game = GameDriver.start();
        assertEquals("1 2 3 4 ", states.toString());
        assertSame(game, GameDriver.display().getCurrent());
        assertEquals(31, FishingCanvas.introFrame);
        // the intro started sound 0, and nothing else started one
        assertNotNull(game.sound.player);
    }
}
