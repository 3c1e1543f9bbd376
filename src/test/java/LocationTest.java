/*
 * Opens the second location from the map and moves the fish choice both ways. It then goes back
 * and fishes there, checking that the lake image loaded belongs to that location.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocationTest {

    @Test
    public void leftSoftOpensThePickedLocationsFishSelect() throws Exception {
        FishingCanvas game = GameDriver.newGame();
        GameDriver.press(GameDriver.DOWN, GameDriver.LEFT_SOFT);
        GameDriver.waitFor(13);
        assertEquals(1, game.location);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(1, game.choice);
        // Two LEFT presses from 1 give 3, so the choice wraps below 0.
        GameDriver.press(GameDriver.LEFT, GameDriver.LEFT);
        assertEquals(3, game.choice);
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.waitFor(11);
        // fished there, the lake drawn is that location's: the tests' env02.png is 2 pixels wide
        GameDriver.toPowerMeter();
        assertEquals(2, FishingCanvas.environment.getWidth());
    }
}
