/*
 * Click handler shared by the rows of RemindAddActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.RemindAddActivity;
import com.caldenex.mine.activity.RemindRepetActivity;
import com.caldenex.mine.activity.RemindTypeActivity;

/** The type and repeat rows open their pickers with the reminder being added. */
public class RemindAddClickListener implements View.OnClickListener {
    final RemindAddActivity activity;

    public RemindAddClickListener(RemindAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the type row's id is tested, so any other view this listener is attached to opens
        // RemindRepetActivity.
        Class<?> picker = v.getId() == R.id.rl_remind_type ? RemindTypeActivity.class : RemindRepetActivity.class;
        // Both pickers get the same extra key, remindType, holding the reminder returned by
        // getRemind.
        activity.startActivity(new Intent(activity, picker).putExtra("remindType", RemindAddActivity.getRemind(activity)));
    }
}
