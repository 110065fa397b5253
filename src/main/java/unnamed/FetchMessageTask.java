/*
 * AsyncTask that fetches the video message off the UI thread and then tells the task's adapter to
 * refresh.
 */
package unnamed;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.caldenex.message.task.LoadVideoImageTask;

public class FetchMessageTask extends AsyncTask<Void, Void, Void> {
    final LoadVideoImageTask LoadVideoImageTask;

    public FetchMessageTask(LoadVideoImageTask loadVideoImageTask) {
        LoadVideoImageTask = loadVideoImageTask;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        EMChatManager.getInstance().asyncFetchMessage(LoadVideoImageTask.message);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // onPostExecute runs on the UI thread, which adapter notifications require.
        LoadVideoImageTask.adapter.notifyDataSetChanged();
    }
}
