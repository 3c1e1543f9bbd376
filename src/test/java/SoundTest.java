/*
 * Starts the game, opens menu entry 4 and checks that each FIRE press toggles sound, first off and
 * then on again. It also checks that direction presses start no new player while sound is off, and
 * replace the player once it is back on.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {

    @Test
    public void entry4SwitchesTheSoundsOffAndOn() throws Exception {
        FishingCanvas game = GameDriver.start();
        GameDriver.menuEntry(4);
        assertFalse(game.sound.isStopped());
        GameDriver.press(GameDriver.FIRE);
        assertFalse(game.sound.soundEnabled);
        assertTrue(game.serialize().endsWith("|1|0|1|"));
        // Kept by identity, so the next presses can be shown to create no new player.
        Object playing = game.sound.player;
        GameDriver.press(GameDriver.RIGHT, GameDriver.LEFT);
        assertSame("no sound starts while off", playing, game.sound.player);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(game.sound.soundEnabled);
        playing = game.sound.player;
        // With sound on again, a RIGHT press must swap in a different player object.
        GameDriver.press(GameDriver.RIGHT);
        assertNotSame(playing, game.sound.player);
        assertFalse(game.sound.isStopped());
    }
}
