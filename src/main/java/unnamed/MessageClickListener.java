/*
 * Forwards a tap on a message row to CenterMessageAdapter.handleMessageClick. It passes the
 * adapter, the message, the flag string and the position captured when the listener was built, so
 * the handling sees the row's values at bind time.
 */
package unnamed;

import android.view.View;

import com.caldenex.circle.bean.CenterMessage;
import com.caldenex.mine.adapter.CenterMessageAdapter;

public class MessageClickListener implements View.OnClickListener {
    final CenterMessageAdapter adapter;
    final CenterMessage message;
    final String flag;
    final int position;

    public MessageClickListener(CenterMessageAdapter adapter, CenterMessage message, String flag, int position) {
        this.adapter = adapter;
        this.message = message;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CenterMessageAdapter.handleMessageClick(adapter, message, flag, position);
    }
}
