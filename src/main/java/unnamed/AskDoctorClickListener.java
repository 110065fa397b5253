/*
 * Opens the ask-doctor screen for the doctor in one family-doctor list row, after logging an
 * analytics event. The intent carries FLAG set to 1 and the row's doctor id under did as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.mine.adapter.FamilyDoctorAdapter;
import com.caldenex.mine.bean.FamilyDoctorListBean;
import com.caldenex.window.activity.AskDoctorNewActivity;

public class AskDoctorClickListener implements View.OnClickListener {
    final FamilyDoctorAdapter adapter;
    final FamilyDoctorListBean.DataBean.ListBean bean;

    public AskDoctorClickListener(FamilyDoctorAdapter adapter, FamilyDoctorListBean.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View arg0) {
        MobclickAgent.onEvent(FamilyDoctorAdapter.getContext(adapter), "5204");
        Intent it = new Intent(FamilyDoctorAdapter.getContext(adapter), AskDoctorNewActivity.class);
        it.putExtra("FLAG", 1);
        // bean is captured when the listener is built, so the tap opens the doctor of the row as
        // it was bound.
        it.putExtra("did", bean.getDocid());
        FamilyDoctorAdapter.getContext(adapter).startActivity(it);
    }
}
