import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sounds, one at a time, from the resources "/sound0.mid" to "/sound6.mid".
 * A sound that cannot play is skipped.
 */
public class SoundPlayer {

    boolean soundEnabled;
    boolean audioReady;
    Player player;

    public void playSound(int id) {
        if (!soundEnabled) {
            return;
        }
        closePlayer();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(new StringBuffer().append("/sound").append(id).append(".mid").toString()), "audio/midi");
            player.start();
        } catch (Exception e) {
            closePlayer();
        }
    }

    public boolean isStopped() {
        return player == null || player.getState() != Player.STARTED;
    }

    public void closePlayer() {
        if (player != null) {
            try {
                player.close();
            } catch (Exception e) {
            }
            player = null;
        }
    }

    /**
     * Ends what plays, so that the caller's next tick starts its sound anew.
     */
    public void clearState() {
        closePlayer();
    }
}
