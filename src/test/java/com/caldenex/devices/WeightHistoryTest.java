package com.caldenex.devices;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.DataSyncListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.activity.NewHandRecordWeightActivity;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.newdevice.activity.WeightNineDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weight history (rows, clue, share, add) and the body-composition report it opens. */
@RunWith(RobolectricTestRunner.class)
public class WeightHistoryTest {

    private Backend backend;
    private String userid;
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        Clicks.enable();
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    private WeightData weighing(long time, float weight) {
        WeightData data = new WeightData(null, 0L, time, userid, "1", weight, 21.6f,
                20f, 55f, 45f, 3f, 1400f, 10f, 10f, 30f, "", "");
        BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getWeightDataDao().insert(data);
        return data;
    }

    @Test
    public void rowsClueShareAndAdd() throws Exception {
        weighing(now - 2 * 24 * 3600 * 1000L, 63f);
        weighing(now, 62.3f);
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
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog clue = ShadowDialog.getLatestDialog();
        assertEquals("本次体重62.3kg，比上次减少0.7kg",
                ((TextView) clue.findViewById(R.id.tv_dialog_content)).getText().toString());
        clue.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(clue.isShowing());
        assertEquals(NewHandRecordWeightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeightNineDataActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(62.3f, ((WeightData) report.getParcelableExtra("data")).getWeight(), 0.001f);

        activity.findViewById(R.id.fenxiang).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_right).performClick();
        assertEquals(NewHandRecordWeightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
