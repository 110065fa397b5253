/*
 * Talks to a Bluetooth LE body-composition scale and turns its readings into stored weight
 * records. getGattService must run first, because it finds the two characteristics that sendOrder
 * and getFirstMeasureData write to, and it enables notifications on each. sendOrder sends the
 * current user's height, age and sex in a 15-byte command. getFirstMeasureData is then fed the
 * incoming packets: it keeps the first measurement packet and, on the second, parses both into the
 * metric fields. A nonzero weight yields a BMI and a WeightData row, which is inserted locally,
 * passed to the shared data helper and followed by a server upload.
 */
package com.caldenex.device.deviceControl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.MyApplication;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.activity.WeightDetailActivity;
import com.caldenex.device.common.CommonAttr;
import com.caldenex.device.common.Constant;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.utils.PersonalDialogUtil;
import com.caldenex.utils.user.FamilyUserUtils;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WeightControl extends AbsDeviceControl {
    private BluetoothGattService infoService;
    private BluetoothGattService swapService;
    public BluetoothGattCharacteristic info_Characteristic;
    public BluetoothGattCharacteristic swap_Characteristic;
    /**
     * Raw packets kept across calls to getFirstMeasureData, because the first packet arrives
     * before the second and both are parsed together.
     */
    private byte firstData[];
    private byte secondData[];
    /**
     * The parsed metrics are instance state: parseMeasureData overwrites them and saveWeightData
     * reads them, so a value that no packet refreshed keeps its previous reading.
     */
    private float weight;//体重
    private float waterRate;//水分率
    private float fatRate;//脂肪率
    private float bodyWater;//身体水分
    private float visceralFat;//内脏脂肪
    private float bmr;//基础代谢
    private float boneMass;//骨量
    private float muscleRate;//肌肉率
    private float age;//体年龄
    private FamilyUserData user;
    /**
     * lastWeight is the user's previous stored weight, read before the new record is inserted;
     * currentWeight is filled from the newest record when the tip is shown.
     */
    float lastWeight = 0;
    float currentWeight = 0;
    private WeightDataDao weightDao;

    public WeightControl(Activity activity, BLEService bleService) {
        super(activity, bleService);
        weightDao = BaseDAO.getInstance(activity).getWeightDataDao();
    }

    @Override
    public void sendOrder(Context activity, byte[] order) {
        try {
            FamilyUserData user = FamilyUserUtils.getCurrentUser(activity);
            // For a height of 170 this gives (1700 - 1000) / 5 = 140; the byte cast below keeps
            // only the low 8 bits, so it goes out as 0x8C.
            float height = (user.getHeight() * 10 - 1000) / 5;
            int age;
            Calendar now = Calendar.getInstance();
            int yearnow = now.get(Calendar.YEAR);
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(user.getBirthday() * 1000);
            int yearback = currentTime.get(Calendar.YEAR);
            // Age is only the difference of calendar years, so a birthday still to come this year
            // is not subtracted; getBirthday is multiplied by 1000, that is, treated as seconds.
            age = yearnow - yearback;

            int sex = 0;
            if (user.getSex() == 1) {
                sex = 1;
            } else {
                sex = 0;
            }

            // Bytes 4-6 and 7-9 copy order[0..2] and order[5..7], so order needs at least 8 bytes;
            // a shorter array, a null user or a missing characteristic throws into the catch and
            // nothing is written.
            byte[] save = new byte[15];
            save[0] = 0x09;
            save[1] = 0x0f;
            save[2] = 0x02;
            save[3] = (byte) 0xa5;
            save[4] = order[0];
            save[5] = order[1];
            save[6] = order[2];
            save[7] = order[5];
            save[8] = order[6];
            save[9] = order[7];
            save[10] = (byte) 0x09;
            save[11] = (byte) height;
            save[12] = (byte) age;
            save[13] = (byte) sex;
            save[14] = (byte) 0x01;
            System.out.println("sendOrder--------------");
            for (int i = 0; i < save.length; i++) {
                System.out.printf(" %02x ", save[i]);
            }
            System.out.printf("\n");
            swap_Characteristic.setValue(save);
            bleService.writeCharacteristic(swap_Characteristic);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getGattService() {
        // The first UUID is the standard Device Information service. Characteristics are looked up
        // only when both services are present; otherwise the fields keep their previous values,
        // which are null before the first successful call.
        infoService = bleService
                .getGattService("0000180a-0000-1000-8000-00805f9b34fb");
        swapService = bleService
                .getGattService("0000ffe0-0000-1000-8000-00805f9b34fb");

        if (infoService != null && swapService != null) {
            // 0x2A23 is the standard System ID characteristic.
            info_Characteristic = findCharacteristic(infoService,
                    "00002a23-0000-1000-8000-00805f9b34fb");

            swap_Characteristic = findCharacteristicSafely(swapService,
                    "0000ffe1-0000-1000-8000-00805f9b34fb");
        }
    }

    /**
     * Matches on the lowercase string form of the UUID, so the argument must be lowercase. Every
     * match gets notifications enabled, and the last match is returned, or null when none matches.
     */
    private BluetoothGattCharacteristic findCharacteristic(
            BluetoothGattService service, String Uuid) {
        BluetoothGattCharacteristic characteristic = null;
        List<BluetoothGattCharacteristic> gattCharacteristics = service
                .getCharacteristics();
        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            if (gattCharacteristic.getUuid().toString().equals(Uuid)) {
                characteristic = gattCharacteristic;
                enableNotify(characteristic);
            }
        }
        return characteristic;
    }

    /**
     * Same search, but any exception while listing or matching ends it and returns whatever was
     * found so far, or null if nothing was.
     */
    private BluetoothGattCharacteristic findCharacteristicSafely(
            BluetoothGattService service, String Uuid) {
        BluetoothGattCharacteristic characteristic = null;
        try {
            List<BluetoothGattCharacteristic> gattCharacteristics = service
                    .getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if (gattCharacteristic.getUuid().toString().equals(Uuid)) {
                    characteristic = gattCharacteristic;
                    enableNotify(characteristic);
                }
            }
        } catch (Exception e) {
            return characteristic;
        }
        return characteristic;
    }

    @SuppressLint("NewApi")
    private void enableNotify(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }
        // OR-ing in PROPERTY_READ makes the test pass for the property bits a characteristic
        // reports, so each characteristic is unsubscribed and read before notifications are turned
        // on.
        final int properties = characteristic.getProperties()
                | BluetoothGattCharacteristic.PROPERTY_READ;
        if (properties > 0) {
            if (characteristic != null) {
                // 取消监听
                bleService.setCharacteristicNotification(characteristic, false);
            }
            bleService.readCharacteristic(characteristic);
        }
        bleService.setCharacteristicNotification(characteristic, true);
    }


    /**
     * Feed each incoming packet here; only the two 6-byte headers are recognised. Each one is
     * acknowledged by writing a fixed reply to swap_Characteristic, and true is returned only for
     * the second, after parsing. data needs at least 6 bytes, and the user is stored first because
     * getLastData and parseMeasureData read it.
     */
    public boolean getFirstMeasureData(byte[] data, FamilyUserData user) {
        this.user = user;
        boolean success = false;
        if (data[0] == 0x08 && data[1] == 0x11 && data[2] == 0x02
                && data[3] == (byte) 0xb1 && data[4] == 0x02 && data[5] == 0x01) {
            swap_Characteristic.setValue(CommonAttr.WeightScale.getUserInfoFromScale1);
            bleService.writeCharacteristic(swap_Characteristic);
            firstData = data;

        } else if (data[0] == 0x08 && data[1] == 0x12 && data[2] == 0x02
                && data[3] == (byte) 0xb1 && data[4] == 0x02 && data[5] == 0x02) {
            Log.d("weightfragment", "成功获取了第二次的用户测量数据" + swap_Characteristic.getValue());
            swap_Characteristic.setValue(CommonAttr.WeightScale.getUserInfoFromScale2);
            bleService.writeCharacteristic(swap_Characteristic);
            secondData = data;

            // The previous weight must be read before parseMeasureData inserts the new record;
            // otherwise getLastData would return the new one.
            if (getLastData() == null) {
                lastWeight = 0;
            } else {
                lastWeight = getLastData().getWeight();
            }
            // If the first packet never arrived, firstData is null, the first block of
            // parseMeasureData is skipped and weight keeps its prior value.
            parseMeasureData(firstData, secondData);
            success = true;
        }
        return success;
    }

    /**
     * Opens the detail screen with tip 0 when the newest stored weight is not below lastWeight,
     * and 1 when it dropped; for example, 70.5 before and 69.8 now gives 1. Runs only when
     * personal data exists.
     */
    private void showWeightTip() {
        if (PersonalDialogUtil.isHavePersonData(activity)) {
            currentWeight = getLastData().getWeight();
            Intent mIntent = new Intent(activity,
                    WeightDetailActivity.class);
            if (lastWeight <= currentWeight) {
                mIntent.putExtra("tip", 0);
            } else {
                mIntent.putExtra("tip", 1);
            }
            activity.startActivity(mIntent);
        }
    }

    /**
     * 查询当前用户最新的一条体重记录，没有记录时返回null
     */
    public WeightData getLastData() {
        // Loads every record of the user and keeps the first; throws if user has not yet been set
        // by getFirstMeasureData.
        List<WeightData> dataList = weightDao.queryBuilder().where(WeightDataDao.Properties.Xywy_userid.eq(user.getUserid())).orderDesc(WeightDataDao.Properties.Datatime).list();
        if (dataList.size() > 0) {
            return dataList.get(0);
        }
        return null;
    }

    private void parseMeasureData(byte[] data, byte[] data2) {
        if (data != null) {
            // Values are big-endian byte pairs, divided by 10 where scaled: bytes 0x02 0xBC give
            // 700, so weight 70.0. The offsets index the fields firstData and secondData, and the
            // parameters only decide whether each block runs.
            weight = bytesToValue(firstData[11], firstData[12]) / (float) 10.0;// 体重
            waterRate = bytesToValue(firstData[13], firstData[14]) / (float) 10.0;// 水分率
            fatRate = bytesToValue(firstData[15], firstData[16]) / (float) 10.0;// 脂肪率
        }
        if (data2 != null) {
            bodyWater = bytesToValue(secondData[7], secondData[8]) / (float) 10.0;// 身体水分
            // Visceral fat, BMR and age are stored unscaled, while muscle rate is a single byte
            // divided by 10.
            visceralFat = bytesToValue(secondData[14]);// 内脏脂肪
            bmr = bytesToValue(secondData[10], secondData[11]);// 基础代谢
            boneMass = bytesToValue(secondData[12], secondData[13]) / (float) 10.0;// 骨量
            muscleRate = bytesToValue(secondData[9]) / (float) 10.0;// 肌肉率
            age = bytesToValue(secondData[15]);
            System.out.printf("Age------>%02x", secondData[15]);
            LogUtils.e("Age------>" + age);
        }

        // A zero weight skips saving; BMI divides weight by the square of height / 100.
        if (weight != 0) {
            float bmi = weight / (float) Math.pow((user.getHeight() / 100), 2);
            saveWeightData(bmi);
        }
    }

    /**
     * 将测量身体成分后的步骤全部做完，包括保存到数据库并上传服务器
     */
    private void saveWeightData(float bmi) {

        // The null key leaves greenDAO to assign the row id on insert; the device address and
        // source constant are the same for every record.
        WeightData data = new WeightData(null, 0l, System.currentTimeMillis()
                , user.getUserid(), "1", weight,
                bmi,//body mass index=(weight(kg))/(height(cm)*height(cm))*10000cm
                fatRate, waterRate, muscleRate, boneMass, bmr, bodyWater,
                visceralFat, age, "20:CD:39:AF:51:2C", Constant.WEIGHTSCALE_SOURCE_WJK);

        // The local insert comes first, then the optional shared data helper, then the upload.
        if (weightDao == null) {
            weightDao = BaseDAO.getInstance(activity).getWeightDataDao();
        }
        weightDao.insert(data);
        if (MyApplication.mDataHelper != null) {
            MyApplication.mDataHelper.insertWeight(data);
        }
        new SyncWeightScaleData(activity).uploadDataToServer();

    }

    /**
     * BigInteger reads the bytes as big-endian two's complement, so a leading byte of 0x80 or
     * above gives a negative value (0xFF alone gives -1), unlike AbsDeviceFragment.getdata, which
     * treats bytes as unsigned. intValue keeps the low 32 bits, and the string round trip produces
     * the float.
     */
    private float bytesToValue(byte... value) {
        BigInteger data = new BigInteger(value);
        return Float.parseFloat(data.intValue() + "");
    }
}
