/*
 * Starts payment for one family-doctor order. After an analytics event, it copies the row's order
 * id and amount into the adapter, then asks the adapter to request the pay order.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.mine.adapter.FamilyDoctorAdapter;
import com.caldenex.mine.bean.FamilyDoctorListBean;

public class PayOrderClickListener implements View.OnClickListener {
    final FamilyDoctorAdapter adapter;
    final FamilyDoctorListBean.DataBean.ListBean bean;

    public PayOrderClickListener(FamilyDoctorAdapter adapter, FamilyDoctorListBean.DataBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View arg0) {
        MobclickAgent.onEvent(FamilyDoctorAdapter.getContext(adapter), "5202");
        // The setters must run before requestPayOrder, because its arguments are read back from
        // the adapter fields just written; those values stay set on the adapter after the call.
        FamilyDoctorAdapter.setOrderId(adapter, bean.getOrderid());
        FamilyDoctorAdapter.setAmount(adapter, bean.getAmount());
        FamilyDoctorAdapter.requestPayOrder(adapter, FamilyDoctorAdapter.getOrderId(adapter), FamilyDoctorAdapter.getAmount(adapter));
    }
}
