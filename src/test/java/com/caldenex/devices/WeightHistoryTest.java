/*
 * Seeds two weighings, uploads them to the test backend and opens the weight history. It checks
 * the rows and the clue dialog that compares the latest two weighings, and that confirming it
 * opens the manual record. It also checks the report a row opens, the shared image file and the
 * add choice. The upload is awaited first because the clue follows the server's data.
 */
package com.caldenex.devices;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.common.syncdata.DataSyncListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.activity.NewHandRecordWeightActivity;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.newdevice.activity.WeightNineDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.caldenex.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weight history: rows, the clue on the server's weighings, share, add, and the report a row opens. */
@RunWith(RobolectricTestRunner.class)
public class WeightHistoryTest {

    @Test
    public void rowsClueShareAndAdd() throws Exception {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long now = System.currentTimeMillis();
        // 63 kg two days back and 62.3 kg now, with the same body figures.
        for (float kg : new float[]{63f, 62.3f}) {
            TestSupport.dao().getWeightDataDao().insert(new WeightData(null, 0L, kg == 63f ? now - 2 * 86400000L : now,
                    userid, "1", kg, 21.6f, 20f, 55f, 45f, 3f, 1400f, 10f, 10f, 30f, "", ""));
        }
        // A one-element array lets the anonymous listener set a flag the lambda below can read.
        final boolean[] uploaded = {false};
        SyncWeightScaleData upload = new SyncWeightScaleData(RuntimeEnvironment.getApplication());
        upload.uploadDataToServer();
        upload.setListener(new DataSyncListener() {
            @Override
            public void onSuccess() {
                uploaded[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        TestSupport.waitFor(() -> uploaded[0]);

        WeightDataActivity activity = Robolectric.buildActivity(WeightDataActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The clue dialog appears asynchronously, so wait until one is showing before reading it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog clue = ShadowDialog.getLatestDialog();
        // The change is 63 - 62.3 = 0.7, reported as a decrease from the previous weighing.
        assertEquals("本次体重62.3kg，比上次减少0.7kg", TestSupport.text(clue.getWindow().getDecorView(), R.id.tv_dialog_content));
        // Confirming closes the clue and starts the manual weight record.
        clue.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(clue.isShowing());
        assertEquals(NewHandRecordWeightActivity.class.getName(), started(activity));

        // Row 0 is the newest weighing, and the report receives it whole as the data extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeightNineDataActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(62.3f, ((WeightData) report.getParcelableExtra("data")).getWeight(), 0.001f);

        activity.findViewById(R.id.fenxiang).performClick();
        // The share is a chooser wrapping an ACTION_SEND intent; the attached stream must point to
        // a non-empty file.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // The right choice of the add dialog starts the manual weight record.
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_right).performClick();
        assertEquals(NewHandRecordWeightActivity.class.getName(), started(activity));
    }
}
