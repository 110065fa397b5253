/*
 * Opens the add-family-member screen when its view is tapped, after logging an analytics event
 * through the adapter's context. It then writes a fixed value into the static MyApplication.FROM.
 * startActivity only queues the launch, so this assignment still runs before the new screen
 * starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.base.MyApplication;
import com.caldenex.mine.activity.AddFamilyMemberActivity;
import com.caldenex.mine.adapter.FamilyMemberAdapter;

public class AddFamilyMemberClickListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    public AddFamilyMemberClickListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(FamilyMemberAdapter.getContext(adapter), "5101");
        //添加用户
        Intent it = new Intent(FamilyMemberAdapter.getContext(adapter), AddFamilyMemberActivity.class);
        FamilyMemberAdapter.getContext(adapter).startActivity(it);
        MyApplication.FROM = 100001;
    }
}
