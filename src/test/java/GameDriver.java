import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet in MicroEmulator inside the test's JVM, as the host does, and presses the keys
 * a player presses through the host's event queue. One game runs a JVM: Surefire forks one for
 * each test class.
 */
public class GameDriver {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int FIRE = 53;
    static final int KEY_1 = 49;
    static final int KEY_3 = 51;
    static final int UP = 50;
    static final int DOWN = 56;
    static final int LEFT = 52;
    static final int RIGHT = 54;

    static GameMidlet midlet;
    static FishingCanvas canvas;

    /**
     * Starts the game with the given record store ("memory" or "file") and waits for the menu. A
     * JVM's later calls return the game already started.
     */
    static FishingCanvas start(String rms) throws Exception {
        if (canvas != null) {
            return canvas;
        }
        Headless.main(new String[] {"--appclassloader", "system", "--rms", rms,
            "--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "GameMidlet"});
        midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        waitFor(4);
        canvas = (FishingCanvas) display().getCurrent();
        return canvas;
    }

    static FishingCanvas start() throws Exception {
        return start("memory");
    }

    /** Starts the game and a new game from the menu: fire on entry 1 opens the map. */
    static FishingCanvas newGame() throws Exception {
        start();
        menuEntry(1);
        press(FIRE);
        waitFor(11);
        return canvas;
    }

    /** Moves the menu's cursor right until it stands on the entry. */
    static void menuEntry(int entry) throws Exception {
        while (canvas.menuCursor != entry) {
            press(RIGHT);
        }
    }

    static Display display() {
        return Display.getDisplay(midlet);
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses the keys one by one and returns once the host has handed each to the canvas. */
    static void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            host().keyPressed(keys[i]);
            handled();
        }
    }

    /** Waits until the host's event queue has run what was put in it before. */
    static void handled() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        display().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await();
    }

    /** Waits until the catch is shown (state 14), then confirms it with fire. */
    static void confirmCatch() throws Exception {
        waitUntil(() -> FishingCanvas.stateTimer > 12, "catch shown");
        press(FIRE);
    }

    static boolean destroyed() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    static void waitFor(final int state) throws Exception {
        waitUntil(() -> FishingCanvas.gameState == state, "state " + state);
    }

    static void waitUntil(BooleanSupplier condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what + " in 60 s; state " + FishingCanvas.gameState);
            }
            Thread.sleep(5);
        }
    }

    /** From the map: left soft opens the fish select, left soft the power meter. */
    static void toPowerMeter() throws Exception {
        press(LEFT_SOFT);
        waitFor(13);
        press(LEFT_SOFT);
        waitFor(18);
    }

    /** From the map to the power meter, where fire casts at once. */
    static void cast() throws Exception {
        toPowerMeter();
        press(FIRE);
        waitFor(5);
    }

    static void waitForBite() throws Exception {
        waitUntil(() -> canvas.lineState[7] == 1, "bite");
    }

    /** Waits for the bite, strikes, and keeps the marker inside the bar until the fish is landed. */
    static void land() throws Exception {
        waitForBite();
        press(FIRE);
        for (int i = 0; i < 2000 && FishingCanvas.gameState == 5; i++) {
            press(canvas.lineState[9] > 0 ? KEY_1 : KEY_3);
            Thread.sleep(30);
        }
        waitFor(14);
    }
}
