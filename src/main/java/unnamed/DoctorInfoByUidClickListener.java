/*
 * Opens the doctor home page for one family-doctor row, after logging an analytics event. It wraps
 * the row's doctor id in a new DoctorListBean and passes that under the bean extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.mine.adapter.FamilyDoctorAdapter;
import com.caldenex.mine.bean.FamilyDoctorListBean;
import com.caldenex.window.activity.DoctorInfoActivity;
import com.caldenex.window.bean.DoctorListBean;

public class DoctorInfoByUidClickListener implements View.OnClickListener {
    final FamilyDoctorAdapter adapter;
    final FamilyDoctorListBean.DataBean.ListBean bean;

    public DoctorInfoByUidClickListener(FamilyDoctorAdapter adapter, FamilyDoctorListBean.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(FamilyDoctorAdapter.getContext(adapter), "5203");
        //用bean在医生主页显示出来
        DoctorListBean temp = new DoctorListBean();
        temp.setUid(bean.getDocid());
        Intent it = new Intent(FamilyDoctorAdapter.getContext(adapter), DoctorInfoActivity.class);
        it.putExtra("bean", temp);
        FamilyDoctorAdapter.getContext(adapter).startActivity(it);
    }
}
