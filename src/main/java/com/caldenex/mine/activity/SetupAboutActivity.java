/*
 * Shows the app's name followed by its installed version name, under a top bar whose back action
 * MeFinishListener handles.
 */
package com.caldenex.mine.activity;

import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;

import unnamed.MeFinishListener;

/** About the app: its name and version. */
public class SetupAboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_setup_about;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getString(R.string.me_setup_about));
        topbar.setTopbarListener(new MeFinishListener(this));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        String version;
        try {
            // Reads versionName of this app's own package from the package manager.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure leaves the version empty, so only the app name and a space are shown.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
