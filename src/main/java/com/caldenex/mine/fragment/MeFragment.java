/*
 * Builds the profile page: it shows the current user's avatar, phone number and account name,
 * routes taps on its rows to one shared click listener, and keeps reminder messages current.
 * onCreateView registers for EventBus events, binds views, then loads connected users and
 * refreshes the header. That order matters because refreshCurrentUser writes into the bound views.
 * onResume refreshes the user and, at most once per 12 seconds, requests today's info and runs
 * reminder tips for connected users; an event of type 2 does both at once. Public static accessors
 * expose loading state, tip text and several views to outside code.
 */
package com.caldenex.mine.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.mine.widget.TipMessage;
import com.caldenex.onekeyshare.OnekeyShare;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.ConnectUserUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MeClickListener;
import unnamed.MeMessageHandler;
import unnamed.TodayInfoRequestListener;

/**
 * 我的页面
 */
public class MeFragment extends BaseFragment {

    /**
     * 头像容器
     **/
    private RelativeLayout userPhotoLayout;
    private LinearLayout accountLayout;
    private TextView registerStateView;
    //签到
    private RelativeLayout signInLayout;
    // 提醒
    private RelativeLayout remindersLayout;
    // 家庭成员
    private RelativeLayout familyMembersLayout;
    // 邀请
    private RelativeLayout inviteLayout;

    // 我的医生
    private RelativeLayout myDoctorLayout;
    // 我的预约
    private RelativeLayout layoutAppointments;
    // 我的服务
    private RelativeLayout servicesLayout;
    // 反馈
    private RelativeLayout feedbackLayout;
    // 设置
    private RelativeLayout settingsLayout;
    // 头像
    private ImageView coverPhoto;
    private ImageView imageView;
    // 账户名称
    private TextView accountText;
    // 账户昵称
    private TextView nickText;
    // 用户ID,每次有用户切换的时候,都应该刷新一下
    private String userId;

    private TextView messageView; //信息

    /**
     * Starts as an empty string. refreshCurrentUser replaces it with the current user's avatar,
     * which may be null.
     */
    private String avatarUrl = "";
    private FamilyUserData currentUser;
    /**
     * Only its avatar is written here, mirroring avatarUrl after the .jpg normalisation.
     */
    private FamilyUserData userCache = new FamilyUserData();

    /**
     * Loaded in onCreateView and walked by requestTodayInfo, so it is already filled by the time
     * the first onResume runs.
     */
    private List<ConnectUserData> connectedUsers;
    private Collection<String> pendingItems;

    private OnekeyShare shareHelper; //分享
    private final Context context = getActivity();
    private String tipTitle;
    private String tipText;
    ImageLoaderConfiguration imageLoaderConfig;
    DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private boolean shouldRefresh = true;
    /**
     * Read and written only through isLoading and setLoading.
     */
    private boolean loading = false;
    /**
     * Time of the last today-info request in milliseconds. Because it starts at 0, the first
     * onResume always sends a request.
     */
    private long lastRequestTime;

    public static String getUserId(MeFragment fragment) {
        return fragment.userId;
    }

    /**
     * Like the other setters here, it stores the value and returns it, so a caller can assign and
     * use it in one expression.
     */
    public static String setTipTitle(MeFragment fragment, String tipTitle) {
        fragment.tipTitle = tipTitle;
        return tipTitle;
    }

    public static boolean setLoading(MeFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static String setTipText(MeFragment fragment, String tipText) {
        fragment.tipText = tipText;
        return tipText;
    }

    public static void startShare(MeFragment fragment) {
        fragment.shareApp();
    }

    public static boolean isLoading(MeFragment fragment) {
        return fragment.loading;
    }

    public static String getTipTitle(MeFragment fragment) {
        return fragment.tipTitle;
    }

    public static String getTipText(MeFragment fragment) {
        return fragment.tipText;
    }

    public static TextView getMessageView(MeFragment fragment) {
        return fragment.messageView;
    }

    public static ImageView getImageView(MeFragment fragment) {
        return fragment.imageView;
    }

    public static TextView getRegisterStateView(MeFragment fragment) {
        return fragment.registerStateView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_me, null);
        // EventBus registration happens here and is undone in onDestroyView, so each created view
        // pairs one register with one unregister.
        initUserAndEvents();
        bindViews(currentView);
        // This call must follow bindViews, because it runs refreshCurrentUser, which writes into
        // coverPhoto, accountText and nickText.
        loadConnectedUsers(); // 从数据库获取所有被关联用户
        setClickListeners(); // 设置事件监听响应
        return currentView;
    }

