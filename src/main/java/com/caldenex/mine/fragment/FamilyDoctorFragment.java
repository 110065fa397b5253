/*
 * Shows the signed-in user's family doctors in a pull-to-refresh list, fetching them from the
 * server when the view is created. onCreateView reads the current user id, binds the empty-tip
 * text and list, sends the request, then attaches the refresh and load-more listeners; userId must
 * be set before the request builds its URL. The public static accessors give outside code the
 * views, adapter and stored doctor list, and reloadFamilyDoctors reruns the request.
 */
package com.caldenex.mine.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.common.zrcListView.SimpleFooter;
import com.caldenex.common.zrcListView.SimpleHeader;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.mine.adapter.FamilyDoctorAdapter;
import com.caldenex.mine.bean.FamilyDoctorListBean;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.List;

import unnamed.FamilyDoctorLoadMoreListener;
import unnamed.FamilyDoctorRefreshListener;
import unnamed.FamilyDoctorRequestListener;

public class FamilyDoctorFragment extends Fragment {

    private String userId;

    private TextView emptyTipView;
    private ZrcListView listView;
    private FamilyDoctorAdapter adapter;

    private List<FamilyDoctorListBean.DataBean.ListBean> familyDoctors;

    public static TextView getEmptyTipView(FamilyDoctorFragment fragment) {
        return fragment.emptyTipView;
    }

    /**
     * Stores the raw list as the doctor list without checking its element type, and returns the
     * same reference.
     */
    public static List setFamilyDoctors(FamilyDoctorFragment fragment, List familyDoctors) {
        fragment.familyDoctors = familyDoctors;
        return familyDoctors;
    }

    public static List getFamilyDoctors(FamilyDoctorFragment fragment) {
        return fragment.familyDoctors;
    }

    public static FamilyDoctorAdapter getAdapter(FamilyDoctorFragment fragment) {
        return fragment.adapter;
    }

    public static ZrcListView getListView(FamilyDoctorFragment fragment) {
        return fragment.listView;
    }

    /**
     * Each reload builds and shows a new progress dialog along with a new request.
     */
    public static void reloadFamilyDoctors(FamilyDoctorFragment fragment) {
        fragment.requestFamilyDoctors();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_doctor, container, false);
        initUserId();
        initViews(view);
        requestFamilyDoctors();
        initListView();
        return view;
    }

    private void initUserId() {
        // The id is read once per view creation, so a user switch while the view exists leaves the
        // old id in later requests.
        userId = FamilyUserUtils.getCurrentUser(getActivity()).getUserid();
    }

    private void initViews(View view) {
        emptyTipView = (TextView) view.findViewById(R.id.tv_temp_no_family_doctor);
        listView = (ZrcListView) view.findViewById(R.id.lv_family_doctor);
        adapter = new FamilyDoctorAdapter(getActivity());
    }

    /**
     * 请求家庭医生信息
     */
    private void requestFamilyDoctors() {
        RequestDialog dialog = new RequestDialog(getActivity());
        // The user id is appended as the last query parameter. Java string concatenation turns a
        // null id into the text null, so initUserId must run first.
        String url = "http://api.doctor-service.example/index.php?act=zhuanjia&fun=FamilyOrder&tag=app&sign=YOUR_SIGN&t=0&uid="
                + userId;
        GetRequest<String> request = new GetRequest<>(url, String.class, new FamilyDoctorRequestListener(this, dialog));
        // The response reaches the listener as raw text instead of parsed JSON, and the listener
        // is also handed the dialog.
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, getActivity());
        // The dialog is shown after the request is queued; the request itself completes
        // asynchronously.
        dialog.show();
    }

    private void initListView() {
        final float scale = getResources().getDisplayMetrics().density;
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff666666);
        header.setCircleColor(0xff1fb5ad);
        listView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff1fb5ad);
        // 设置列表项出现动画
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Pulling down starts FamilyDoctorRefreshListener and reaching the end starts
        // FamilyDoctorLoadMoreListener, both built with this fragment.
        listView.setOnRefreshStartListener(new FamilyDoctorRefreshListener(this));
        listView.setOnLoadMoreStartListener(new FamilyDoctorLoadMoreListener(this));
    }

}
