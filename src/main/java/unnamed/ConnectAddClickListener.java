/*
 * Forwards a tap on the add item to the adapter's public addListener; when no listener is set, the
 * tap does nothing.
 */
package unnamed;

import android.view.View;

import com.caldenex.mine.adapter.ConnectMemberAdapter;

public class ConnectAddClickListener implements View.OnClickListener {
    final ConnectMemberAdapter adapter;

    public ConnectAddClickListener(ConnectMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.addListener!=null){
            adapter.addListener.addClick();
        }
    }
}
