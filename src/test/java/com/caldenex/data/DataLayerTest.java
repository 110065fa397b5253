/*
 * Robolectric tests of the local data layer and one profile fetch. Family users saved through
 * FamilyUserUtils decide whose readings WeightDataProvider returns, and switching the current
 * member switches the results. Bracelet step rows are stored per day and summed by month in the
 * year view. The profile test seeds a backend user, receives the fetch result as a Handler
 * message, and checks what was written to the local family-user row.
 */
package com.caldenex.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.dao.BraceletDataProvider;
import com.caldenex.newdevice.dao.WeightDataProvider;
import com.caldenex.utils.user.FamilyUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * is_current may be passed as null; the first test shows a user saved with null still becomes
     * current.
     */
    private static FamilyUserData user(String userid, Boolean current) {
        FamilyUserData user = new FamilyUserData();
        user.setUserid(userid);
        user.setIs_current(current);
        return user;
    }

    private static long at(int daysBack, int hour) {
        // Sets the date daysBack days before now and the hour, with minute 0; seconds and
        // milliseconds keep the current values, so at(0, 8) is today at 08:00 plus a few seconds.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    private void weight(String userid, long time, float kg) {
        // A null id lets the DAO assign one; every body-composition field is zero.
        BaseDAO.getInstance(context).getWeightDataDao().insert(new WeightData(null, 0L, time, userid, "1", kg,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "", ""));
    }

    @Test
    public void dayReadingIsTheLatestOfThatDayForTheCurrentMemberOnly() {
        FamilyUserUtils.saveUser(user("1", null), context);
        FamilyUserUtils.saveUser(user("2", false), context);
        // Only the member saved with null is current; the one saved with false is not.
        assertEquals("1", FamilyUserUtils.getCurrentUser(context).getUserid());
        weight("1", at(0, 8), 70f);
        weight("1", at(0, 20), 69f);
        weight("1", at(1, 22), 71f);
        weight("2", at(0, 21), 50f);

        WeightDataProvider provider = WeightDataProvider.getInstance(context);
        // Any time on a day selects that day's latest reading for the current member: at 20:00 the
        // weight is 69, not the 70 from 08:00.
        assertEquals(69f, provider.getWeightByDate(at(0, 1)).getWeight(), 0f);
        assertEquals(71f, provider.getWeightByDate(at(1, 1)).getWeight(), 0f);
        // A day without readings gives null rather than an empty record.
        assertNull(provider.getWeightByDate(at(2, 1)));
        // These are user 1's three rows; user 2's row is left out.
        assertEquals(3, provider.getDatas(0).size());
        assertEquals(70f, provider.getWeekData().get(1).getWeight(), 0f);

        FamilyUserUtils.changeUser(context, "2");
        // After the switch, the same provider returns user 2's reading.
        assertEquals(50f, provider.getWeightByDate(at(0, 1)).getWeight(), 0f);
        FamilyUserUtils.deleteUser(context, "1");
        assertEquals(1, FamilyUserUtils.getAllFamilyUsers(context).size());
    }

    @Test
    public void braceletSyncKeepsOneStepRowPerDayAndTheYearSumsMonths() {
        FamilyUserUtils.saveUser(user("1", null), context);
        BraStepBeanDao dao = BaseDAO.getInstance(context).getBraStepBeanDao();
        long today = TestSupport.midnight(0);
        // The offset flips when today is the 1st of the month, so this date stays in the current
        // month.
        long sameMonth = TestSupport.midnight(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? -1 : 1);
        long[][] rows = {{today, 1000}, {today, 4000}, {sameMonth, 500}};
        for (long[] row : rows) {
            BraStepBean bean = new BraStepBean();
            bean.setXywy_userid("1");
            bean.setStep_number(row[1]);
            bean.setHot(10f);
            bean.setMill(1f);
            bean.setDatetime(row[0]);
            dao.insertOrReplace(bean);
        }
        // The second row for today replaces the first, so three inserts leave two rows.
        assertEquals(2, dao.count());
        BraceletDataProvider provider = BraceletDataProvider.getInstance(context);
        // Today's reading is the replacing row's 4000, not 1000.
        assertEquals(4000L, (long) provider.getBloodByDate(System.currentTimeMillis()).getStep_number());
        List<BraStepBean> year = provider.getYearData();
        assertEquals(1, year.size());
        // The year view folds both days into one month: 4000 + 500 = 4500.
        assertEquals(4500L, (long) year.get(0).getStep_number());
    }

    @Test
    public void profileFetchStoresWhatTheServerHolds() throws Exception {
        Backend backend = TestSupport.backend();
        backend.store.insert("users", Store.row("id", "77", "phone", "13800000001", "accountstr", "Li", "height", "172", "sex", "2"));
        FamilyUserUtils.saveUser(user("77", null), context);
        final List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because the Looper recycles a Message once handleMessage
                // returns.
                replies.add(Message.obtain(msg));
            }
        };
        FamilyUserUtils.getAvatarAndUserInfo(context, FamilyUserUtils.getCurrentUser(context), handler);
        TestSupport.waitFor(() -> !replies.isEmpty());

        assertEquals(FamilyUserUtils.USER_INFO_OK, replies.get(0).what);
        FamilyUserData stored = FamilyUserUtils.getCurrentUser(context);
        // Refreshing reloads the entity from the database, so the checks see the stored values
        // rather than a cached copy.
        BaseDAO.getInstance(context).getFamilyUserDataDao().refresh(stored);
        assertEquals("Li", stored.getAccountstr());
        assertEquals("13800000001", stored.getPhonenum());
        assertEquals(172f, stored.getHeight(), 0f);
        assertEquals(2, (int) stored.getSex());

        replies.clear();
        // A user with no backend row gets USER_INFO_FAILED, and the current member stays current.
        FamilyUserUtils.getAvatarAndUserInfo(context, user("404", false), handler);
        TestSupport.waitFor(() -> !replies.isEmpty());
        assertEquals(FamilyUserUtils.USER_INFO_FAILED, replies.get(0).what);
        assertTrue(FamilyUserUtils.getCurrentUser(context).getIs_current());
    }
}
