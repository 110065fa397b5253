/*
 * Hot tab of the circle home: fills the tag grid from the host CircleActivity's tag list and asks
 * the base fragment for posts in SORT_HOT order.
 */
package com.caldenex.circle.fragment;

import com.caldenex.circle.activity.CircleActivity;
import com.caldenex.circle.adapter.CirHomeTabAdapter;
import com.caldenex.circle.bean.CirTagInfo;

/**
 * 热门：所有圈子的入口 + 按热度排序的帖子
 */
public class RMFragment extends CircleBaseFragment {

    @Override
    protected void initTags(CirTagInfo info) {
        // The cast requires the host to be a CircleActivity; any other activity throws
        // ClassCastException here.
        tagList = CircleActivity.getTagInfos((CircleActivity) getActivity());
        tagAdapter = new CirHomeTabAdapter(getActivity(), tagList);
        tagGridView.setAdapter(tagAdapter);
    }

    /**
     * 圈子列表是 CircleActivity 的标签列表，回到本页时按它重画
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int sortOrder() {
        return SORT_HOT;
    }
}
