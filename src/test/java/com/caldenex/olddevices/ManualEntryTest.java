/*
 * Each test drives a manual-entry form by writing EditText values directly and pressing save. The
 * result of each save is read from the latest toast after the main looper is drained. Refused
 * inputs must leave the local tables empty, and an accepted one is stored once in greenDAO and
 * then uploaded. The backend upload is asynchronous, so it is polled with TestSupport.waitFor.
 */
package com.caldenex.olddevices;

import android.app.Activity;
import android.widget.EditText;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.device.activity.SaveDataBPActivity;
import com.caldenex.device.activity.SaveDataBSActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.start.activity.HandRecordAllDataActvitiy;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Backend;
import unnamed.DateSelectListener;
import unnamed.TimeStepSelectListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Manual readings of the old dashboards: the code's ranges and the no-future rule, then storing and upload. */
@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.login();
    }

    /**
     * Sets the text directly, without key events, so any text watchers see a single change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Drains the main looper so the toast posted by the save is recorded, then returns the newest
     * toast text.
     */
    private static String save(Activity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bloodPressureOutsideRangesOrInFutureIsRefusedThenStoredAndUploaded() throws Exception {
        SaveDataBPActivity activity = Robolectric.buildActivity(SaveDataBPActivity.class).setup().get();
        type(activity, R.id.et_high_presure, "260");
        type(activity, R.id.et_low_presure, "80");
        type(activity, R.id.et_heart_pace, "70");
        // 260 exceeds the blood pressure limit of 250, which is checked before the heart rate.
        assertEquals("血压范围0-250", save(activity));
        type(activity, R.id.et_high_presure, "130");
        type(activity, R.id.et_heart_pace, "201");
        // Heart rate 201 is one above the 0–200 limit.
        assertEquals("心率范围0-200", save(activity));
        type(activity, R.id.et_heart_pace, "72");
        // Picks a time two days ahead through the same listener the date picker calls.
        new DateSelectListener(activity).onTimeSelect(new Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L));
        assertEquals("不能选择现在以后的时间", save(activity));
        List<BloodPressureData> rows = TestSupport.dao().getBloodPressureDataDao().loadAll();
        // None of the three refused saves wrote a row.
        assertEquals(0, rows.size());

        // The current time passes the no-future check.
        new DateSelectListener(activity).onTimeSelect(new Date());
        assertEquals("保存成功", save(activity));
        assertTrue(activity.isFinishing());
        rows = TestSupport.dao().getBloodPressureDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(130f, rows.get(0).getHigh(), 0);
        // Rows entered by hand carry the SD source mark.
        assertEquals(Constant.SPHYGMOMANOMETER_SOURCE_SD, rows.get(0).getShou_data());
        TestSupport.waitFor(() -> backend.store.table("readings_BloodPressureData").size() == 1);
    }

    @Test
    public void bloodSugarOutsideRangeIsRefusedThenStoredAndSentToServer() throws Exception {
        SaveDataBSActivity activity = Robolectric.buildActivity(SaveDataBSActivity.class).setup().get();
        // A lone "." counts as no value and gets the same prompt as an empty field.
        type(activity, R.id.et_blood_sugar, ".");
        assertEquals("请输入血糖", save(activity));
        type(activity, R.id.et_blood_sugar, "20.5");
        assertEquals("血糖范围0-20", save(activity));
        type(activity, R.id.et_blood_sugar, "7.8");
        // Option index 3 both sets the label and is the value stored as time_step.
        new TimeStepSelectListener(activity).onOptionsSelect(3, 0, 0);
        assertEquals("午餐后2小时", TestSupport.text(activity, R.id.tv_time_step));
        assertEquals("保存成功", save(activity));

        List<BloodSugarInfoData> rows = TestSupport.dao().getBloodSugarInfoDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(3, (int) rows.get(0).getTime_step());
        TestSupport.waitFor(() -> backend.store.table("readings_BloodSugarData").size() == 1);
        Map<String, Object> stored = backend.store.table("readings_BloodSugarData").get(0);
        // The upload key is the reading's time in whole seconds, for example 1700000000123 ms
        // becomes "1700000000"; the blood pressure upload elsewhere uses milliseconds.
        assertEquals(String.valueOf(rows.get(0).getDatetime() / 1000), stored.get("key"));
        assertTrue(stored.get("json").toString().contains("7.8"));
    }

    @Test
    public void handRecordTabsHoldTheThreeFormsAndWeightKeepsItsRange() {
        HandRecordAllDataActvitiy activity = Robolectric.buildActivity(HandRecordAllDataActvitiy.class).setup().get();
        ViewPager pager = HandRecordAllDataActvitiy.getViewPager(activity);
        activity.findViewById(R.id.rb_bs).performClick();
        // Tapping the radio button moves the pager to page 2, and moving the pager checks the
        // matching button, so the two stay in sync both ways.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(HandRecordAllDataActvitiy.getBloodPressureButton(activity).isChecked());
        pager.setCurrentItem(0);
        // Drained so the weight fragment at page 0 has its view.
        TestSupport.idle();

        View weightForm = activity.fragments.get(0).getView();
        EditText weight = (EditText) weightForm.findViewById(R.id.et_weight);
        weight.setText("151");
        weightForm.findViewById(R.id.btn_save).performClick();
        // 151 is just over the 150 kg upper limit.
        assertEquals("请输入体重为0-150kg", ShadowToast.getTextOfLatestToast());
        weight.setText("66.5");
        weightForm.findViewById(R.id.btn_save).performClick();
        // The row is read without draining the looper, so the local insert happens within the
        // click itself.
        List<WeightData> rows = TestSupport.dao().getWeightDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(66.5f, rows.get(0).getWeight(), 0);
    }
}
