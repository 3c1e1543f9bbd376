/*
 * Quits from the menu with a changed score, then checks that the "Fishing" store holds one record
 * and that it is exactly the game's serialized state.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {

    @Test
    public void rightSoftOnTheMenuSavesAndEnds() throws Exception {
        FishingCanvas game = GameDriver.start();
        game.score = 42;
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(6, FishingCanvas.gameState);
        GameDriver.waitUntil(GameDriver::destroyed, "MIDlet destroyed");
        // Passing false opens the store only if it already exists, so the save must have created
        // it.
        RecordStore store = RecordStore.openRecordStore("Fishing", false);
        assertEquals(1, store.getNumRecords());
        assertEquals(game.serialize(), new String(store.getRecord(1), "UTF-8"));
    }
}
