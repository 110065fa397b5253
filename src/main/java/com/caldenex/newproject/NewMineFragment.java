/*
 * Fragment for the user's own account screen. It inflates its layout and binds views, and caches
 * the current user's phone number and id once the view exists. Each time it resumes, it redraws
 * the avatar, nickname and phone number from the current user. Taps on the six bound views go
 * through onViewClicked, which opens a detail screen, passes the cached phone and id to the
 * phone-change screen, launches the share page, shows a toast, or asks for confirmation in a
 * two-button dialog. Views are valid only between onCreateView and onDestroyView.
 */
package com.caldenex.newproject;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.MineInforActivity;
import com.caldenex.mine.activity.SetupAboutActivity;
import com.caldenex.mine.activity.SetupAcMobileActivity;
import com.caldenex.onekeyshare.OnekeyShare;
import com.caldenex.utils.GlideConfig.GlideCircleTransform;
import com.caldenex.utils.dialog.ChoiceDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.util.HashMap;

public class NewMineFragment extends BaseFragment{
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nick_name)
    TextFZLTView tvNickName;
    @Bind(R.id.tv_phone_number)
    TextFZLTView tvPhoneNumber;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.rl_upphone)
    RelativeLayout rlUpphone;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.rl_friend)
    RelativeLayout rlFriend;
    @Bind(R.id.rl_clean)
    RelativeLayout rlClean;
    @Bind(R.id.tv_out)
    TextView tvOut;
    private FamilyUserData currentUser;
    /**
     * These stay empty until loadAccount runs in onViewCreated, and startActivityWithAccount sends
     * whatever is held then. A phone change made later is not picked up here until the view is
     * created again.
     */
    private String phoneNum = "";
    private String userId = "";
    private OnekeyShare shareHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.newmine_fragment_layout,container,false);
        // Binding fills the annotated fields and attaches the click listeners, and it must come
        // before any access to them in onViewCreated or onResume.
        ButterKnife.bind(this,v);
        return v;
    }

    /**
     * 读取当前用户的手机号和id
     */
    private void loadAccount() {        // 更新手机号信息
        phoneNum = FamilyUserUtils.getCurrentUser(getActivity()).getPhonenum();
        userId  = FamilyUserUtils.getCurrentUser(getActivity()).getUserid() ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so no callback may touch the views after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAccount();
    }



    @OnClick({R.id.rl_head, R.id.rl_upphone, R.id.rl_about, R.id.rl_friend, R.id.rl_clean, R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:          // 设置个人信息
                openActivity(MineInforActivity.class);
                break;
            case R.id.rl_upphone:       // 设置更换手机号
                startActivityWithAccount(SetupAcMobileActivity.class);
                break;
            case R.id.rl_about:         // 关于
                openActivity(SetupAboutActivity.class);
                break;
            case R.id.rl_friend:        // 分享
                // The keys title, text and url are the ones OnekeyShare reads when it builds
                // WeChat and Weibo messages; share carries the map to ShareActivity as a Bundle.
                HashMap<String, String> map = new HashMap<>();
                map.put("title", "我在用一款能检测我的身体状况并提供专业服务的应用,很好用,我只告诉你,偷偷下载吧:Url");
                map.put("text", "我在用一款能检测我的身体状况并提供专业服务的应用,很好用,我只告诉你,偷偷下载吧:Url share.health.example");
              map.put("url", "http://share.health.example/");
                shareHelper = OnekeyShare.getInstance(getActivity());
                shareHelper.share(map);
                break;
            case R.id.rl_clean:
                showToast(getString(R.string.me_setup_clear_toast));
                break;
            case R.id.tv_out:
                ChoiceDialog dialog = new ChoiceDialog(getActivity());
                dialog.setTitleAndContent("退出", "退出当前账号");
                // Confirming shows the sign-out toast and dismisses the dialog; cancelling just
                // dismisses it.
                dialog.setConfirmCallback(v -> {
                    showToastInUI(getString(R.string.sign_out_result_positive_change_toast));
                    dialog.dismiss();
                });
                dialog.setCancleCallback(v -> {
                    dialog.dismiss();
                });
                dialog.show();
                break;
        }

    }

    @Override
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }
    /**
     * 带电话号码,id跳转页面
     */
    private void startActivityWithAccount(Class cls) {
        // Unlike openActivity, this adds the cached phone number and user id as extras under the
        // keys mobile and userid.
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("mobile", phoneNum);
        intent.putExtra("userid", userId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The current user is read again on every resume, so changes to the stored user appear
        // once this fragment returns to the foreground. Glide applies GlideCircleTransform to the
        // avatar and falls back to the head_bg drawable when loading fails.
        currentUser = FamilyUserUtils.getCurrentUser(baseActivity);
        Glide.with(this).load(currentUser.getAvatar()).transform(new GlideCircleTransform(baseActivity)).error(R.drawable.head_bg).into(ivAvatar);
        tvNickName.setText(currentUser.getAccountstr());
        tvPhoneNumber.setText(currentUser.getPhonenum());
    }

}
