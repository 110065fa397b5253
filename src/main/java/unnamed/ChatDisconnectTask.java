/*
 * Runnable that carries a connection error code to MyConnectionListener.showErrorDialog, so the
 * dialog can be shown on whatever thread the task is posted to.
 */
package unnamed;

import com.caldenex.message.listener.MyConnectionListener;

public class ChatDisconnectTask implements Runnable {
    final MyConnectionListener listener;
    final int error;

    public ChatDisconnectTask(MyConnectionListener listener, int error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        MyConnectionListener.showErrorDialog(listener, error);
    }
}
