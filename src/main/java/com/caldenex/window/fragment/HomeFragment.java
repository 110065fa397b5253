/*
 * The tab's content view, built by onCreateView. ButterKnife binds serviceList and healthTestGrid.
 * The grid takes its titles and urls from two string arrays, and the horizontal service list
 * starts from services, which is null before any reply. onSuccess stores the server's list in
 * services and hands it to the adapter. Tile taps and most entries open CommonWebviewUtilActivity
 * through openWeb; the rest start activities or open the dialer.
 */
package com.caldenex.window.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.message.activity.HealthWeekReportActivity;
import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.message.activity.ZHMemberActivity;
import com.caldenex.mine.activity.MyDoctorActivity;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.activity.AskDoctorNewActivity;
import com.caldenex.window.activity.HomeDoctorsActivity;
import com.caldenex.window.activity.PhoneDoctorMainAct;
import com.caldenex.window.activity.QuestionListActivity;
import com.caldenex.window.activity.ReduceActivity;
import com.caldenex.window.adapter.HealthTestAdapter;
import com.caldenex.window.adapter.ZXServiceAdapter;
import com.caldenex.window.bean.LogBean;

import java.util.Arrays;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 家庭医生 tab: entries to the family-doctor list, phone doctor, asking a doctor, my questions and
 * doctors, member services, the weekly report, weight reduction and the hotline; health-test
 * tiles; and the service-window tiles loaded from the server.
 */
public class HomeFragment extends BaseFragment implements OnVolleyResponseListener<LogBean>,
        ZXServiceAdapter.OnRecyclerViewListener {
    /**
     * Parsed into LogBean by the request in onCreateView.
     */
    public static final String URL_SERVICES = "http://api.wws.example/index.php?act=zhuanjia&fun=ServerList&tag=app&sign=SIGN_PLACEHOLDER";
    /**
     * Common prefix; onClick appends a page name to it for the banner and the "more" links.
     */
    private static final String SERVICE_WINDOW = "http://open.yun.example/api.php?s=/ServiceWindow/";

    @Bind(R.id.rv_service)
    RecyclerView serviceList;
    @Bind(R.id.gv_health_test)
    GridView healthTestGrid;

    private ZXServiceAdapter serviceAdapter;
    /**
     * Null until the first successful reply. onItemClick indexes into this list, which matches the
     * tiles because onSuccess gives the same list to the adapter.
     */
    private List<LogBean.DataBean.ServerBean> services;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The two arrays pair up by index, title i with url i, so they must keep the same length
        // and order.
        healthTestGrid.setAdapter(new HealthTestAdapter(getActivity(),
                Arrays.asList(getResources().getStringArray(R.array.health_test_titles)),
                Arrays.asList(getResources().getStringArray(R.array.health_test_urls))));
        serviceList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // services is null at this point; the real list reaches the adapter later through setList
        // in onSuccess.
        serviceAdapter = new ZXServiceAdapter(getActivity(), services);
        serviceAdapter.setOnRecyclerViewListener(this);
        serviceList.setAdapter(serviceAdapter);
        // Sent every time the view is created, so the tiles are refreshed from the server whenever
        // the tab's view is rebuilt.
        VolleyManager.addRequest(new GetRequest<LogBean>(URL_SERVICES, LogBean.class, this), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears serviceList and healthTestGrid so the fragment keeps no references to destroyed
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSuccess(LogBean bean) {
        // Needs state 200 and a data object. serviceAdapter is null until onCreateView has run. In
        // every other case the reply is ignored and the tiles keep their previous content.
        if (bean.getState() == 200 && bean.getData() != null && serviceAdapter != null) {
            services = bean.getData().getServer();
            serviceAdapter.setList(services);
            serviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onItemClick(int position) {
        // position indexes services, the list the adapter was last given.
        openWeb(services.get(position).getServer_name(), services.get(position).getUrl());
    }

    /**
     * Title and address travel as the "title" and "url" extras.
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(getActivity(), CommonWebviewUtilActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @OnClick({R.id.iv_banner, R.id.rl_family_doctor, R.id.rl_phone_doctor, R.id.rl_ask_doctor, R.id.rl_my_doctor,
            R.id.rl_my_question, R.id.rl_my_ask, R.id.rl_member, R.id.rl_week_report, R.id.rl_reduce,
            R.id.rl_hotline, R.id.tv_health_more, R.id.tv_service_more, R.id.iv_phone_banner})
    public void onClick(View view) {
        // All fourteen ids bound by @OnClick are handled below; any other id falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_banner:
                openWeb("家庭医生", SERVICE_WINDOW + "family_doctor");
                break;
            case R.id.rl_family_doctor:
                openActivity(HomeDoctorsActivity.class);
                break;
            case R.id.rl_phone_doctor:
                openActivity(PhoneDoctorMainAct.class);
                break;
            case R.id.rl_ask_doctor:
                openActivity(AskDoctorNewActivity.class);
                break;
            case R.id.rl_my_doctor:
                openActivity(MyDoctorActivity.class);
                break;
            case R.id.rl_my_question:
                openActivity(QuestionListActivity.class);
                break;
            case R.id.rl_my_ask:
                openActivity(MyAskDoctorActivity.class);
                break;
            case R.id.rl_member:
                openActivity(ZHMemberActivity.class);
                break;
            case R.id.rl_week_report:
                openActivity(HealthWeekReportActivity.class);
                break;
            case R.id.rl_reduce:
                // ReduceActivity gets its page through the "url" extra instead of going through
                // openWeb.
                Intent reduce = new Intent(getActivity(), ReduceActivity.class);
                reduce.putExtra("url", "http://open.yun.example/Weixin/WeiWeight");
                startActivity(reduce);
                break;
            case R.id.rl_hotline:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
            case R.id.tv_health_more:
                openWeb("健康自测", SERVICE_WINDOW + "health_test");
                break;
            case R.id.tv_service_more:
                openWeb("服务窗", SERVICE_WINDOW + "index");
                break;
            case R.id.iv_phone_banner:
                openWeb("电话医生", SERVICE_WINDOW + "call_doctor");
                break;
            default:
                break;
        }
    }
}
