/*
 * Shows one circle's posts, newest first unless sortOrder is overridden. The screen has a
 * sub-topic tag grid above a pull-to-refresh ZrcListView. Posts cached for this circle are shown
 * at once, then a refresh starts. Pull-down goes through RefreshLoadListener and load-more through
 * ReloadListener, and tag taps go through CircleTagItemClickListener. All of these reach the
 * fragment's state via the static accessors, and loadList sends the request with the current
 * tagId, sortOrder and page. The PostListResponseListener gets the page and cache path, so it can
 * decide whether to replace or append the posts and where to save them.
 */
package com.caldenex.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.circle.adapter.ReduceWeightAdapter;
import com.caldenex.circle.adapter.SpicalCirTagAdapter;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.circle.bean.SpecificCircleTag;
import com.caldenex.circle.custom.NoScrollGridView1;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.common.zrcListView.SimpleFooter;
import com.caldenex.common.zrcListView.SimpleHeader;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CircleHandler;
import unnamed.CircleTagItemClickListener;
import unnamed.PostListResponseListener;
import unnamed.RefreshLoadListener;
import unnamed.ReloadListener;

/**
 * 圈子的帖子列表(按时间)：子话题筛选、下拉刷新、加载更多。参数 "value" 为所属圈子 CirTagInfo
 */
public class CircleBaseFragment extends BaseFragment {

    public static final int SORT_NEW = 0;
    public static final int SORT_HOT = 1;
    private static final int PAGE_SIZE = 10;

    private ZrcListView listView;
    private TextView postNumView;
    protected NoScrollGridView1 tagGridView;
    /**
     * Raw List because SpicalCirTagAdapter and the listeners share it; it holds SpecificCircleTag
     * objects from tagsOf.
     */
    protected List tagList = new ArrayList();
    protected BaseAdapter tagAdapter;
    private List<SingleCircle> postList = new ArrayList<SingleCircle>();
    private ReduceWeightAdapter adapter;
    private Handler handler = new CircleHandler(this);
    private String circleId = "";
    /**
     * The forum id sent with each request. It starts as the circle id, which is the "全部" tag, and
     * a tag tap replaces it.
     */
    private String tagId = "";
    /**
     * Page numbers start at 1; resetList advances it for load-more, and listeners set it back with
     * setPage.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_post_list, container, false);
        listView = (ZrcListView) view.findViewById(R.id.list_view);
        postNumView = (TextView) view.findViewById(R.id.tv_post_num);
        tagGridView = (NoScrollGridView1) view.findViewById(R.id.gv_circle_tag);
        CirTagInfo info = getArguments() == null ? null : (CirTagInfo) getArguments().getSerializable("value");
        if (info != null) {
            circleId = info.getId();
            // The "全部" tag's id is the circle id, so the initial filter matches the tag that
            // tagsOf marks as selected.
            tagId = circleId;
        }
        initTags(info);
        setupList(getActivity(), listView);
        listView.setOnRefreshStartListener(new RefreshLoadListener(this));
        listView.setOnLoadMoreStartListener(new ReloadListener(this));
        // With no circle argument the back title is "热门", the forum id stays empty and the cache
        // key ends in "hot".
        adapter = new ReduceWeightAdapter(getActivity(), postList, info == null ? "热门" : info.getforum_name());
        // Cached posts go in before the adapter is attached, so the list shows them at once while
        // the refresh below fetches fresh ones.
        postList.addAll(FileUtilss.getList(cachePath()));
        listView.setAdapter(adapter);
        listView.refresh();
        return view;
    }

    /**
     * 子话题：全部 + 圈子的子话题，点击后按所选话题重新加载
     */
    protected void initTags(CirTagInfo info) {
        // Cleared and refilled instead of replaced, so any holder of the same list object sees the
        // new tags.
        tagList.clear();
        tagList.addAll(tagsOf(info));
        tagAdapter = new SpicalCirTagAdapter(getActivity(), tagList);
        tagGridView.setAdapter(tagAdapter);
        tagGridView.setOnItemClickListener(new CircleTagItemClickListener(this));
    }

    /**
     * Overridable order for subclasses; none of the circle fragments shown here override it, so
     * they all request "new".
     */
    protected int sortOrder() {
        return SORT_NEW;
    }

    private String cachePath() {
        // A circle id of 12 gives "circle_posts_12", and no circle gives "circle_posts_hot", so
        // each circle keeps its own cache.
        return "circle_posts_" + (circleId.length() > 0 ? circleId : "hot");
    }

