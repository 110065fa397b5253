/*
 * Handles the server reply for a family-doctor order and, on success, starts an Alipay payment for
 * the order id it was built with. onSuccess casts the reply to String and passes it to
 * handleResponse, while onError only prints the stack trace. The payment uses the adapter's
 * context and pay handler, so payment results go to that handler rather than back here.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.caldenex.mine.adapter.FamilyDoctorAdapter;
import com.caldenex.utils.alipay.AliPayUtils;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

public class AliPayOrderResponseListener implements OnVolleyResponseListener {
    final FamilyDoctorAdapter adapter;
    final String orderId;

    public AliPayOrderResponseListener(FamilyDoctorAdapter adapter, String orderId) {
        this.adapter = adapter;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleResponse(result);
    }

    @Override
    public void onError(VolleyError volleyError) {
        volleyError.printStackTrace();
    }

    public void handleResponse(String result) {
        Log.e("家庭医生订单详情返回", result);
        try {
            JSONObject jo = new JSONObject(result);
            int code = jo.optInt("code");
            // Only code 10000 starts payment; any other code starts nothing. A reply that is not
            // JSON, or a missing data object whose dereference throws, ends in the catch block
            // below, which only prints the trace.
            if (code == 10000) {
                JSONObject dataObj = jo.optJSONObject("data");
                new AliPayUtils(FamilyDoctorAdapter.getContext(adapter), FamilyDoctorAdapter.getPayHandler(adapter)).pay("家庭医生", "家庭医生\n"
                                + "公司：示例健康集团", orderId,
                        dataObj.optString("payment_trade_no"));
            } else {
                jo.optString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
