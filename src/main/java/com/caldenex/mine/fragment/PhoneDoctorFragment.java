package com.caldenex.mine.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.activity.PhoneDoctorOrderInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话医生 tab of my doctors: the user's phone-doctor orders; a tap opens the order's detail.
 */
public class PhoneDoctorFragment extends Fragment implements OnVolleyResponseListener<String>,
        AdapterView.OnItemClickListener {
    public static final String URL_ORDERS = "http://api.wws.example/index.php?act=zhuanjia&fun=PhoneOrderList&tag=app&sign=SIGN_PLACEHOLDER";

    private ListView listView;
    private View emptyView;
    private List<String> labels = new ArrayList<String>();
    private List<String[]> orders = new ArrayList<String[]>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_doctor, container, false);
        listView = (ListView) view.findViewById(R.id.lv_phone_order);
        emptyView = view.findViewById(R.id.tv_phone_order_empty);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_doctor_pick, R.id.tv_pick_name, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String url = URL_ORDERS + "&user_id=" + FamilyUserUtils.getCurrentUser(getActivity()).getUserid();
        GetRequest<String> request = new GetRequest<String>(url, String.class, this);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
        return view;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            orders.clear();
            labels.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject order = data.getJSONObject(i);
                orders.add(new String[]{order.optString("id"), order.optString("expert_pic")});
                labels.add(order.optString("name") + "  ￥" + order.optString("fee") + "  " + order.optString("pay_status")
                        + "  " + order.optString("create_time"));
            }
        } catch (Exception e) {
            orders.clear();
            labels.clear();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(VolleyError error) {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", orders.get(position)[0]);
        bundle.putString("expert_pic", orders.get(position)[1]);
        startActivity(new Intent(getActivity(), PhoneDoctorOrderInfoActivity.class).putExtras(bundle));
    }
}
