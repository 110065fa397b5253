/*
 * Lists the current user's collected posts. initView reuses the circle list layout with its own
 * title and empty text, hides the send button and attaches ReduceWeightAdapterTwo to the list.
 * initData posts one request with tag, sign and the current user's id and asks for the raw string
 * rather than parsed JSON. CollectionListListener then updates the list and adapter through the
 * static getters.
 */
package com.caldenex.circle.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.circle.adapter.ReduceWeightAdapterTwo;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectionListListener;

/**
 * 我的收藏：收藏的帖子，点行看详情，长按删除收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter holds this same list object, so changes made to it in place are what the screen
     * shows.
     */
    private List<SingleCircle> list = new ArrayList<SingleCircle>();
    private ReduceWeightAdapterTwo adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_circle_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_circle_title)).setText("我的收藏");
        findViewById(R.id.tv_send).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无收藏");
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The empty text is shown while the adapter has no rows, including before the request
        // answers.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        adapter = new ReduceWeightAdapterTwo(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        PostRequest<String> request = new PostRequest<String>("http://api.circle.example/index.php/space/collection/list",
                String.class, new CollectionListListener(this));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", CircleConstants.tag);
        params.put("sign", CircleConstants.getSign(this));
        // The current user is used without a null check, so this screen expects one to exist.
        params.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        request.setParams(params);
        // The body reaches CollectionListListener as a String, and that listener does its own
        // parsing.
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    public static List<SingleCircle> getList(MyCollectionActivity activity) {
        return activity.list;
    }

    public static ReduceWeightAdapterTwo getAdapter(MyCollectionActivity activity) {
        return activity.adapter;
    }
}
