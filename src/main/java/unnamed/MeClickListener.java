package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.FamilyMemberActivity;
import com.caldenex.mine.activity.FeedbackActivity;
import com.caldenex.mine.activity.MineInforActivity;
import com.caldenex.mine.activity.MyDoctorActivity;
import com.caldenex.mine.activity.RemindListActivity;
import com.caldenex.mine.activity.SetupActivity;
import com.caldenex.mine.fragment.MeFragment;
import com.caldenex.start.activity.LoginValCodeActivity;

/**
 * Rows of the me tab. Sign-in (rl_mine_xqqd), appointments (rl_me_wdgh) and services (rl_me_wdfw)
 * have no screen in the app and do nothing.
 */
public class MeClickListener implements View.OnClickListener {
    final MeFragment fragment;

    public MeClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.rl_me_user_photo:
            case R.id.ll_account:
            case R.id.me_cover_user_photo:
                screen = MineInforActivity.class;
                break;
            case R.id.iv_img:
                screen = LoginValCodeActivity.class;
                break;
            case R.id.rl_me_wdtx:
                screen = RemindListActivity.class;
                break;
            case R.id.rl_me_jtcy:
                screen = FamilyMemberActivity.class;
                break;
            case R.id.rl_me_wdys:
                screen = MyDoctorActivity.class;
                break;
            case R.id.rl_me_yjfk:
                screen = FeedbackActivity.class;
                break;
            case R.id.rl_me_set:
                screen = SetupActivity.class;
                break;
            case R.id.rl_me_tjhy:
                MeFragment.startShare(fragment);
                break;
        }
        if (screen != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), screen));
        }
    }
}
