/*
 * On click, sets the reply's reply id from the adapter and sends the reply to the adapter's
 * handler as message 99. The reply travels in obj and the item position in arg1, for the handler
 * to act on.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.caldenex.circle.adapter.RecomendReplayAdapter;
import com.caldenex.circle.bean.CircleDetailReplayTwo;

public class ReplySendClickListener implements View.OnClickListener {

    final RecomendReplayAdapter adapter;
    final CircleDetailReplayTwo reply;
    final int position;

    public ReplySendClickListener(RecomendReplayAdapter adapter, CircleDetailReplayTwo reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message msg = Message.obtain();
        reply.setReply_id(RecomendReplayAdapter.getReplyId(adapter));
        msg.obj = reply;
        msg.arg1 = position;
        msg.what = 99;
        RecomendReplayAdapter.getHandler(adapter).sendMessage(msg);
    }
}
