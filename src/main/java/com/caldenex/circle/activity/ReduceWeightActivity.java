/*
 * Shows one circle's posts, with sub-topic tags above a pull-to-refresh list. initView reads the
 * circle from the "mlist" extra, fills the tag grid from CircleBaseFragment.tagsOf and prefills
 * posts from the file cache keyed by circle id. initData starts a refresh. The refresh and
 * load-more listeners call the static helpers, which request the current page for the current
 * forumId. The static getters and setters let the listener classes read and change this activity's
 * state.
 */
package com.caldenex.circle.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.circle.adapter.ReduceWeightAdapter;
import com.caldenex.circle.adapter.SpicalCirTagAdapter;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.circle.custom.NoScrollGridView1;
import com.caldenex.circle.fragment.CircleBaseFragment;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.utils.volley.FileUtilss;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReduceWeightInitListener;
import unnamed.ReduceWeightRefreshListener;
import unnamed.ReduceWeightResponseListener;
import unnamed.ReduceWeightScrollTask;
import unnamed.ReduceWeightTagClickListener;

/**
 * 一个圈子(如减肥圈)的帖子：子话题筛选、分页、"话题 N"。extra "mlist" 为圈子 CirTagInfo
 */
public class ReduceWeightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created during construction on the main thread, so posted tasks run on the UI thread.
     */
    public Handler handler = new Handler();
    private CirTagInfo circle;
    private ZrcListView listView;
    private TextView countText;
    private List tagList = new ArrayList();
    private SpicalCirTagAdapter tagAdapter;
    private List<SingleCircle> postList = new ArrayList<SingleCircle>();
    private ReduceWeightAdapter postAdapter;
    /**
     * Starts as the circle id and can be replaced through setForumId; every request uses the
     * current value.
     */
    private String forumId;
    /**
     * 1-based page number used by the next request; page 1 also posts the scroll task.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_reduce_weight;
    }

    @Override
    public void initView() {
        // There is no null check, so the screen requires the "mlist" extra to start.
        circle = (CirTagInfo) getIntent().getSerializableExtra("mlist");
        forumId = circle.getId();
        ((TextView) findViewById(R.id.tv_circle_title)).setText(circle.getforum_name());
        findViewById(R.id.tv_send).setVisibility(View.GONE);
        listView = (ZrcListView) findViewById(R.id.list_view);
        countText = (TextView) findViewById(R.id.tv_post_num);
        NoScrollGridView1 tagGridView = (NoScrollGridView1) findViewById(R.id.gv_circle_tag);
        tagList.addAll(CircleBaseFragment.tagsOf(circle));
        tagAdapter = new SpicalCirTagAdapter(this, tagList);
        tagGridView.setAdapter(tagAdapter);
        tagGridView.setOnItemClickListener(new ReduceWeightTagClickListener(this));
        CircleBaseFragment.setupList(this, listView);
        postAdapter = new ReduceWeightAdapter(this, postList, circle.getforum_name());
        // Cached posts show before the network answers. The cache key depends only on the circle
        // id, not on forumId, so sub-topic results share the circle's cache.
        postList.addAll(FileUtilss.getList(cacheKey()));
        listView.setAdapter(postAdapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        listView.setOnRefreshStartListener(new ReduceWeightRefreshListener(this));
        listView.setOnLoadMoreStartListener(new ReduceWeightInitListener(this));
    }

    @Override
    public void initData() {
        // Relies on initListener having set the refresh listener first, which BaseActivity's call
        // order guarantees.
        listView.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    private String cacheKey() {
        return "circle_posts_" + circle.getId();
    }

    /**
     * Example: page 1 posts ReduceWeightScrollTask and then requests newest-first posts, while
     * page 3 only requests. The response listener is given the page and the cache key along with
     * the activity.
     */
    public static void requestPosts(ReduceWeightActivity activity, String forumId, int page) {
        if (page == 1) {
            activity.handler.post(new ReduceWeightScrollTask(activity));
        }
        CircleBaseFragment.requestPostList(activity, forumId, CircleBaseFragment.SORT_NEW, page,
                new ReduceWeightResponseListener(activity, page, activity.cacheKey()), activity);
    }

    /**
     * initFlag and refreshPosts do the same thing: request the current page for the current
     * forumId.
     */
    public static void initFlag(ReduceWeightActivity activity) {
        requestPosts(activity, activity.forumId, activity.page);
    }

    public static void refreshPosts(ReduceWeightActivity activity) {
        requestPosts(activity, activity.forumId, activity.page);
    }

    public static int getPage(ReduceWeightActivity activity) {
        return activity.page;
    }

    public static void setPage(ReduceWeightActivity activity, int page) {
        activity.page = page;
    }

    /**
     * Only moves the counter; nothing is requested until requestPosts runs.
     */
    public static void nextPage(ReduceWeightActivity activity) {
        activity.page++;
    }

    public static void previousPage(ReduceWeightActivity activity) {
        activity.page--;
    }

    public static ZrcListView getListView(ReduceWeightActivity activity) {
        return activity.listView;
    }

    public static TextView getCountText(ReduceWeightActivity activity) {
        return activity.countText;
    }

    public static List getPostList(ReduceWeightActivity activity) {
        return activity.postList;
    }

    public static ReduceWeightAdapter getPostAdapter(ReduceWeightActivity activity) {
        return activity.postAdapter;
    }

    public static List getTagList(ReduceWeightActivity activity) {
        return activity.tagList;
    }

    public static SpicalCirTagAdapter getTagAdapter(ReduceWeightActivity activity) {
        return activity.tagAdapter;
    }

    public static String getForumId(ReduceWeightActivity activity) {
        return activity.forumId;
    }

    public static void setForumId(ReduceWeightActivity activity, String forumId) {
        activity.forumId = forumId;
    }
}
