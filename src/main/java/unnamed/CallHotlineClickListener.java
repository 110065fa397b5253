/*
 * Logs an analytics event and places a phone call to a fixed hotline number when its view is
 * tapped.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.mine.adapter.FamilyDoctorAdapter;

public class CallHotlineClickListener implements View.OnClickListener {
    final FamilyDoctorAdapter adapter;

    public CallHotlineClickListener(FamilyDoctorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(FamilyDoctorAdapter.getContext(adapter), "5205");
        // ACTION_CALL dials at once instead of opening the dialer, so the app must hold the
        // CALL_PHONE permission or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:4000000000"));
        FamilyDoctorAdapter.getContext(adapter).startActivity(intent);
    }
}
