/*
 * Stores and looks up DeviceInfoData rows for the member that FamilyUserUtils marks as current.
 * Lookups filter by that member's userid and take the newest ConnectTime. saveDevice reuses the id
 * of an existing row with the same name, so insertOrReplace overwrites that row instead of adding
 * a duplicate. The singleton is rebuilt when the application context changes.
 */
package com.caldenex.utils.user;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.DeviceInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;

import java.util.List;

/**
 * The devices the current family member has paired (one DeviceInfoData row per device name).
 */
public class DeviceUtils {

    private static DeviceUtils instance;

    private final Context context;

    private DeviceUtils(Context context) {
        this.context = context;
    }

    public static synchronized DeviceUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Always keeps the application context, never an Activity, and builds a new instance if
        // that context differs from the one held.
        if (instance == null || instance.context != appContext) {
            instance = new DeviceUtils(appContext);
        }
        return instance;
    }

    private DeviceInfoDataDao dao() {
        return BaseDAO.getInstance(context).getDeviceInfoDataDao();
    }

    private String currentUserid() {
        FamilyUserData user = FamilyUserUtils.getCurrentUser(context);
        // Returns null when no member is current; the queries below then filter on a null userid.
        return user == null ? null : user.getUserid();
    }

    /** The current member's device of that name, or null when it was never saved. */
    public DeviceInfoData getDevice(String deviceName) {
        // If several rows share the same name, the limit of 1 together with descending ConnectTime
        // picks the most recently connected one.
        List<DeviceInfoData> list = dao().queryBuilder()
                .where(DeviceInfoDataDao.Properties.Userid.eq(currentUserid()),
                        DeviceInfoDataDao.Properties.DeviceName.eq(deviceName))
                .orderDesc(DeviceInfoDataDao.Properties.ConnectTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The current member's most recently connected device, or null. */
    public DeviceInfoData getLastUsedDevice() {
        List<DeviceInfoData> list = dao().queryBuilder()
                .where(DeviceInfoDataDao.Properties.Userid.eq(currentUserid()))
                .orderDesc(DeviceInfoDataDao.Properties.ConnectTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores the device for the current member, replacing the earlier row of the same name. */
    public void saveDevice(DeviceInfoData device) {
        // A userid already set on the device is kept. Only a missing one is filled from the
        // current member.
        if (device.getUserid() == null) {
            device.setUserid(currentUserid());
        }
        if (device.getId() == null) {
            // The old row is looked up under the current member's userid. For example, if "X" is
            // stored with id 5, a new "X" with no id gets id 5 and replaces that row.
            DeviceInfoData old = getDevice(device.getDeviceName());
            if (old != null) {
                device.setId(old.getId());
            }
        }
        dao().insertOrReplace(device);
    }

    /** Marks every device of the current member as no longer connected. */
    public void setunConnect() {
        // Only rows currently flagged as connected are loaded. They are all written back in one
        // transaction, and an empty list writes nothing.
        List<DeviceInfoData> list = dao().queryBuilder()
                .where(DeviceInfoDataDao.Properties.Userid.eq(currentUserid()),
                        DeviceInfoDataDao.Properties.Connected.eq(true)).list();
        for (DeviceInfoData device : list) {
            device.setConnected(false);
        }
        dao().updateInTx(list);
    }
}
