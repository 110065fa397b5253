/*
 * Handles payment messages for the family-doctor list on the handler's thread. what 1 carries the
 * raw pay result string, which PayResult splits into a status. what 2 carries a check result that
 * is shown as a toast. Other what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldenex.mine.adapter.FamilyDoctorAdapter;
import com.caldenex.utils.alipay.PayResult;

public class PayResultHandler extends Handler {
    final FamilyDoctorAdapter adapter;

    public PayResultHandler(FamilyDoctorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(FamilyDoctorAdapter.getContext(adapter), "支付成功", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();

                } else {

                    // Status 8000 only shows a result-pending toast. Any other non-success status,
                    // including a null one, shows nothing and leaves the list unchanged.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(FamilyDoctorAdapter.getContext(adapter), "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case 2:
                Toast.makeText(FamilyDoctorAdapter.getContext(adapter), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
