/*
 * Sends message 1000 to the step fragment's handler, which then removes the fragment's global
 * layout listener.
 */
package unnamed;

import android.os.Message;

class StepDelayedRunnable implements Runnable {
    final StepLayoutListener listener;

    StepDelayedRunnable(StepLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 1000;
        listener.fragment.handler.sendMessage(msg);
    }
}
