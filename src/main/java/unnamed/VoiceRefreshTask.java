/*
 * AsyncTask that fetches the voice message in the background and then, on the UI thread, refreshes
 * the listener's adapter.
 */
package unnamed;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.caldenex.message.utils.VoicePlayClickListener;

public class VoiceRefreshTask extends AsyncTask {
    final VoicePlayClickListener VoicePlayClickListener;

    public VoiceRefreshTask(VoicePlayClickListener voicePlayClickListener) {
        VoicePlayClickListener = voicePlayClickListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        EMChatManager.getInstance().asyncFetchMessage(VoicePlayClickListener.message);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {

        super.onPostExecute(o);
        // onPostExecute runs on the UI thread, so the adapter can be notified directly here.
        VoicePlayClickListener.getAdapter(VoicePlayClickListener).notifyDataSetChanged();
    }
}
