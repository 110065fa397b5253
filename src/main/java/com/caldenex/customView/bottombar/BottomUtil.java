/*
 * Builds the bottom bar's tiles. For every device in DeviceToDrawable except the one the screen
 * shows, it reads the current user's newest reading from the matching database table, marks
 * whether the device counts as opened, and sorts the tiles newest first. The built list is cached
 * in static fields keyed by application context, user and shown device. getBottomBean reuses the
 * list while those keys match, and refresh rebuilds it. notifyDataChange only posts an event, so
 * the cached list changes only when something calls refresh.
 */
package com.caldenex.customView.bottombar;

import android.content.Context;

import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.activity.BraceletDetailActivity;
import com.caldenex.device.activity.SugarDetailsActivity;
import com.caldenex.device.activity.TemputerDetailActivity;
import com.caldenex.device.activity.WeightDetailActivity;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.utils.user.DeviceUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BottomBeanTimeComparator;

/** The device screens' bottom bar of latest readings. */
public class BottomUtil {

    /** A reading was added: the screens showing the bar refresh it (FrameWorkEvents TYPE_DATA_CHANGE). */
    public static void notifyDataChange() {
        FrameWorkEvents events = new FrameWorkEvents();
        events.setType(FrameWorkEvents.TYPE_DATA_CHANGE);
        EventBus.getDefault().post(events);
    }

    /** The grid last built: for which app, user and shown device. */
    private static Context beansContext;
    private static String beansUser;
    private static String beansType;
    /**
     * refresh replaces this list as a whole and never changes it in place, and it is handed out
     * only as copies.
     */
    private static List<BottomBean> beans;

    /** The tiles of every device but the one shown (type), newest reading first. */
    public static List<BottomBean> getBottomBean(Context context, String type) {
        // The current member's id is read on every call, so switching member rebuilds the list on
        // the next call.
        String user = FamilyUserUtils.getCurrentUser(context).getUserid();
        // The application context is compared by identity, so any context of the same app matches.
        if (beans == null || beansContext != context.getApplicationContext() || !user.equals(beansUser)
                || !type.equals(beansType)) {
            refresh(context, type);
        }
        // A copy is returned so callers can reorder or remove tiles without touching the cache.
        return new ArrayList<>(beans);
    }

    /** Reads the current member's newest readings again. */
    public static void refresh(Context context, String type) {
        String user = FamilyUserUtils.getCurrentUser(context).getUserid();
        List<BottomBean> list = new ArrayList<>();
        // DeviceMapTitle is a LinkedHashMap, so devices come in the order of the static block;
        // skipping type leaves four of the five.
        for (String name : DeviceToDrawable.DeviceMapTitle.keySet()) {
            if (!name.equals(type)) {
                list.add(newestReading(context, user, name));
            }
        }
        // Collections.sort is stable, so tiles that compare equal, such as several with no
        // reading, keep the map order.
        Collections.sort(list, new BottomBeanTimeComparator());
        // The cache fields are written only after every query is done, so a failing query leaves
        // the previous list in place.
        beansContext = context.getApplicationContext();
        beansUser = user;
        beansType = type;
        beans = list;
    }

