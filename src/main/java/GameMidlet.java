/*
 * Hosts the game's canvas, which is built once and shown on every start, and lays plain screens
 * over it: a form for the high scores, the instructions or the about text, and a text box for a
 * ranking name. Each of these screens reports its command to commandAction, which hands the
 * display back to the canvas. OK from the name box first files the score under the typed name and
 * sends the canvas to state 4, the menu. destroyApp saves the canvas's scores before ending, so it
 * needs startApp to have built the canvas first.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener {

    FishingCanvas canvas;
    Command backCommand = new Command("Back", Command.BACK, 1);
    Command okCommand = new Command("OK", Command.OK, 1);
    TextBox nameBox;

    public void startApp() {
        // startApp also runs on resume after a pause, and this check keeps the one canvas with its
        // game instead of starting over.
        if (canvas == null) {
            canvas = new FishingCanvas(Display.getDisplay(this), this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // Saving comes before notifyDestroyed, since the host may end the MIDlet after that call.
        canvas.saveScores();
        notifyDestroyed();
    }

    /**
     * Shows "Please Wait....." (state 6); the next ticks reach state 7, which calls destroyApp.
     */
    public void exit() {
        FishingCanvas.gameState = 6;
    }

    public void showScores() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            // Lists exactly five ranks, so both static arrays need at least five entries; a line
            // reads like "1. Ann  120".
            text.append(i + 1).append(". ").append(FishingCanvas.rankNames[i]).append("  ").append(FishingCanvas.rankScores[i]).append("\n");
        }
        showText("High scores", text.toString());
    }

    public void showInstructions() {
        showText("Instructions", "Meet every fish target of the level before your five attempts are gone.\n"
                + "Menu: 4/6 or left/right pick an entry, 2/8 or up/down change the row, 5 or fire selects, right soft key quits.\n"
                + "Map: 2/8 pick the location, 4/6 show the records (2/8 turn their pages), left soft key goes fishing, right soft key goes back.\n"
                + "Location: 4/6 pick a fish, left soft key starts, right soft key returns to the map.\n"
                + "Cast: press 5 or fire while the power meter is high for a far cast and bigger fish.\n"
                + "Bite: strike with 5 or fire while the float dips; too early or too late costs an attempt.\n"
                + "Fight: 1 and 3 push the marker left and right; keep it near the middle of the bar to reel in. At the edge, or with too much line out, the fish is lost.\n"
                + "In play 2/8 page through the fish, the right soft key opens the menu and the left soft key the map.\n"
                + "Summaries: the left soft key goes on.");
    }

    public void showAbout() {
        showText("About", new StringBuffer().append(getAppProperty("MIDlet-Name")).append("\nVersion ").append(getAppProperty("MIDlet-Version")).toString());
    }

    void showText(String title, String text) {
        Form form = new Form(title);
        form.append(text);
        // The same Back command serves every text form, and commandAction returns to the canvas
        // for any command other than OK.
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Display.getDisplay(this).setCurrent(form);
    }

    public void showNameEntry() {
        // The box starts empty and takes at most 12 characters of any kind.
        nameBox = new TextBox("Your name", "", 12, TextField.ANY);
        nameBox.addCommand(okCommand);
        nameBox.setCommandListener(this);
        Display.getDisplay(this).setCurrent(nameBox);
    }

    public void commandAction(Command c, Displayable d) {
        // OK is added only to the name box, so showNameEntry has set nameBox by now; state 4
        // becomes both the return state and the current one.
        if (c == okCommand) {
            canvas.addScore(nameBox.getString());
            FishingCanvas.returnState = 4;
            FishingCanvas.changeState(4);
        }
        // Both OK and Back reach this line, so every screen built here ends back on the canvas.
        Display.getDisplay(this).setCurrent(canvas);
    }
}
