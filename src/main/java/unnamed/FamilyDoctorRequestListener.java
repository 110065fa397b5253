/*
 * Volley listener for the family-doctor order request. On success it parses the reply with Gson
 * into FamilyDoctorListBean, picks the list, and stores it both on the fragment and in its
 * adapter. It attaches the adapter on first use, shows the empty tip when the list is empty, and
 * ends the list's refresh state. Unparsable replies and network errors end the refresh as failed.
 * The dialog passed in is dismissed on every path.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caldenex.mine.bean.FamilyDoctorListBean;
import com.caldenex.mine.fragment.FamilyDoctorFragment;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's family-doctor orders (code 10000) in the fragment's list, or its empty tip.
 */
public class FamilyDoctorRequestListener implements OnVolleyResponseListener<String> {
    final FamilyDoctorFragment fragment;
    final RequestDialog dialog;

    public FamilyDoctorRequestListener(FamilyDoctorFragment fragment, RequestDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // Runs before parsing, so the dialog also closes when parsing fails and the method returns
        // early.
        dialog.dismiss();
        FamilyDoctorListBean bean;
        try {
            bean = new Gson().fromJson(response, FamilyDoctorListBean.class);
        } catch (RuntimeException e) {
            FamilyDoctorFragment.getListView(fragment).setRefreshFail();
            return;
        }
        // Any code other than 10000, or a missing data or list, gives an empty list, so a
        // server-side error clears the rows and shows the empty tip rather than keeping stale
        // ones.
        List<FamilyDoctorListBean.DataBean.ListBean> list = bean.getCode() == 10000 && bean.getData() != null
                && bean.getData().getList() != null ? bean.getData().getList()
                : new ArrayList<FamilyDoctorListBean.DataBean.ListBean>();
        // The fragment and the adapter end up holding the same list instance.
        FamilyDoctorFragment.setFamilyDoctors(fragment, list);
        FamilyDoctorFragment.getAdapter(fragment).setList(list);
        // The adapter is attached only the first time, so later refreshes only swap its list.
        if (FamilyDoctorFragment.getListView(fragment).getAdapter() == null) {
            FamilyDoctorFragment.getListView(fragment).setAdapter(FamilyDoctorFragment.getAdapter(fragment));
        }
        FamilyDoctorFragment.getEmptyTipView(fragment).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        FamilyDoctorFragment.getListView(fragment).setRefreshSuccess();
    }

    @Override
    public void onError(VolleyError error) {
        dialog.dismiss();
        FamilyDoctorFragment.getListView(fragment).setRefreshFail();
    }
}
