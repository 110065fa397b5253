/*
 * Click listener for RecomendReplayAdapter whose onClick performs no action, so a view it is set
 * on reacts to clicks with nothing.
 */
package unnamed;

import android.view.View;

import com.caldenex.circle.adapter.RecomendReplayAdapter;

public class ReplyEmptyClickListener implements View.OnClickListener {

    final RecomendReplayAdapter adapter;

    public ReplyEmptyClickListener(RecomendReplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}
