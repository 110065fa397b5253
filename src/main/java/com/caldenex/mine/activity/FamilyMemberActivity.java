/*
 * Manages two grids: the account's family members and the users linked to this account, with a
 * trailing add cell. The adapters are built in initData and both reload from storage on every
 * onResume, so changes made on other screens show on return. Adding a link is two-step:
 * ConnectAddListener gathers a phone and relation and calls requestConnect, and
 * ConnectAddResponseListener is expected to hand the server's reply back through addConnectedUser,
 * which stores it and refreshes the linked grid.
 */
package com.caldenex.mine.activity;

import android.widget.GridView;

import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.mine.adapter.ConnectMemberAdapter;
import com.caldenex.mine.adapter.FamilyMemberAdapter;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConnectAddListener;
import unnamed.ConnectAddResponseListener;
import unnamed.FamilyMemberChangeListener;
import unnamed.MeFinishListener;

/**
 * Family members (switch, delete, add) and the users linked to this account (open, unlink, link a
 * user by phone number through connect_add).
 */
public class FamilyMemberActivity extends BaseActivity {

    private FamilyMemberAdapter familyAdapter;
    private ConnectMemberAdapter connectAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_family_member;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getString(R.string.me_family));
        topbar.setTopbarListener(new MeFinishListener(this));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        familyAdapter = new FamilyMemberAdapter(this);
        // Switches and deletions in the family grid are reported to FamilyMemberChangeListener,
        // which holds this activity.
        familyAdapter.memberChangeListener = new FamilyMemberChangeListener(this);
        ((GridView) findViewById(R.id.gv_family)).setAdapter(familyAdapter);
        connectAdapter = new ConnectMemberAdapter(this);
        connectAdapter.addListener = new ConnectAddListener(this);
        ((GridView) findViewById(R.id.gv_connect)).setAdapter(connectAdapter);
    }

    @Override
    protected void onResume() {
        // This depends on initData having already built both adapters; otherwise the calls below
        // would fail on null.
        super.onResume();
        FamilyMemberAdapter.reloadUsers(familyAdapter, this);
        familyAdapter.notifyDataSetChanged();
        connectAdapter.reFreshUsers(this);
        connectAdapter.notifyDataSetChanged();
    }

    /** Links the user with this phone number to the current one. */
    public void requestConnect(String phone, String relation) {
        String userid = FamilyUserUtils.getCurrentUser(this).getUserid();
        PostRequest<String> request = new PostRequest<String>("http://api.health-app.example/index.php/server/api/setting/connect_add/",
                String.class, new ConnectAddResponseListener(this));
        Map<String, String> params = new HashMap<String, String>();
        // The sign is the MD5 of the literal tag "android" followed by the user id, matching the
        // tag sent next to it.
        params.put("sign", MD5.md5s("android" + userid));
        params.put("tag", "android");
        params.put("xywy_userid", userid);
        params.put("phone", phone);
        params.put("relation", relation);
        request.setParams(params);
        // The reply is kept as a raw string; ConnectAddResponseListener reads it.
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    public void addConnectedUser(ConnectUserData user) {
        // insertOrReplace means linking a user whose key is already stored overwrites that row
        // instead of adding a duplicate.
        BaseDAO.getInstance(this).getConnectUserDataDao().insertOrReplace(user);
        connectAdapter.reFreshUsers(this);
        connectAdapter.notifyDataSetChanged();
    }
}