    /**
     * One listener instance, built with this fragment at field initialisation, handles every
     * clickable row and image wired in setClickListeners.
     */
    View.OnClickListener clickListener = new MeClickListener(this);

    /**
     * This handler is built with this fragment, and requestTodayInfo passes it to each TipMessage.
     */
    Handler handler = new MeMessageHandler(this);

    private void setClickListeners() {
        userPhotoLayout.setOnClickListener(clickListener); // 所有用户信息
        accountLayout.setOnClickListener(clickListener); // 所有用户信息
        signInLayout.setOnClickListener(clickListener);
        familyMembersLayout.setOnClickListener(clickListener); // 关联用户信息点击事件
        remindersLayout.setOnClickListener(clickListener); // 提醒事件
        myDoctorLayout.setOnClickListener(clickListener); // 我的医生
        layoutAppointments.setOnClickListener(clickListener); //我的预约
        servicesLayout.setOnClickListener(clickListener); // 我的服务
        feedbackLayout.setOnClickListener(clickListener); // 我的反馈
        inviteLayout.setOnClickListener(clickListener); // 邀请
        imageView.setOnClickListener(clickListener); //注册和登录
        settingsLayout.setOnClickListener(clickListener);
        coverPhoto.setOnClickListener(clickListener);
    }

    private void shareApp() {
        HashMap<String, String> values = new HashMap<String, String>();
        // OnekeyShare receives a map with the keys title, text and url.
        values.put("title", "我在用一款能检测我的身体状况并提供专业服务的应用,很好用,我只告诉你,偷偷下载吧:Url");
        values.put("text", "我在用一款能检测我的身体状况并提供专业服务的应用,很好用," +
                "我只告诉你,偷偷下载吧:Url www.health-app.example");
        values.put("url", "http://www.health-app.example/");
        // A share helper is fetched on every call and kept in shareHelper.
        shareHelper = OnekeyShare.getInstance(getActivity());
        shareHelper.share(values);
    }

    /**
     * 初始化事件和用户信息
     */
    private void initUserAndEvents() {
        FamilyUserData userData = FamilyUserUtils.getCurrentUser(getActivity());
        this.userId = userData.getUserid();
        initImageOptions();
        // Registering lets onEventMainThread receive FrameWorkEvents delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    private void initImageOptions() {
        imageLoaderConfig = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();

        // These display options show head_bg for an empty URI, wait 1000 ms before loading and
        // keep no copy in the memory cache.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_bg)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * 获取关联用户
     */
    private void loadConnectedUsers() {
        connectedUsers = ConnectUserUtils.getConnectedUsers(getActivity());
        refreshCurrentUser();
    }

    private void refreshCurrentUser() {
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());
        userId = currentUser.getUserid();
        avatarUrl = currentUser.getAvatar();
        // A non-null URL without a .jpg suffix gets one appended, so x/avatar becomes
        // x/avatar.jpg. A URL like x/a.jpg, or null, is left unchanged.
        if (avatarUrl == null || avatarUrl.endsWith(".jpg")) {
        } else {
            avatarUrl = avatarUrl + ".jpg";
        }
        userCache.setAvatar(avatarUrl);
        // Glide ties this load to the fragment's lifecycle, and a failed load shows head_bg.
        Glide.with(this).load(avatarUrl).error(R.drawable.head_bg).into(coverPhoto);
        accountText.setText(currentUser.getPhonenum());
        nickText.setText(currentUser.getAccountstr());
    }

