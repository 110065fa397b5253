/*
 * Exercises the blood-sugar screens over the local BloodSugarInfoData table. reading() inserts
 * rows for the logged-in user a given number of minutes back, and each activity is built over that
 * data. The dashboard shows the newest reading and its step, and the list filters by the step
 * picked in its popup. The record detail hands off to the step picker and the remark editor, which
 * write back to the same row by id. The last test shows that a meter reading passed in an intent
 * stays out of the table until a step is chosen.
 */
package com.caldenex.olddevices;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.device.activity.SuagrAddReMarkerActivity;
import com.caldenex.device.activity.SugarAllDataActivity;
import com.caldenex.device.activity.SugarDetailsActivity;
import com.caldenex.device.activity.SugarRemarkActivity;
import com.caldenex.device.activity.SugarSaveRemarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old sugar screens: dashboard, list by time step, record detail and remark (check code: MeasuringTest). */
@RunWith(RobolectricTestRunner.class)
public class SugarTest {

    private BloodSugarInfoDataDao dao;
    private String userid;

    @Before
    public void setUp() {
        TestSupport.backend();
        userid = TestSupport.login().getUserid();
        dao = TestSupport.dao().getBloodSugarInfoDataDao();
    }

    /**
     * Minutes become milliseconds through the factor 60000, so reading(10, ...) is stamped ten
     * minutes before now. The inserted entity is returned so callers can load the stored row again
     * by its id.
     */
    private BloodSugarInfoData reading(long agoMinutes, float number, int step) {
        BloodSugarInfoData data = new BloodSugarInfoData();
        data.setXywy_userid(userid);
        data.setDatetime(System.currentTimeMillis() - agoMinutes * 60000);
        data.setNumber(number);
        data.setTime_step(step);
        data.setNote("");
        dao.insert(data);
        return data;
    }

    @Test
    public void dashboardRatesLatestReadingAndShowsPlan() throws Exception {
        // The 9.1 row is newer (10 minutes ago against 60), so the dashboard shows it along with
        // the label of its step 1.
        reading(60, 5.0f, 0);
        reading(10, 9.1f, 1);
        SugarDetailsActivity activity = Robolectric.buildActivity(SugarDetailsActivity.class).setup().get();
        assertEquals("9.1", text(activity, R.id.tv_wjk_detail_bp));
        assertEquals("早餐后2小时", text(activity, R.id.tv_current_time_step));
        // The plan block appears only after an asynchronous load, so the test waits for it before
        // reading the use count.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_collect).getVisibility() == View.VISIBLE);
        assertEquals("已有0人定制", text(activity, R.id.tv_used_num));
        activity.findViewById(R.id.blood_sugar_chart).performClick();
        assertEquals(SugarAllDataActivity.class.getName(), started(activity));
        activity.findViewById(R.id.btn_add_reMarker).performClick();
        assertEquals(SugarSaveRemarkActivity.class.getName(), started(activity));
    }

    @Test
    public void listFollowsTimeStepAndRecordDetailChangesStepAndNote() {
        // Two rows are step 0 and one is step 1. The list opens on the step 0 title and so shows
        // two rows.
        reading(30, 5.2f, 0);
        reading(20, 7.4f, 1);
        BloodSugarInfoData latest = reading(10, 4.9f, 0);
        SugarAllDataActivity list = Robolectric.buildActivity(SugarAllDataActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_content);
        assertEquals("空腹", text(list, R.id.title));
        assertEquals(2, rows.getAdapter().getCount());

        list.findViewById(R.id.ll_title).performClick();
        ListView steps = (ListView) SugarAllDataActivity.getPopupWindow(list).getContentView().findViewById(R.id.lv_family);
        // Position 2 of the step popup selects step 1: after the idle, the title shows the same
        // label the dashboard shows for step 1. The list shrinks to the single 7.4 row.
        View afterBreakfast = steps.getAdapter().getView(2, null, steps);
        afterBreakfast.findViewById(R.id.ll_click).performClick();
        TestSupport.idle();
        assertEquals("早餐后2小时", text(list, R.id.title));
        assertEquals(1, rows.getAdapter().getCount());

        // The detail screen receives the newest row as the sugarData extra. Its step chooser
        // starts the step screen with from set to 2, and that intent is reused to build that
        // screen.
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), SuagrAddReMarkerActivity.class).putExtra("sugarData", latest);
        SuagrAddReMarkerActivity detail = Robolectric.buildActivity(SuagrAddReMarkerActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.ll_choice_time_step).performClick();
        Intent stepIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, stepIntent.getIntExtra("from", 0));
        SugarRemarkActivity stepScreen = Robolectric.buildActivity(SugarRemarkActivity.class, stepIntent).setup().get();
        ListView stepList = (ListView) stepScreen.findViewById(R.id.lv_data);
        // Clicking item 6 stores step 6 directly on the row, as loading it by id shows; no save
        // button is pressed.
        stepList.performItemClick(null, 6, 6);
        assertEquals(6, (int) dao.load(latest.getId()).getTime_step());

        // The remark screen is built from the detail's next started intent. The title bar's right
        // button saves the typed note onto the same row.
        detail.findViewById(R.id.ll_add_remark).performClick();
        SugarSaveRemarkActivity note = Robolectric.buildActivity(SugarSaveRemarkActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.et_remark)).setText("饭后散步");
        TitleBar.getRightButton((TitleBar) note.findViewById(R.id.title_bar)).performClick();
        assertEquals("饭后散步", dao.load(latest.getId()).getNote());
    }

    @Test
    public void meterReadingIsStoredOnlyOnceItsStepIsChosen() {
        // This reading is never inserted; it reaches the screen only as the sugarData extra, with
        // from set to 1.
        BloodSugarInfoData measured = new BloodSugarInfoData();
        measured.setXywy_userid(userid);
        measured.setDatetime(System.currentTimeMillis());
        measured.setNumber(6.3f);
        measured.setTime_step(0);
        measured.setNote("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SugarRemarkActivity.class)
                .putExtra("sugarData", measured).putExtra("from", 1);
        SugarRemarkActivity activity = Robolectric.buildActivity(SugarRemarkActivity.class, intent).setup().get();
        // The table is still empty after the screen starts. Clicking item 2 stores exactly one
        // row, and its step becomes 2 even though the extra carried 0.
        assertEquals(0, dao.loadAll().size());
        ((ListView) activity.findViewById(R.id.lv_data)).performItemClick(null, 2, 2);
        assertEquals(1, dao.loadAll().size());
        assertEquals(2, (int) dao.loadAll().get(0).getTime_step());
    }
}
