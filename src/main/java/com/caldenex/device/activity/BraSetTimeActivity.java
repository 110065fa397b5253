/*
 * The displayed time is read once, when the screen opens. The order is built from a fresh Calendar
 * at the moment of the tap and broadcast within this package under BLEService.BRA_SET_TIME. Every
 * click closes the screen.
 */
package com.caldenex.device.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.device.service.BLEService;
import com.caldenex.newdevice.activity.BraceletConnectActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Sets the bracelet's clock to the phone's: 01 yy MM dd HH mm ss (each in BCD) ... sum.
 */
public class BraSetTimeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_bra_time;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime()));
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            Calendar now = Calendar.getInstance();
            // The year is cut to two digits, and MONTH gets 1 added because Calendar counts months
            // from 0.
            int[] fields = {now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
            byte[] order = new byte[16];
            order[0] = 0x01;
            for (int i = 0; i < fields.length; i++) {
                // Tens go in the high nibble and units in the low nibble, so minute 45 becomes
                // 0x45. Every field is below 100, so it fits in one byte.
                order[i + 1] = (byte) (fields[i] / 10 << 4 | fields[i] % 10);
            }
            // Bytes 7 to 14 stay zero. Byte 15 receives the sum of bytes 0 to 14, wrapped modulo
            // 256.
            for (int i = 0; i < 15; i++) {
                order[15] += order[i];
            }
            Intent intent = new Intent(BLEService.BRA_SET_TIME);
            intent.putExtra(BraceletConnectActivity.EXTRA_DATA, order);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            showToast("手环时间已同步");
        }
        finish();
    }
}
