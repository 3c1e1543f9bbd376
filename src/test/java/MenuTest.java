/*
 * Walks the menu cursor with each arrow key and checks that every move starts a new sound player.
 * Before any game has begun, entries 0 and 5 are skipped. Once a game has been started and left,
 * entry 0 can be reached too.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class MenuTest {

    static final int L = GameDriver.LEFT;
    static final int R = GameDriver.RIGHT;
    static final int U = GameDriver.UP;
    static final int D = GameDriver.DOWN;

    /** Presses each key and checks the entry the cursor then stands on. */
    static void moves(FishingCanvas game, int[] keys, int[] entries) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            Object before = game.sound.player;
            GameDriver.press(keys[i]);
            assertEquals("key " + i, entries[i], game.menuCursor);
            // A different Player object after the press shows the move sound was started anew.
            assertNotSame("sound 4 starts", before, game.sound.player);
        }
    }

    @Test
    public void cursorSkipsEntry5AndEntry0UntilAGameIsOn() throws Exception {
        FishingCanvas game = GameDriver.start();
        assertEquals(1, game.menuCursor);
        // UP and DOWN switch rows here, for example 4 goes up to 1 and 2 goes down to 6, while
        // LEFT and RIGHT wrap between 1 and 6.
        moves(game, new int[] {R, R, R, R, R, L, L, U, D, U, D, R, R, D},
            new int[] {2, 3, 4, 6, 1, 6, 4, 1, 6, 1, 6, 1, 2, 6});
        GameDriver.newGame();
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitFor(4);
        moves(game, new int[] {L, R, L, U, L, U, R, L, L, U}, new int[] {0, 1, 0, 4, 3, 6, 0, 6, 4, 0});
    }
}
