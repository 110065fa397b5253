/*
 * Turns taps on the profile screen's rows into an edit screen. Each known row gives
 * InforUpdateActivity a fixed "item" extra from 2 to 6, so the same screen serves every field. Any
 * other view id opens the avatar popup instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.InforUpdateActivity;
import com.caldenex.mine.activity.MineInforActivity;

public class MineInforClickListener implements View.OnClickListener {
    final MineInforActivity activity;

    public MineInforClickListener(MineInforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int item;
        switch (v.getId()) {
            case R.id.rl_infor_name:
                item = 2;
                break;
            case R.id.rl_infor_sex:
                item = 3;
                break;
            case R.id.rl_infor_height:
                item = 4;
                break;
            case R.id.rl_infor_weight:
                item = 5;
                break;
            case R.id.rl_infor_birthday:
                item = 6;
                break;
            // Every unmatched id lands here and returns early, so no edit screen is started for
            // it.
            default:
                activity.showAvatarPopup();
                return;
        }
        activity.startActivity(new Intent(activity, InforUpdateActivity.class).putExtra("item", item));
    }
}
