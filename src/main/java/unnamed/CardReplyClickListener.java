/*
 * Click listener that does not handle the tapped reply itself but forwards it as a message to the
 * adapter's handler, so the work runs on whatever thread that handler is bound to.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.caldenex.circle.adapter.CardContentAdapter;
import com.caldenex.circle.bean.CircleDetailReplay;

public class CardReplyClickListener implements View.OnClickListener {

    final CardContentAdapter adapter;
    final CircleDetailReplay replay;
    final int position;

    public CardReplyClickListener(CardContentAdapter adapter, CircleDetailReplay replay, int position) {
        this.adapter = adapter;
        this.replay = replay;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Message.obtain takes a pooled message; obj carries the reply, arg1 its list position,
        // and what is set to 100 to mark the message kind.
        Message msg = Message.obtain();
        msg.obj = replay;
        msg.arg1 = position;
        msg.what = 100;
        CardContentAdapter.getHandler(adapter).sendMessage(msg);
    }

}
