/*
 * Builds a row of device tiles, one for each known device type except the one named by the current
 * page, and orders them by most recent connection for the current family user. init inflates the
 * row container, takes the DAOs from BaseDAO and reads the user. Nothing appears until show() is
 * called, and each call re-reads the user and the device records and rebuilds every tile. A device
 * never connected and with no stored reading gets an image tile whose click offers to add it
 * through SwitchDialog. Any other device gets a titled tile that opens its detail activity. The
 * DeviceToDrawable maps, keyed by the DeviceNameIter names, supply images, titles, display names
 * and activity classes, so each name in DEVICE_LIST_NAME needs an entry in every map.
 */
package com.caldenex.customView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.DeviceInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.activity.SugarDetailsActivity;
import com.caldenex.device.activity.TemputerDetailActivity;
import com.caldenex.device.activity.WeightDetailActivity;
import com.caldenex.utils.dialog.SwitchDialog;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.AddDeviceCallback;

public class DeviceBottomBar extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout container;
    private BloodPressureDataDao bloodPressureDao;
    private TemperatureDataDao temperatureDao;
    private WeightDataDao weightDao;
    private BloodSugarInfoDataDao bloodSugarDao;
    private FamilyUserData currentUser;
    /**
     * Counts the tiles added during the current show() pass so the last one can be found; it is
     * reset to 0 only when old tiles are cleared.
     */
    int index = 0;
    /**
     * The pattern "0" formats to whole numbers, so a blood pressure high of 120.6 prints as "121".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0");

    private SwitchDialog switchDialog;
    private int itemCount;
    /**
     * This bar's last measured height, written by onMeasure; it stays 0 until the first measure
     * pass, and show() then falls back to 120dp.
     */
    private int itemHeight;

    public DeviceBottomBar(Context context) {
        super(context);
        init(context);
    }

    public DeviceBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeviceBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        switchDialog = new SwitchDialog(context);
        this.context = context;
        setOrientation(VERTICAL);
        // Inflating with a null root drops the XML root's layout params, so the params below give
        // the container full width and a weight-1 share of this vertical layout's height.
        container = (LinearLayout) LayoutInflater.from(this.context).inflate(com.caldenex.R.layout.device_bottom_bar, null);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        containerParams.weight = 1.0f;
        addView(container, containerParams);
        BaseDAO baseDAO = BaseDAO.getInstance(this.context);
        weightDao = baseDAO.getWeightDataDao();
        bloodPressureDao = baseDAO.getBloodPressureDataDao();
        temperatureDao = baseDAO.getTemperatureDataDao();
        bloodSugarDao = baseDAO.getBloodSugarInfoDataDao();
        // Cached here, but show(), hasData and getLatestValue each read the user again, so
        // switching family member takes effect on the next call.
        currentUser = FamilyUserUtils.getCurrentUser(this.context);
    }

    /**
     * 根据设备的连接时间重新排列设备列表条目
     *
     * @param current 当前页面标识，防止底部栏出现
     */
    public void show(String current) {
        // Read again so a family member switched since the last call decides which device rows and
        // readings are used.
        currentUser = FamilyUserUtils.getCurrentUser(context);
        // Without this clear, each call would add another full set of tiles; index goes back to 0
        // so the last-tile check below works.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
            index = 0;
        }
        List<DeviceInfoData> items = new ArrayList<>();
        DeviceInfoDataDao dao = BaseDAO.getInstance(context).getDeviceInfoDataDao();
        // The current user's rows, newest connection first; findOrCreateDevice only looks rows up
        // by name, so this order makes it pick the newest row for each name.
        List<DeviceInfoData> dbItems = dao.queryBuilder()
                .where(DeviceInfoDataDao.Properties.Userid.eq(currentUser.getUserid())).
                        orderDesc(DeviceInfoDataDao.Properties.ConnectTime).list();

        // Each remaining type yields exactly one entry, either a stored row or an unsaved default
        // with connect time 0; with current equal to BLOOD_NAME, three tiles are built.
        for (String nameIter : DeviceNameIter.DEVICE_LIST_NAME) {
            if (!nameIter.equals(current)) {
                DeviceInfoData data = findOrCreateDevice(dbItems, nameIter);
                items.add(data);
            }
        }

        // Collections.sort is stable, so devices with equal times, including all the
        // never-connected ones at 0, keep DEVICE_LIST_NAME order. For example, if weight was
        // connected at 500 and sugar at 900, the order becomes sugar, weight, blood pressure,
        // thermometer.
        Collections.sort(items, new ConnectTimeComparator());

        for (final DeviceInfoData data : items) {
            // A width of 0 with weight 1 splits the row evenly among the tiles.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            // Every tile except the last gets a 1dp right margin, which leaves gaps only between
            // tiles.
            if (index == items.size() - 1) {
                params.rightMargin = dip2px(context, 0f);
            } else {
                params.rightMargin = dip2px(context, 1f);
            }
            index++;

            // The "not opened" look needs both conditions: a stored reading alone, with no
            // recorded connection, is enough for the normal titled tile.
            if (data.getConnectTime() == 0 && !hasData(data.getDeviceName())) {
                //没有连接过没有测量数据
                View view = View.inflate(context, R.layout.devcie_bottom_iv, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_);
                LayoutParams linParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, 120f));
                // Once the bar has been measured, its height replaces the 120dp default so the
                // image fills the bar.
                if(itemHeight!=0){
                    linParams.height = itemHeight;
                }
                imageView.setLayoutParams(linParams);
                // The Integer is unboxed by setImageResource, so a device name missing from
                // DeviceMap would throw here.
                Integer target = DeviceToDrawable.DeviceMap.get(data.getDeviceName());
                imageView.setImageResource(target);
                // onClick treats a clicked ImageView as an unopened tile, which is why the
                // listener and the tag go on the image itself.
                imageView.setOnClickListener(this);
                imageView.setTag(data);
                container.addView(view, params);
            } else {
                View view = View.inflate(context, R.layout.device_bottom_lin, null);
                System.out.println("已开启的设备----");
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_);
                TextView textView = (TextView) view.findViewById(R.id.tv_top);
                textView.setText(DeviceToDrawable.DeviceMapTitle.get(data.getDeviceName()));
                imageView.setImageResource(DeviceToDrawable.DeviceMapConnect.get(data.getDeviceName()));
                // The listener and the tag sit on the inflated tile root, and onClick routes this
                // path to the detail activity.
                view.setOnClickListener(this);
                view.setTag(data);
                container.addView(view, params);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken after super has measured; only the next show() uses it, and tiles already built
        // are left as they are.
        itemHeight=getMeasuredHeight();
    }

    /**
     * Returns the newest reading for the device type as text. It falls back to "0", or to "0-0"
     * for blood pressure when that has no rows, and unknown names also give "0". Blood pressure is
     * shown as high-low in whole numbers, for example 120.4 and 79.6 become "120-80".
     */
    private String getLatestValue(String deviceName) {
        currentUser = FamilyUserUtils.getCurrentUser(context);
        System.out.println("userid  " + currentUser.getUserid());
        String value = "0";
        if (DeviceNameIter.WEIGHT_NAME.equals(deviceName)) {
            List<WeightData> list = weightDao.queryBuilder().where(WeightDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(WeightDataDao.Properties.Datatime).list();
            if (list != null && list.size() > 0) {
                value = list.get(0).getWeight() + "";
            }
        } else if (DeviceNameIter.BLOOD_NAME.equals(deviceName)) {
            List<BloodPressureData> list = bloodPressureDao.queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BloodPressureDataDao.Properties.Datatime).list();
            if (list != null && list.size() > 0) {
                value = decimalFormat.format(list.get(0).getHigh()) + "-" + decimalFormat.format(list.get(0).getLow());
            } else {
                value = "0-0";
            }
        } else if (DeviceNameIter.TEMPUTER_NAME.equals(deviceName)) {
            List<TemperatureData> list = temperatureDao.queryBuilder().where(TemperatureDataDao.Properties.Userid.eq(currentUser.getUserid())).orderDesc(TemperatureDataDao.Properties.Fromtimestamp).list();
            if (list != null && list.size() > 0) {
                value = list.get(0).getLasttemp() + "";
            }
        } else if (DeviceNameIter.BLOOD_SUGAR_NAME.equals(deviceName)) {
            List<BloodSugarInfoData> list = bloodSugarDao.queryBuilder().where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BloodSugarInfoDataDao.Properties.Datetime).list();
            if (list != null && list.size() > 0) {
                value = list.get(0).getNumber() + "";
            }
        }
        return value;
    }

    /**
     * True when the current user has at least one stored record for the device type, and false for
     * any name outside the four handled here. Each query loads the full sorted list only to test
     * whether it is empty.
     */
    private boolean hasData(String deviceName) {
        currentUser = FamilyUserUtils.getCurrentUser(context);
        System.out.println("userid  " + currentUser.getUserid());
        boolean flag = false;
        if (DeviceNameIter.WEIGHT_NAME.equals(deviceName)) {
            List<WeightData> list = weightDao.queryBuilder().where(WeightDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(WeightDataDao.Properties.Datatime).list();
            if (list != null && list.size() > 0) {
                flag = true;
            }
        } else if (DeviceNameIter.BLOOD_NAME.equals(deviceName)) {
            List<BloodPressureData> list = bloodPressureDao.queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BloodPressureDataDao.Properties.Datatime).list();
            if (list != null && list.size() > 0) {
                flag = true;
            }
        } else if (DeviceNameIter.TEMPUTER_NAME.equals(deviceName)) {
            List<TemperatureData> list = temperatureDao.queryBuilder().where(TemperatureDataDao.Properties.Userid.eq(currentUser.getUserid())).orderDesc(TemperatureDataDao.Properties.Fromtimestamp).list();
            if (list != null && list.size() > 0) {
                flag = true;
            }
        } else if (DeviceNameIter.BLOOD_SUGAR_NAME.equals(deviceName)) {
            List<BloodSugarInfoData> list = bloodSugarDao.queryBuilder().where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(currentUser.getUserid())).orderDesc(BloodSugarInfoDataDao.Properties.Datetime).list();
            if (list != null && list.size() > 0) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Set by show() as the DeviceInfoData behind the tile; both branches need it for the map
        // lookups by device name.
        DeviceInfoData tag = (DeviceInfoData) v.getTag();
        if (v instanceof ImageView) {
            // On API levels below 18, only the blood pressure device reaches the add dialog; every
            // other device shows a toast instead.
            if (Build.VERSION.SDK_INT < 18&&!DeviceNameIter.BLOOD_NAME.equals(tag.getDeviceName())) {
                showToast("您的版本不支持该设备");
            } else {
                // The dialog is titled with the device's Chinese display name, taken from
                // DeviceMapChinaStr.
                showAddDeviceDialog(DeviceToDrawable.DeviceMapChinaStr.get(tag.getDeviceName()));
            }
        } else {
            // Opens the activity mapped to this device name in DeviceMapClass.
            Intent intent = new Intent(context, DeviceToDrawable.DeviceMapClass.get(tag.getDeviceName()));
            context.startActivity(intent);
        }
    }

    /**
     * A static accessor that hands the bar's dialog to code outside this class.
     */
    public static SwitchDialog getSwitchDialog(DeviceBottomBar bar) {
        return bar.switchDialog;
    }

    private void showToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示添加设备
     */
    private void showAddDeviceDialog(String device) {
        // AddDeviceCallback receives this bar and the display name, and handles the user's choice
        // in the dialog.
        switchDialog.show();
        switchDialog.setTitleAndContent(device, "该设备尚未开启，立即前往添加？");
        switchDialog.setSwitchCallback(new AddDeviceCallback(this, device));
    }

    /**
     * Scales by whole-number factors only, so factors of 2 and 2 turn a 50x40 bitmap into a new
     * 100x80 one.
     */
    private Bitmap scaleBitmap(int widthSale, int heightSale, Bitmap oldBmp) {
        Bitmap btmap = null;
        int width = oldBmp.getWidth();
        int height = oldBmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(widthSale, heightSale);
        btmap = Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, false);
        return btmap;
    }

    /**
     * Multiplies by screen density, and the +0.5 rounds positive values to the nearest pixel: 1dp
     * at density 2.75 gives 3.25, which becomes 3px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * The first four names are matched against stored device names and used as keys in every
     * DeviceToDrawable map.
     */
    public interface DeviceNameIter {
        String WEIGHT_NAME = "Xunyiwenyao";
        String BLOOD_NAME = "KBB3-1-BLE";
        String TEMPUTER_NAME = "DoouYa Thermometer";
        String BLOOD_SUGAR_NAME = "Sinocare";

        String WEIGHT_NAME_XIANGSHAN = "EQi-99 F3EB2D0A0DF1";
        String WEIGHT_CHINA_NAME = "体重秤";

        String BLOOD_CHINA_NAME = "血压仪";

        String TEMP_CHINANAME = "体温计";

        String SUGR_CHINA_MANE = "血糖仪";

        String WEIGHT_TITLE = "体重kg";

        String BLOOD_TITLE = "血压mmHg";

        String TEMP_TITLE = "体温℃";

        String BLOOD_SUGAR_TITLE = "血糖mmol/L";

        /**
         * Sets the default tile order, which stays in effect among devices whose connect times
         * tie.
         */
        String[] DEVICE_LIST_NAME = {WEIGHT_NAME, BLOOD_NAME, TEMPUTER_NAME, BLOOD_SUGAR_NAME};
    }

    /**
     * Lookup tables filled once when the class loads, each keyed by a DeviceNameIter device name.
     */
    public static class DeviceToDrawable {
        public static HashMap<String, Integer> DeviceMap = new HashMap<>();
        public static HashMap<String, Integer> DeviceMapConnect = new HashMap<>();
        public static HashMap<String, String> DeviceMapTitle = new HashMap<>();
        public static HashMap<String, String> DeviceMapChinaStr = new HashMap<>();

        public static HashMap<String, Class> DeviceMapClass = new HashMap<>();

        static {
            // 设备提示图
            DeviceMap.put(DeviceNameIter.BLOOD_SUGAR_NAME, R.drawable.img_sugr_noopen);
            DeviceMap.put(DeviceNameIter.BLOOD_NAME, R.drawable.img_blood_noopen);
            DeviceMap.put(DeviceNameIter.WEIGHT_NAME, R.drawable.img_weight_noopen);
            DeviceMap.put(DeviceNameIter.TEMPUTER_NAME, R.drawable.img_temp_noopen);


            // Images for tiles of devices that have been connected or already hold readings.
            DeviceMapConnect.put(DeviceNameIter.BLOOD_SUGAR_NAME, R.drawable.img_xuetang);
            DeviceMapConnect.put(DeviceNameIter.BLOOD_NAME, R.drawable.bp_value);
            DeviceMapConnect.put(DeviceNameIter.WEIGHT_NAME, R.drawable.weight_value);
            DeviceMapConnect.put(DeviceNameIter.TEMPUTER_NAME, R.drawable.temputer_value);

            // Device display names, used as the add-device dialog title.
            DeviceMapChinaStr.put(DeviceNameIter.BLOOD_SUGAR_NAME, DeviceNameIter.SUGR_CHINA_MANE);
            DeviceMapChinaStr.put(DeviceNameIter.BLOOD_NAME, DeviceNameIter.BLOOD_CHINA_NAME);
            DeviceMapChinaStr.put(DeviceNameIter.WEIGHT_NAME, DeviceNameIter.WEIGHT_CHINA_NAME);
            DeviceMapChinaStr.put(DeviceNameIter.TEMPUTER_NAME, DeviceNameIter.TEMP_CHINANAME);

            // Captions shown above the image on titled tiles.
            DeviceMapTitle.put(DeviceNameIter.BLOOD_SUGAR_NAME, DeviceNameIter.BLOOD_SUGAR_TITLE);
            DeviceMapTitle.put(DeviceNameIter.BLOOD_NAME, DeviceNameIter.BLOOD_TITLE);
            DeviceMapTitle.put(DeviceNameIter.WEIGHT_NAME, DeviceNameIter.WEIGHT_TITLE);
            DeviceMapTitle.put(DeviceNameIter.TEMPUTER_NAME, DeviceNameIter.TEMP_TITLE);


            // Detail screens opened by clicking a titled tile.
            DeviceMapClass.put(DeviceNameIter.BLOOD_SUGAR_NAME, SugarDetailsActivity.class);
            DeviceMapClass.put(DeviceNameIter.BLOOD_NAME, BloodPressureDetailActivity.class);
            DeviceMapClass.put(DeviceNameIter.WEIGHT_NAME, WeightDetailActivity.class);
            DeviceMapClass.put(DeviceNameIter.TEMPUTER_NAME, TemputerDetailActivity.class);


        }
    }


    /**
     * 自定义比较器，根据设备的connecttime，按照连接时间从大到小连接时间是无的几个根据初始的顺序排列
     */
    static class ConnectTimeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            // A raw Comparator, so every element sorted with it must be a DeviceInfoData or the
            // cast fails.
            return compareByConnectTime((DeviceInfoData) lhs, (DeviceInfoData) rhs);
        }

        /**
         * Sorts newest first: 900 against 500 gives -1, so the 900 tile comes first. Comparing
         * instead of subtracting keeps large long times from overflowing an int result.
         */
        public int compareByConnectTime(DeviceInfoData o1, DeviceInfoData o2) {
            return o1.getConnectTime() > o2.getConnectTime() ? -1 : o1.getConnectTime() < o2.getConnectTime() ? 1 : 0;
        }
    }

    /**
     * Returns the first row whose name matches, which is the newest because the rows arrive in
     * descending connect time. With no match, or an empty list, it returns a new default.
     */
    private DeviceInfoData findOrCreateDevice(List<DeviceInfoData> dbItems, String deviceName) {
        boolean found = false;
        DeviceInfoData resultData = null;
        if (dbItems.size() == 0) {
            resultData = createDefaultDevice(deviceName);
        } else {
            for (DeviceInfoData dataIter : dbItems) {
                if (deviceName.equals(dataIter.getDeviceName())) {
                    resultData = dataIter;
                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            return createDefaultDevice(deviceName);
        }

        return resultData;
    }

    /**
     * Built in memory only, and show() never stores it; connect time 0 marks it as never connected
     * for both the sort and the tile choice.
     */
    private DeviceInfoData createDefaultDevice(String deviceName) {
        DeviceInfoData result = new DeviceInfoData();
        result.setConnected(false);
        result.setConnectTime(0L);
        result.setDeviceAddress("");
        result.setDeviceName(deviceName);
        result.setUserid(currentUser.getUserid());
        return result;
    }

}