    /**
     * 请求提醒列表
     */
    private void requestTodayInfo() {
        // The reply reaches TodayInfoRequestListener, built with this fragment, as raw text
        // because JSON parsing is turned off below.
        PostRequest posetRequest = new PostRequest<String>(" http://api.health-app.example/index.php/server/api/setting/today_info/", String.class, new TodayInfoRequestListener(this));
        Map maps = new HashMap();
        try {
            // The sign is the MD5 of android followed by userId, so an id of 42 hashes android42.
            // If hashing throws, the request goes out with no sign parameter.
            String UserValue = MD5.md5s("android" + userId);
            maps.put("sign", UserValue);
            System.out.println("用戶id=" + userId + "--" + UserValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("tag", "android");
        maps.put("xywy_userid", userId);
        posetRequest.setParams(maps);
        posetRequest.setIsParseJson(false);
        VolleyManager.addRequest(posetRequest, this);
        // The message view is hidden before any reply arrives and stays hidden until other code
        // shows it again.
        messageView.setVisibility(View.GONE);
        TipMessage tipMessage = new TipMessage(getActivity(), handler);
        // A tip check runs for each connected user that has a relation set; users with a null
        // relation are skipped. All checks share one TipMessage and this fragment's handler.
        for (ConnectUserData userData : connectedUsers) {
            if (userData.getRelation() != null) {
                tipMessage.resultTip(userData);
            }
        }
    }

    private void bindViews(View currentView) {

        userPhotoLayout = (RelativeLayout) currentView
                .findViewById(R.id.rl_me_user_photo);
        accountLayout = (LinearLayout) currentView.findViewById(R.id.ll_account);
        imageView = (ImageView) currentView.findViewById(R.id.iv_img);
        registerStateView = (TextView) currentView.findViewById(R.id.is_register_state);
        signInLayout = (RelativeLayout) currentView.findViewById(R.id.rl_mine_xqqd);  //签到
        remindersLayout = (RelativeLayout) currentView
                .findViewById(R.id.rl_me_wdtx);
        familyMembersLayout = (RelativeLayout) currentView.findViewById(R.id.rl_me_jtcy);
        inviteLayout = (RelativeLayout) currentView.findViewById(R.id.rl_me_tjhy);
        myDoctorLayout = (RelativeLayout) currentView.findViewById(R.id.rl_me_wdys);
        layoutAppointments = (RelativeLayout) currentView.findViewById(R.id.rl_me_wdgh);
        servicesLayout = (RelativeLayout) currentView.findViewById(R.id.rl_me_wdfw);
        feedbackLayout = (RelativeLayout) currentView.findViewById(R.id.rl_me_yjfk);
        settingsLayout = (RelativeLayout) currentView.findViewById(R.id.rl_me_set);
        coverPhoto = (ImageView) currentView.findViewById(R.id.me_cover_user_photo);
        accountText = (TextView) currentView.findViewById(R.id.tv_me_account);

        accountText = (TextView) currentView.findViewById(R.id.tv_me_account);
        nickText = (TextView) currentView.findViewById(R.id.tv_account_nick);

        messageView = (TextView) currentView.findViewById(R.id.tv_me_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a user switch made on another screen.
        refreshCurrentUser(); // 刷新数据库里的当前用户，头像、昵称、手机号
        // 刷新 “我的提醒”
        if (System.currentTimeMillis() - lastRequestTime > 12 * 1000) {
            lastRequestTime = System.currentTimeMillis();
            requestTodayInfo();
        }
        System.out.print("MeFragment onResume+===执行");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.print("MeFragment onDestroy+===执行");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.print("MeFragment onDestroyView+===执行");
        // This undoes the registration made in onCreateView; onDestroy does not touch EventBus.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FrameWorkEvents events){
        switch (events.getType()){
            // Type 2 refreshes the header and requests today's info at once, bypassing the
            // 12-second throttle and leaving lastRequestTime unchanged. All other event types are
            // ignored.
            case 2:
                refreshCurrentUser(); // 刷新用户信息
                requestTodayInfo(); //刷新我的通知
                break;
            default:
                break;
        }
    }
}
