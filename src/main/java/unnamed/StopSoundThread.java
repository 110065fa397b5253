/*
 * Thread that waits three seconds and then stops the notifier's sound player if it is still
 * playing, which caps how long a sound runs.
 */
package unnamed;

import com.caldenex.message.model.HXNotifier;

public class StopSoundThread extends Thread {
    final HXNotifier HXNotifier;

    public StopSoundThread(HXNotifier hxNotifier) {
        HXNotifier = hxNotifier;
    }

    @Override
    public void run() {
        try {
            // Any exception, including an interrupt during the sleep, is swallowed, and in that
            // case the player is left untouched.
            Thread.sleep(3000);
            if (HXNotifier.soundPlayer.isPlaying()) {
                HXNotifier.soundPlayer.stop();
            }
        } catch (Exception e) {
        }
    }
}
