package com.caldenex.devices;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.newdevice.activity.BSDataActivity;
import com.caldenex.newdevice.activity.BSMeasureActivity;
import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.widget.TextSelectorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The glucose history: curve tabs, the paged list and the add dialog's two choices. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseHistoryTest {

    @Test
    public void readingsAreListedAndTheManualRecordOpens() {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            BloodSugarInfoData data = new BloodSugarInfoData();
            data.setXywy_userid(userid);
            data.setDatetime(now - i * day);
            data.setNumber(4.0f + i % 5);
            data.setTime_step(0);
            BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getBloodSugarInfoDataDao().insert(data);
        }
        BSDataActivity activity = Robolectric.buildActivity(BSDataActivity.class).setup().visible().get();
        TestSupport.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(((TextSelectorView) activity.findViewById(R.id.tv_week)).isSelected());

        activity.findViewById(R.id.tv_year).performClick();
        assertTrue(((TextSelectorView) activity.findViewById(R.id.tv_year)).isSelected());
        assertFalse(((TextSelectorView) activity.findViewById(R.id.tv_week)).isSelected());

        activity.findViewById(R.id.iv_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_record_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHandRecordBSActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_left).performClick();
        assertEquals(BSMeasureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
