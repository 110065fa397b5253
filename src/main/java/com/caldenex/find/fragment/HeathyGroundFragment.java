/*
 * Shows one article category in pages. Requests go out through JkgcArticlePaser with the handler.
 * Replies come back through the static showArticles and showFailure. Page 1 replaces the featured
 * article and the list, and later pages append to it. The page number comes from each reply, and
 * loadingMore tracks whether the footer loader is showing.
 */
package com.caldenex.find.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.find.adapter.JkgcArticlePaser;
import com.caldenex.find.adapter.NewJkgcAdapter;
import com.caldenex.find.bean.NewJkgcBig;
import com.caldenex.find.bean.NewJkgcItem;
import com.caldenex.widget.RefreshLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ArticleListHandler;

/**
 * One health-square category (arguments target and title): the featured article and a list of
 * articles, a page at a time. Pull down reloads the first page, pull up past the end loads the next.
 */
public class HeathyGroundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {
    public static final String URL_ARTICLES = "http://api.find.example/jkgc/articles?target=";

    private RefreshLayout refreshLayout;
    private NewJkgcAdapter adapter;
    private JkgcArticlePaser paser;
    private Handler handler = new ArticleListHandler(this);
    private String target;
    /**
     * The last page the server confirmed, not the last one requested; onLoadMore asks for the one
     * after it.
     */
    private int page;
    /**
     * Set when a pull-up load starts, so loadDone knows it also has to stop the footer loader.
     */
    private boolean loadingMore;

    /**
     * Static entry points that forward to the private methods, so code outside the class can
     * deliver a reply without reaching into the fragment.
     */
    public static void showArticles(HeathyGroundFragment fragment, String text) {
        fragment.showArticles(text);
    }

    public static void showFailure(HeathyGroundFragment fragment) {
        fragment.loadDone();
        fragment.showToast("网络不给力，请稍后再试");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heathy_ground, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.rl_ground);
        ListView listView = (ListView) view.findViewById(R.id.lv_ground);
        target = getArguments().getString("target");
        adapter = new NewJkgcAdapter(getActivity());
        adapter.setCurrentTarget(target);
        adapter.setCurrentTitle(getArguments().getString("title"));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        paser = new JkgcArticlePaser(getActivity(), handler, JkgcArticlePaser.ARTICLE);
        // The spinner is turned on by hand because calling onRefresh directly does not show it.
        refreshLayout.setRefreshing(true);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        paser.sendMsg(URL_ARTICLES + target + "&page=1");
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // Example: after page 2 has arrived, this asks for page=3.
        paser.sendMsg(URL_ARTICLES + target + "&page=" + (page + 1));
    }

    private void showArticles(String text) {
        // Runs first so both spinners stop even when the reply is an error or cannot be parsed.
        loadDone();
        try {
            JSONObject json = new JSONObject(text);
            // Any code other than 200, or none at all, shows the server's msg and leaves the list
            // as it was.
            if (json.optInt("code") != 200) {
                showToast(json.optString("msg"));
                return;
            }
            Gson gson = new Gson();
            List<NewJkgcItem> items = new ArrayList<NewJkgcItem>(Arrays.asList(
                    gson.fromJson(json.getJSONArray("list").toString(), NewJkgcItem[].class)));
            // A reply without "list" or "page" throws JSONException, which ends in the data-error
            // toast.
            page = json.getInt("page");
            // Page 1, whether from a pull-down or the first load, replaces the featured article
            // (null when absent) and clears the old rows before adding the new ones.
            if (page == 1) {
                JSONObject big = json.optJSONObject("big");
                adapter.setBigData(big == null ? null : gson.fromJson(big.toString(), NewJkgcBig.class));
                adapter.clearListData();
            }
            adapter.addListData(items);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            showToast("数据错误");
        }
    }

    private void loadDone() {
        refreshLayout.setRefreshing(false);
        // The footer loader is only reset when a load-more was running, so a pull-down does not
        // touch it.
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.setLoading(false);
        }
    }
}
