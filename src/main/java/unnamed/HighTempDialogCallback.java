/*
 * Handles the button choice from the high-temperature warning dialog by updating the fragment's
 * measureStarted flag and the shared media player.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceTempFragment;
import com.caldenex.utils.MediaPlayerUtil;
import com.caldenex.utils.dialog.HighTemperatureWarnDialog;

public class HighTempDialogCallback implements HighTemperatureWarnDialog.DialogInterface{
    final DeviceTempFragment fragment;

    public HighTempDialogCallback(DeviceTempFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dialogCall(int i) {
        // Choice 1 stops the sound and pushes the player's next allowed alarm time to now plus
        // measureInterval. Any other choice re-initialises the player and clears measureStarted,
        // so the next high reading shows the dialog again.
        if (i == 1) {
            fragment.measureStarted=true;
            MediaPlayerUtil.getInstance(fragment.getActivity()).stop();
            MediaPlayerUtil.getInstance(fragment.getActivity()).setTime(System.currentTimeMillis()+fragment.measureInterval);
        } else {
            MediaPlayerUtil.getInstance(fragment.getActivity()).stop();
            MediaPlayerUtil.getInstance(fragment.getActivity()).init();
            fragment.measureStarted = false;
        }
    }
}