    /**
     * 圈子的话题条："全部"(圈子本身，选中) + 子话题
     */
    public static List<SpecificCircleTag> tagsOf(CirTagInfo info) {
        List<SpecificCircleTag> tags = new ArrayList<SpecificCircleTag>();
        if (info == null) {
            return tags;
        }
        SpecificCircleTag all = new SpecificCircleTag();
        all.setId(info.getId());
        all.setForum_name("全部");
        // "全部" starts selected and every child flag is cleared below, so exactly one tag is
        // highlighted on entry. The children are the objects from info, so this also resets a
        // selection left on them earlier.
        all.setFlag(true);
        tags.add(all);
        if (info.getChild() != null) {
            for (SpecificCircleTag child : info.getChild()) {
                child.setFlag(false);
                tags.add(child);
            }
        }
        return tags;
    }

    /**
     * 帖子列表的下拉头、加载更多和动画
     */
    public static void setupList(Context context, ZrcListView listView) {
        SimpleHeader header = new SimpleHeader(context);
        // Fixed ARGB colors for the refresh header text and the spinner.
        header.setTextColor(0xff666666);
        header.setCircleColor(0xff1fb5ad);
        listView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(context);
        footer.setCircleColor(0xff1fb5ad);
        listView.setFootable(footer);
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    }

    /**
     * 请求一页帖子：forumId 为空时是所有圈子
     */
    public static void requestPostList(Context context, String forumId, int sort, int page,
                                       OnVolleyResponseListener listener, Object tag) {
        PostRequest<String> request = new PostRequest<String>(CircleConstants.cir_head_hrl + "postv2/list",
                String.class, listener);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", CircleConstants.tag);
        params.put("sign", CircleConstants.getSign(context));
        // Every request carries the shared tag, the sign and the current user id, the same as the
        // praise request in ReduceWeightAdapter.
        params.put("xywy_userid", FamilyUserUtils.getCurrentUser(context).getUserid());
        params.put("forum_id", forumId);
        // Any sort value other than SORT_HOT requests "new".
        params.put("order", sort == SORT_HOT ? "hot" : "new");
        params.put("page_num", page + "");
        params.put("page_size", PAGE_SIZE + "");
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, tag);
    }

    public static void loadList(CircleBaseFragment fragment, int sort, int page) {
        requestPostList(fragment.getActivity(), fragment.tagId, sort, page,
                new PostListResponseListener(fragment, page, fragment.cachePath()), fragment);
    }

    public static void refreshPosts(CircleBaseFragment fragment) {
        // Redraws the tag grid first so the highlight follows any flag change. The page is not
        // reset here, so callers set it before refreshing.
        if (fragment.tagAdapter != null) {
            fragment.tagAdapter.notifyDataSetChanged();
        }
        loadList(fragment, fragment.sortOrder(), fragment.page);
    }

    /**
     * 加载更多：翻到下一页
     */
    public static void resetList(CircleBaseFragment fragment) {
        // Only advances the counter. A request still has to follow through requestPosts, for
        // example page 1 then page 2 with 10 posts each.
        fragment.page++;
    }

    public static void requestPosts(CircleBaseFragment fragment) {
        loadList(fragment, fragment.sortOrder(), fragment.page);
    }

    public static List getTagList(CircleBaseFragment fragment) {
        return fragment.tagList;
    }

    public static void setTagId(CircleBaseFragment fragment, String tagId) {
        fragment.tagId = tagId;
    }

    public static int getPage(CircleBaseFragment fragment) {
        return fragment.page;
    }

    public static void setPage(CircleBaseFragment fragment, int page) {
        fragment.page = page;
    }

    public static int getSortOrder(CircleBaseFragment fragment) {
        return fragment.sortOrder();
    }

    public static BaseAdapter getTagAdapter(CircleBaseFragment fragment) {
        return fragment.tagAdapter;
    }

    public static Handler getHandler(CircleBaseFragment fragment) {
        return fragment.handler;
    }

    public static TextView getPostNumView(CircleBaseFragment fragment) {
        return fragment.postNumView;
    }

    public static List getPostList(CircleBaseFragment fragment) {
        return fragment.postList;
    }

    public static ZrcListView getListView(CircleBaseFragment fragment) {
        return fragment.listView;
    }

    public static ReduceWeightAdapter getAdapter(CircleBaseFragment fragment) {
        return fragment.adapter;
    }
}
