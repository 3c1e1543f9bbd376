/*
 * Opens the high score, instructions and about screens from the menu and reads the text of each
 * form's first item. It then returns with Back and checks that the canvas is shown again in state
 * 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class ScreensTest {

    /** Fire on the menu entry opens its screen; Back returns to the menu. Gives the screen's text. */
    static String open(int entry, String title) throws Exception {
        FishingCanvas game = GameDriver.start();
        GameDriver.menuEntry(entry);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitUntil(() -> GameDriver.display().getCurrent() instanceof Form, "screen");
        Form form = (Form) GameDriver.display().getCurrent();
        assertEquals(title, form.getTitle());
        String text = ((StringItem) form.get(0)).getText();
        // Back goes through the host, as a press on the form's command would.
        GameDriver.host().commandAction(GameDriver.midlet.backCommand, form);
        GameDriver.waitUntil(() -> GameDriver.display().getCurrent() == game, "canvas");
        assertEquals(4, FishingCanvas.gameState);
        return text;
    }

    @Test
    public void highScoresListTheFiveRanks() throws Exception {
        GameDriver.start();
        FishingCanvas.rankNames[0] = "Ann";
        FishingCanvas.rankScores[0] = 120;
        FishingCanvas.rankNames[4] = "Eve";
        FishingCanvas.rankScores[4] = 7;
        String text = open(2, "High scores");
        // The second rank keeps its starting entry, Angler with 0.
        assertTrue(text, text.startsWith("1. Ann  120\n2. Angler  0\n"));
        assertTrue(text, text.endsWith("5. Eve  7\n"));
    }

    @Test
    public void instructionsTellTheGoal() throws Exception {
        assertTrue(open(3, "Instructions").startsWith("Meet every fish target"));
    }

    @Test
    public void aboutNamesTheSuite() throws Exception {
        // The name and the version come from the manifest the driver loads as the descriptor.
        assertEquals("Fishing\nVersion 1.0", open(6, "About"));
    }
}