    private static BottomBean newestReading(Context context, String user, String name) {
        BaseDAO dao = BaseDAO.getInstance(context);
        // "0.#" keeps at most one decimal and drops a trailing zero: 36.57 gives 36.6, and 70.0
        // gives 70.
        DecimalFormat format = new DecimalFormat("0.#");
        BottomBean bean = new BottomBean();
        bean.deviceName = name;
        // Defaults for a device with no reading: value "0" and timeStamp 0.
        bean.value = "0";
        if ("Xunyiwenyao".equals(name)) {
            // Each branch asks one table for this user's newest row only: it filters by user id,
            // orders by time descending and limits to 1.
            List<WeightData> list = dao.getWeightDataDao().queryBuilder().where(WeightDataDao.Properties.Xywy_userid.eq(user))
                    .orderDesc(WeightDataDao.Properties.Datatime).limit(1).list();
            if (!list.isEmpty()) {
                bean.value = format.format(list.get(0).getWeight());
                bean.timeStamp = list.get(0).getDatatime();
            }
        } else if ("KBB3-1-BLE".equals(name)) {
            List<BloodPressureData> list = dao.getBloodPressureDataDao().queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(user))
                    .orderDesc(BloodPressureDataDao.Properties.Datatime).limit(1).list();
            if (!list.isEmpty()) {
                // Blood pressure shows high and low joined by a dash, e.g. 120-80.
                bean.value = format.format(list.get(0).getHigh()) + "-" + format.format(list.get(0).getLow());
                bean.timeStamp = list.get(0).getDatatime();
            }
        } else if ("DoouYa Thermometer".equals(name)) {
            List<TemperatureData> list = dao.getTemperatureDataDao().queryBuilder().where(TemperatureDataDao.Properties.Userid.eq(user))
                    .orderDesc(TemperatureDataDao.Properties.Totimestamp).limit(1).list();
            if (!list.isEmpty()) {
                bean.value = format.format(list.get(0).getLasttemp());
                bean.timeStamp = list.get(0).getTotimestamp();
            }
        } else if ("Sinocare".equals(name)) {
            List<BloodSugarInfoData> list = dao.getBloodSugarInfoDataDao().queryBuilder().where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(user))
                    .orderDesc(BloodSugarInfoDataDao.Properties.Datetime).limit(1).list();
            if (!list.isEmpty()) {
                bean.value = format.format(list.get(0).getNumber());
                bean.timeStamp = list.get(0).getDatetime();
            }
        } else {
            // Any name not matched above lands here and reads the step table, so a new device
            // needs its own branch.
            List<BraStepBean> list = dao.getBraStepBeanDao().queryBuilder().where(BraStepBeanDao.Properties.Xywy_userid.eq(user))
                    .orderDesc(BraStepBeanDao.Properties.Datetime).limit(1).list();
            if (!list.isEmpty()) {
                // Steps are shown as the plain integer, without the decimal format.
                bean.value = String.valueOf(list.get(0).getStep_number());
                bean.timeStamp = list.get(0).getDatetime();
            }
        }
        // A device counts as opened when it has any reading or when DeviceUtils holds a saved
        // device under its name.
        bean.opened = bean.timeStamp > 0 || DeviceUtils.getInstance(context).getDevice(name) != null;
        return bean;
    }

    /** The grid's devices (keys: Bluetooth names) with their pictures, titles, names and detail screens. */
    public static class DeviceToDrawable {
        /**
         * Only DeviceMapTitle needs a LinkedHashMap, because its key order drives the grid order;
         * the other maps are only looked up by key.
         */
        public static HashMap<String, String> DeviceMapTitle = new LinkedHashMap<>();
        public static HashMap<String, String> DeviceMapChinaStr = new HashMap<>();
        public static HashMap<String, Integer> DeviceMap = new HashMap<>();
        public static HashMap<String, Integer> DeviceMapConnect = new HashMap<>();
        public static HashMap<String, Class> DeviceMapClass = new HashMap<>();

        static {
            // Each line registers one device in all five maps under the same key.
            put("Xunyiwenyao", "体重kg", "体重秤", R.drawable.img_weight_noopen, R.drawable.weight_value, WeightDetailActivity.class);
            put("KBB3-1-BLE", "血压mmHg", "血压仪", R.drawable.img_blood_noopen, R.drawable.bp_value, BloodPressureDetailActivity.class);
            put("DoouYa Thermometer", "体温℃", "体温计", R.drawable.img_temp_noopen, R.drawable.temputer_value, TemputerDetailActivity.class);
            put("Sinocare", "血糖mmol/L", "血糖仪", R.drawable.img_sugr_noopen, R.drawable.img_xuetang, SugarDetailsActivity.class);
            put("WKSmartBands", "步数", "益禾手环", R.drawable.img_bra_noopen, R.drawable.bra_value, BraceletDetailActivity.class);
        }

        /**
         * Writing all five maps in one place keeps their key sets identical, which the adapter's
         * lookups by deviceName rely on.
         */
        private static void put(String name, String title, String chinaName, int noOpen, int open, Class detail) {
            DeviceMapTitle.put(name, title);
            DeviceMapChinaStr.put(name, chinaName);
            DeviceMap.put(name, noOpen);
            DeviceMapConnect.put(name, open);
            DeviceMapClass.put(name, detail);
        }
    }
}
