package com.caldenex;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.message.fragment.MessageFragment;
import com.caldenex.message.helper.HXSDKHelper;
import com.caldenex.message.listener.MyConnectionListener;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.window.fragment.HomeFragment;
import com.easemob.chat.EMChatManager;

import unnamed.HomeChatListener;
import unnamed.HomeHandler;
import unnamed.TabCheckListener;

/**
 * The home screen: four tabs (家庭医生, 智能设备, 消息, 我的) whose pages are shown in ll_content.
 * Back twice within two seconds leaves the app.
 */
public class HomeActivity extends BaseActivity {

    /** False while a bracelet syncs: the screen takes no touches until it is true again. */
    public static boolean CANTOUCH = true;

    private static final int[] TAB_IDS = {R.id.rb_window, R.id.rb_device, R.id.rb_message, R.id.rb_me};
    private static final int[] TAB_DRAWABLES = {R.drawable.main_jtys, R.drawable.main_wjk, R.drawable.main_message, R.drawable.main_wo};

    private Fragment[] fragments;
    public MessageFragment messageFragment;
    private int currentTabIndex;
    private int targetTabIndex;
    private boolean exitFlag;
    private Handler handler = new HomeHandler(this);
    private RadioGroup tabGroup;

    public static Fragment[] getFragments(HomeActivity activity) {
        return activity.fragments;
    }

    public static int getCurrentTabIndex(HomeActivity activity) {
        return activity.currentTabIndex;
    }

    public static void setCurrentTabIndex(HomeActivity activity, int index) {
        activity.currentTabIndex = index;
    }

    public static int getTargetTabIndex(HomeActivity activity) {
        return activity.targetTabIndex;
    }

    public static void setTargetTabIndex(HomeActivity activity, int index) {
        activity.targetTabIndex = index;
    }

    public static void setExitFlag(HomeActivity activity, boolean exitFlag) {
        activity.exitFlag = exitFlag;
    }

    /** Gives the checked tab its pressed icon and the others their plain one. */
    public static void setTabDrawable(HomeActivity activity, int checkedId, int drawable) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((RadioButton) activity.findViewById(TAB_IDS[i])).setCompoundDrawablesWithIntrinsicBounds(0,
                    TAB_IDS[i] == checkedId ? drawable : TAB_DRAWABLES[i], 0, 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        messageFragment = new MessageFragment();
        fragments = new Fragment[]{new HomeFragment(), com.caldenex.newdevice.fragment.NewDeviceFragment.newInstance(), messageFragment, new com.caldenex.mine.fragment.MeFragment()};
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragments[0]).show(fragments[0]).commit();
    }

    @Override
    public void initListener() {
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    }

    @Override
    public void initData() {
        EMChatManager.getInstance().addConnectionListener(new MyConnectionListener(this));
        EMChatManager.getInstance().registerEventListener(new HomeChatListener(this));
        FamilyUserData user = FamilyUserUtils.getCurrentUser(this);
        if (user != null) {
            HXSDKHelper.getInstance().login(user.getUserid(), new HomeChatListener(this));
        }
    }

    /** Shows the chat's unread count on the message tab; none hides it. */
    public void updateUnreadLabel() {
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        TextView label = (TextView) findViewById(R.id.unread_msg_number);
        label.setText(String.valueOf(count));
        label.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !CANTOUCH || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (exitFlag) {
            finish();
        } else {
            exitFlag = true;
            showToast(getString(R.string.press_again_exit));
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
