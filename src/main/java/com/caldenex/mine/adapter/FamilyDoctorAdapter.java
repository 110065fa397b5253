/*
 * Adapter for the current user's family-doctor orders. Each row links to the doctor's details and
 * home page, asking the doctor, the hotline and, for unpaid orders only, payment. A pay tap calls
 * requestPayOrder, whose reply goes to AliPayOrderResponseListener; the payment result is expected
 * to reach payHandler, a PayResultHandler built with this adapter. The static orderId and amount
 * accessors keep the order being paid so later steps can read it back.
 */
package com.caldenex.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.mine.bean.FamilyDoctorListBean;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AliPayOrderResponseListener;
import unnamed.AskDoctorClickListener;
import unnamed.CallHotlineClickListener;
import unnamed.DoctorDetailClickListener;
import unnamed.DoctorInfoByUidClickListener;
import unnamed.PayOrderClickListener;
import unnamed.PayResultHandler;

/**
 * The user's family-doctor orders: the doctor's home page, asking the doctor, the hotline, and
 * paying an unpaid order through Alipay (the server first gives the order its trade number).
 */
public class FamilyDoctorAdapter extends BaseAdapter {
    /**
     * The base pay address already carries a query string, so requestPayOrder appends further
     * parameters with &.
     */
    public static final String URL_PAY_ORDER = "http://api.doctor-service.example/index.php?act=zhuanjia&fun=AliPayOrder&tag=app&sign=YOUR_SIGN";

    private Context context;
    private List<FamilyDoctorListBean.DataBean.ListBean> orders = new ArrayList<FamilyDoctorListBean.DataBean.ListBean>();
    /**
     * Created with the adapter, so it is bound to the looper of the thread that builds the
     * adapter, normally the main thread.
     */
    private Handler payHandler = new PayResultHandler(this);
    private String orderId;
    private String amount;

    public FamilyDoctorAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(FamilyDoctorAdapter adapter) {
        return adapter.context;
    }

    public static Handler getPayHandler(FamilyDoctorAdapter adapter) {
        return adapter.payHandler;
    }

    /**
     * Stores the order being paid and returns the same value so the caller can use it inline.
     */
    public static String setOrderId(FamilyDoctorAdapter adapter, String orderId) {
        adapter.orderId = orderId;
        return orderId;
    }

    public static String getOrderId(FamilyDoctorAdapter adapter) {
        return adapter.orderId;
    }

    public static String setAmount(FamilyDoctorAdapter adapter, String amount) {
        adapter.amount = amount;
        return amount;
    }

    public static String getAmount(FamilyDoctorAdapter adapter) {
        return adapter.amount;
    }

    /** Asks the server for the order's Alipay trade number; the reply starts the payment. */
    public static void requestPayOrder(FamilyDoctorAdapter adapter, String orderId, String amount) {
        // Order id, amount and user id are appended as they are; for example order 12 and amount
        // 9.9 add &orderid=12&amount=9.9 before the user id.
        String url = URL_PAY_ORDER + "&orderid=" + orderId + "&amount=" + amount
                + "&uid=" + FamilyUserUtils.getCurrentUser(adapter.context).getUserid();
        // The order id is passed to the listener as well, so the reply can be tied to the order
        // that asked for it.
        GetRequest<String> request = new GetRequest<String>(url, String.class, new AliPayOrderResponseListener(adapter, orderId));
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, adapter.context);
    }

    /**
     * Copies the given items into the adapter's own list and refreshes, so later changes to the
     * caller's list do not affect the rows.
     */
    public void setList(List<FamilyDoctorListBean.DataBean.ListBean> list) {
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false gives the row the parent's layout parameters without
        // attaching it twice.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_family_doctor, parent, false);
        FamilyDoctorListBean.DataBean.ListBean bean = orders.get(position);
        ((TextView) view.findViewById(R.id.tv_family_doctor_name)).setText(bean.getDocname());
        ((TextView) view.findViewById(R.id.tv_family_product)).setText(bean.getProductname() + "  ￥" + bean.getAmount());
        ((TextView) view.findViewById(R.id.tv_family_order_time)).setText(bean.getOrdertime());
        // Only status "0" counts as unpaid; any other value, including null, shows as paid and
        // hides the pay button.
        boolean unpaid = "0".equals(bean.getStatus());
        ((TextView) view.findViewById(R.id.tv_family_status)).setText(unpaid ? "待支付" : "已支付");
        view.findViewById(R.id.tv_family_doctor_name).setOnClickListener(new DoctorInfoByUidClickListener(this, bean));
        view.findViewById(R.id.tv_family_home).setOnClickListener(new DoctorDetailClickListener(this, bean));
        view.findViewById(R.id.tv_family_ask).setOnClickListener(new AskDoctorClickListener(this, bean));
        view.findViewById(R.id.tv_family_call).setOnClickListener(new CallHotlineClickListener(this));
        View pay = view.findViewById(R.id.tv_family_pay);
        pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // The pay listener is set on every row; on paid rows the button is hidden, so it cannot be
        // tapped.
        pay.setOnClickListener(new PayOrderClickListener(this, bean));
        return view;
    }
}
