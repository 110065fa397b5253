/*
 * Runnable that asks the chat manager to fetch the LoadImageTask's message on whichever thread
 * runs it; nothing is reported back.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.caldenex.message.task.LoadImageTask;

public class FetchMessageRunnable implements Runnable{

    final LoadImageTask LoadImageTask;

    public FetchMessageRunnable(LoadImageTask loadImageTask) {
        this.LoadImageTask = loadImageTask;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().asyncFetchMessage(LoadImageTask.message);
    }
}
