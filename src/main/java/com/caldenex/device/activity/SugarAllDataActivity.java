/*
 * Shows the current family user's blood sugar readings one time step at a time, with a drop-down
 * popup for choosing another step. On each resume the popup is rebuilt. The list is then filled
 * with the readings that share the newest reading's time step, or an empty-state icon appears when
 * nothing matches. The popup's SugarTypeAdapter is given a SugarDataHandler bound to this
 * activity. Each data method queries the database afresh, so the dao must be set in preInit before
 * any of them runs.
 */
package com.caldenex.device.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.adapter.SugarTypeAdapter;
import com.caldenex.device.common.SugarCommon;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PopupDismissListener;
import unnamed.SugarDataHandler;
import unnamed.SugarItemClickListener;

public class SugarAllDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Main list of readings for the selected time step; it is hidden whenever
     * setListVisible(false) is called.
     */
    private ListView contentList;
    private LinearLayout titleBarLayout;
    private ImageView rotateTip;
    private TextView titleText;
    private ListView familyList;
    private BloodSugarInfoDataDao dao;

    private ImageView noneDataIcon;

    private RelativeLayout titleLayout;
    private Button backButton;
    private TextView backText;
    /**
     * Null until onResume finds matching readings, and replaced by a new adapter on each such
     * resume.
     */
    private SugarListAdapter listAdapter;

    public List<BloodSugarInfoData> sugarList;
    /**
     * Created together with the activity and passed to each popup adapter that setupPopup builds.
     */
    Handler handler = new SugarDataHandler(this);

    // Accessors used by the handler and listener classes outside this package
    public static RotateAnimation createRotateAnimation(SugarAllDataActivity activity, int startValue, int endValue) {
        return activity.createRotateAnimation(startValue, endValue);
    }

    public static PopupWindow getPopupWindow(SugarAllDataActivity activity) {
        return activity.popupWindow;
    }

    /**
     * Returns a raw List of BloodSugarInfoData items in newest-first order.
     */
    public static List filterByTimeStep(SugarAllDataActivity activity, int timeStep) {
        return activity.filterByTimeStep(timeStep);
    }

    public static void setListVisible(SugarAllDataActivity activity, boolean isVisible) {
        activity.setListVisible(isVisible);
    }

    public static TextView getTitleText(SugarAllDataActivity activity) {
        return activity.titleText;
    }

    public static SugarListAdapter getListAdapter(SugarAllDataActivity activity) {
        return activity.listAdapter;
    }

    public static List loadSugarData(SugarAllDataActivity activity) {
        return activity.loadSugarData();
    }

    public static ImageView getRotateTip(SugarAllDataActivity activity) {
        return activity.rotateTip;
    }

    /**
     * Fetches the dao lazily and only once. loadSugarData dereferences it, so this must run before
     * any data method.
     */
    private void initDao() {
        if (dao == null) {
            dao = BaseDAO.getInstance(this).getBloodSugarInfoDataDao();
        }
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        initDao();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sugar_all_data;
    }

    @Override
    public void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        contentList = (ListView) findViewById(R.id.lv_content);
        titleBarLayout = (LinearLayout) findViewById(R.id.ll_title);
        rotateTip = (ImageView) findViewById(R.id.rotate_tip);
        titleText = (TextView) findViewById(R.id.title);
        noneDataIcon = (ImageView) findViewById(R.id.iv_noneData);
        backButton = (Button) findViewById(R.id.bt_title_back);
        backText = (TextView) findViewById(R.id.tv_title_back);
    }

    @Override
    public void initListener() {
        titleBarLayout.setOnClickListener(this);
        backText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupPopup();
        // Each loadSugarData call runs a new query, so a resume queries once inside setupPopup and
        // up to three more times here.
        if (loadSugarData().size() < 1) {
            setListVisible(false);
        } else {
            // Readings come newest first, so the starting filter is the newest reading's time
            // step. If that step is 2, only readings with time_step 2 are listed, and the title
            // shows SuagrTimeStepAll entry 3.
            int timeStep = loadSugarData().get(0).getTime_step();
            List<BloodSugarInfoData> timeStepDatas = filterByTimeStep(timeStep);
            if (timeStepDatas.size() > 0) {
                setListVisible(true);
                listAdapter = new SugarListAdapter(timeStepDatas);
                contentList.setAdapter(listAdapter);
                titleText.setText(SugarCommon.SuagrTimeStepAll.get(timeStep + 1));
            } else {
                setListVisible(false);
            }
        }
    }

    @Override
    public void initData() {

    }

    private PopupWindow popupWindow;

    /**
     * Built anew on every resume so the popup adapter sees the latest newest reading; the previous
     * popup object is simply replaced.
     */
    private void setupPopup() {
        View view = View.inflate(this, R.layout.popup_family, null);
        // Full-screen and focusable, so while it is shown it takes touches and key events away
        // from the activity.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, here the fully transparent colour 0, lets outside touches and the
        // back key dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popupWindow_anim_style);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        familyList = (ListView) view.findViewById(R.id.lv_family);
        List<BloodSugarInfoData> datas = loadSugarData();
        if (datas.size() > 0) {
            // The adapter receives the newest reading, or null when the user has none, plus the
            // handler through which choices are reported.
            SugarTypeAdapter adapter = new SugarTypeAdapter(this, datas.get(0), handler);
            familyList.setAdapter(adapter);
        } else {
            SugarTypeAdapter adapter = new SugarTypeAdapter(this, null, handler);
            familyList.setAdapter(adapter);
        }
        // The zhanwei view in the popup layout routes to onClick, which dismisses the popup.
        view.findViewById(R.id.zhanwei).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                // Ignores taps while the popup is already open. The arrow turns from 0 to 180
                // degrees as the popup drops below the title layout.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    RotateAnimation animation = createRotateAnimation(0, 180);
                    rotateTip.startAnimation(animation);
                    popupWindow.showAsDropDown(titleLayout);
                }
                break;
            case R.id.bt_title_back:
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.zhanwei:
                popupWindow.dismiss();
                break;
        }
    }


    /**
     * Pivots at the view's centre (0.5 of its own width and height), runs 500 ms, and keeps the
     * end angle because fillAfter is set.
     */
    private RotateAnimation createRotateAnimation(int startValue, int endValue) {
        RotateAnimation animation = new RotateAnimation(startValue, endValue, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Reads all readings of the current user ordered by Datetime descending. The result is an
     * empty list when none exist.
     */
    private List<BloodSugarInfoData> loadSugarData() {
        FamilyUserData currentUser = FamilyUserUtils.getCurrentUser(SugarAllDataActivity.this);
        List<BloodSugarInfoData> datas = dao.queryBuilder()
                .where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(currentUser.getUserid()))
                .orderDesc(BloodSugarInfoDataDao.Properties.Datetime).list();
        return datas;
    }

    /**
     * Walks the full newest-first list and keeps entries whose time_step equals the argument, so
     * the result stays newest first. A step with no readings yields an empty list.
     */
    private List<BloodSugarInfoData> filterByTimeStep(int timeStep) {
        List<BloodSugarInfoData> datas = new ArrayList<BloodSugarInfoData>();
        List<BloodSugarInfoData> allList = loadSugarData();
        for (BloodSugarInfoData data : allList) {
            if (data.getTime_step().intValue() == timeStep) {
                datas.add(data);
            }
        }
        return datas;
    }

    /**
     * 设置有没有数据显示
     *
     * @param isVisible
     */
    private void setListVisible(boolean isVisible) {
        if (isVisible) {
            noneDataIcon.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            noneDataIcon.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    /**
     * Row adapter for the readings list. Each row shows the value, the time-step label, the
     * formatted time and a remark icon.
     */
    public class SugarListAdapter extends BaseAdapter {

        List<BloodSugarInfoData> items;

        SugarListAdapter(List<BloodSugarInfoData> items) {
            this.items = items;
        }

        /**
         * Swaps only the backing list; the caller must call notifyDataSetChanged for the ListView
         * to redraw.
         */
        public void setItems(List<BloodSugarInfoData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            BloodSugarInfoData data = items.get(position);
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SugarAllDataActivity.this, R.layout.item_sugar_data, null);
                holder.numberText = (TextView) convertView.findViewById(R.id.tv_number);
                holder.timeStepText = (TextView) convertView.findViewById(R.id.tv_time_step);
                holder.dateTimeText = (TextView) convertView.findViewById(R.id.tv_dateTime);
                holder.remarkIcon = (ImageView) convertView.findViewById(R.id.im_remark);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.numberText.setText(data.getNumber() + "");
            holder.timeStepText.setText(SugarCommon.SuagrTimeStepAll.get(data.getTime_step() + 1));
            holder.dateTimeText.setText(CalendarUtil.convertToYYYYMMDDHHMMSS(new Date(data.getDatetime())));
            // A non-empty note shows the remark icon, and an empty note hides it.
            if (data.getNote().length() > 0) {
                holder.remarkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.remarkIcon.setVisibility(View.GONE);
            }
            // A fresh listener on each bind carries this row's record, so a recycled view never
            // acts on the record it showed before.
            holder.contentLayout.setOnClickListener(new SugarItemClickListener(this, data));
            return convertView;
        }

        /**
         * Caches a row's child views so they are looked up once per inflated row.
         */
        class ViewHolder {
            TextView numberText;
            TextView timeStepText;
            TextView dateTimeText;
            ImageView remarkIcon;
            LinearLayout contentLayout;

        }
    }

}
