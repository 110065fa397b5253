/*
 * Shows the message centre: other users' replies to the current user's posts and replies, each of
 * which opens its post. The activity owns the message list and hands the same list object to
 * CenterMessageAdapter, so filling it in place is enough for the adapter to see the rows. initData
 * posts one message/list request whose CenterMessageListListener reaches that list and adapter
 * through the static getList and getAdapter accessors, then refreshes the view. Only the back view
 * has a click handler.
 */
package com.caldenex.mine.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.circle.bean.CenterMessage;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.mine.adapter.CenterMessageAdapter;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CenterMessageListListener;

/**
 * 消息中心：别人对我的帖子和回复的回复，点一条看帖子
 */
public class CenterMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by reference with the adapter built in initView; it must be filled in place, never
     * replaced, or the adapter keeps showing the old list.
     */
    private List<CenterMessage> list = new ArrayList<CenterMessage>();
    private CenterMessageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_circle_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_circle_title)).setText("消息中心");
        // The shared circle-list layout has a send view that this screen does not use.
        findViewById(R.id.tv_send).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无消息");
        ListView listView = (ListView) findViewById(R.id.list_view);
        // While the list is empty, including before the request answers or if it fails, the list
        // view shows tv_empty with the no-messages text instead.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new CenterMessageAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The body is kept as a raw string (parsing off below) and handed to
        // CenterMessageListListener, which gets this activity to fill the list.
        PostRequest<String> request = new PostRequest<String>(CircleConstants.cir_head_hrl + "message/list",
                String.class, new CenterMessageListListener(this));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", CircleConstants.tag);
        // The sign comes from CircleConstants for this context; the server gets it together with
        // the fixed tag and the current user's id.
        params.put("sign", CircleConstants.getSign(this));
        params.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        request.setParams(params);
        request.setIsParseJson(false);
        // The activity is passed with the request, presumably as its tag so VolleyManager can tie
        // it to this screen.
        VolleyManager.addRequest(request, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    /**
     * Static accessors let the response listener, which holds only the activity, reach its private
     * list and adapter.
     */
    public static List<CenterMessage> getList(CenterMessageActivity activity) {
        return activity.list;
    }

    public static CenterMessageAdapter getAdapter(CenterMessageActivity activity) {
        return activity.adapter;
    }
}
