/*
 * Shows and edits the current user's profile. Values are re-read from FamilyUserUtils on every
 * onResume, so edits made in other screens appear on return. The avatar row opens
 * ClipIconPopupWindow, whose listener either starts the camera with a file from newPhotoPath or
 * opens the album, using request codes CAMERA and PICK; onActivityResult then stores the chosen
 * image's URI as the avatar, saves the user, posts the new value to the server and redraws.
 */
package com.caldenex.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.GlideConfig.GlideCircleTransform;
import com.caldenex.utils.user.FamilyUserUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AvatarUploadCallback;
import unnamed.MeFinishListener;
import unnamed.MineAvatarClickListener;
import unnamed.MineInforClickListener;

/**
 * The current user's profile. Each field row opens InforUpdateActivity for that field (item 2
 * name ... 6 birthday); the avatar row takes a photo or picks one and sends it as the avatar.
 */
public class MineInforActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult treats CAMERA specially and any
     * other code as an album pick.
     */
    public static final int PICK = 1;
    public static final int CAMERA = 2;
    private ImageView avatarView;
    private TextView nameText, sexText, heightText, birthdayText;
    private ClipIconPopupWindow avatarPopup;
    /**
     * Set by newPhotoPath before the camera starts and read back in onActivityResult; it is also
     * kept in the saved instance state so a recreated activity can still find the photo.
     */
    private String photoPath;

    public static ClipIconPopupWindow getAvatarPopup(MineInforActivity activity) {
        return activity.avatarPopup;
    }

    /** The file the camera writes the next photo to. */
    public static String newPhotoPath(MineInforActivity activity) {
        // Photos go to head_pic on external storage; mkdirs does nothing if the folder already
        // exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "head_pic");
        dir.mkdirs();
        // The current time in milliseconds names the file, so each call gives a new path, for
        // example 1700000000000.jpg.
        activity.photoPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return activity.photoPath;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_infor;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getString(R.string.me_infor));
        topbar.setTopbarListener(new MeFinishListener(this));
        avatarView = (ImageView) findViewById(R.id.iv_infor_avatar);
        nameText = (TextView) findViewById(R.id.tv_infor_name);
        sexText = (TextView) findViewById(R.id.tv_infor_sex);
        heightText = (TextView) findViewById(R.id.tv_infor_height);
        birthdayText = (TextView) findViewById(R.id.tv_infor_birthday);
    }

    @Override
    public void initListener() {
        MineInforClickListener listener = new MineInforClickListener(this);
        for (int id : new int[]{R.id.rl_infor_name, R.id.rl_infor_sex, R.id.rl_infor_height, R.id.rl_infor_weight,
                R.id.rl_infor_birthday}) {
            findViewById(id).setOnClickListener(listener);
        }
        findViewById(R.id.rl_infor_avatar).setOnClickListener(listener);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        FamilyUserData user = FamilyUserUtils.getCurrentUser(this);
        // If the avatar cannot be loaded, head_bg is shown instead, cropped to a circle like a
        // real avatar.
        Glide.with(this).load(user.getAvatar()).transform(new GlideCircleTransform(this)).error(R.drawable.head_bg).into(avatarView);
        nameText.setText(user.getAccountstr());
        // Null sex shows nothing, 2 shows 女, and any other value shows 男.
        sexText.setText(user.getSex() == null ? "" : user.getSex() == 2 ? "女" : "男");
        // A null or non-positive height shows nothing; otherwise the fraction is dropped, so 172.6
        // shows as 172cm.
        heightText.setText(user.getHeight() == null || user.getHeight() <= 0 ? "" : user.getHeight().intValue() + "cm");
        // Birthday is stored in seconds and multiplied by 1000 into milliseconds for Date; null or
        // 0 shows nothing.
        birthdayText.setText(user.getBirthday() == null || user.getBirthday() == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getBirthday() * 1000)));
    }

    public void showAvatarPopup() {
        // A new popup is built on each tap, and the stored reference lets MineAvatarClickListener
        // reach it through getAvatarPopup.
        avatarPopup = new ClipIconPopupWindow(this, new MineAvatarClickListener(this));
        avatarPopup.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera path if the activity was recreated while the camera app was open.
        photoPath = savedInstanceState.getString("photoPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // A camera result uses the file this activity chose, since the photo was written there; an
        // album result uses the URI in the returned intent. A missing path or intent gives null
        // and stops the update.
        Uri photo = requestCode == CAMERA ? (photoPath == null ? null : Uri.fromFile(new File(photoPath)))
                : data == null ? null : data.getData();
        if (photo == null) {
            return;
        }
        FamilyUserData user = FamilyUserUtils.getCurrentUser(this);
        // The saved value is the image URI as a string, which is also the value posted to the
        // server below.
        user.setAvatar(photo.toString());
        FamilyUserUtils.saveUser(user, this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("avatar", user.getAvatar());
        // The update_info address is built from a sign over the user id; AvatarUploadCallback
        // handles the reply.
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.update_info(NetConfig.sign(user.getUserid())))
                .params(params).post(new AvatarUploadCallback(this));
        // Calling onResume directly redraws the profile from the user just saved, showing the new
        // avatar at once.
        onResume();
    }
}
