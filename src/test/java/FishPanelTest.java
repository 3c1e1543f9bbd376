/*
 * Pages through the fish panel during play; repeated keys show that the page stops at 0 and at 2
 * rather than wrapping.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FishPanelTest {

    @Test
    public void upDownPageThroughTheFish() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.cast();
        int[] keys = {GameDriver.DOWN, GameDriver.DOWN, GameDriver.DOWN, GameDriver.UP, GameDriver.UP, GameDriver.UP};
        // The expected page after each press in turn.
        int[] pages = {1, 2, 2, 1, 0, 0};
        for (int i = 0; i < keys.length; i++) {
            GameDriver.press(keys[i]);
            assertEquals(pages[i], game.pageIndex);
        }
    }
}
