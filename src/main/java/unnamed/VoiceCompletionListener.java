/*
 * Completion listener for voice playback: when a clip ends, it releases the shared media player,
 * clears the field and then calls stopPlayVoice on the click listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.caldenex.message.utils.VoicePlayClickListener;

public class VoiceCompletionListener implements MediaPlayer.OnCompletionListener{
    final VoicePlayClickListener VoicePlayClickListener;

    public VoiceCompletionListener(VoicePlayClickListener voicePlayClickListener) {
        VoicePlayClickListener = voicePlayClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VoicePlayClickListener.mediaPlayer.release();
        // The field is nulled after release so the released player cannot be reached and used
        // again through it.
        VoicePlayClickListener.mediaPlayer=null;
        VoicePlayClickListener.stopPlayVoice();

    }

}
