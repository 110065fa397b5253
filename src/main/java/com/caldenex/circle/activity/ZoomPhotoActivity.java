/*
 * Full-screen pager over a list of image addresses. initView accepts the "list" extra as either
 * String[] or List<String> and builds one PhotoView per page through the inner adapter. initData
 * jumps to the "Postion" page and shows its index, and the page-change listener keeps that index
 * current through showIndex.
 */
package com.caldenex.circle.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.common.util.ImageLoaderUtil;
import com.caldenex.message.widget.photoview.PhotoView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import unnamed.ZoomPageChangeListener;

/**
 * 全屏看帖子图片：左右翻页、双指缩放、长按保存。extras "list"(String[] 或 List)、"Postion"
 */
public class ZoomPhotoActivity extends BaseActivity {

    private ViewPager pager;
    private TextView indexView;
    private List<String> photos;

    @Override
    public int getLayout() {
        return R.layout.activity_zoom_photo;
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.vp_photo);
        indexView = (TextView) findViewById(R.id.tv_index);
        Serializable list = getIntent().getSerializableExtra("list");
        // Both forms end up as a List, so the adapter and showIndex use size() and get() the same
        // way.
        photos = list instanceof String[] ? Arrays.asList((String[]) list) : (List<String>) list;
        pager.setAdapter(new PhotoPagerAdapter());
    }

    @Override
    public void initListener() {
        pager.addOnPageChangeListener(new ZoomPageChangeListener(this));
    }

    @Override
    public void initData() {
        // Defaults to page 0 when the extra is absent; callers must use the key spelled "Postion".
        int position = getIntent().getIntExtra("Postion", 0);
        pager.setCurrentItem(position);
        showIndex(position);
    }

    public void showIndex(int position) {
        // Converts the 0-based position to 1-based: position 2 among 5 photos shows 3/5.
        indexView.setText((position + 1) + "/" + photos.size());
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView and destroyItem removes it, so only the pages the
            // pager keeps alive hold views.
            PhotoView photoView = new PhotoView(ZoomPhotoActivity.this);
            ImageLoaderUtil.displayImage(photos.get(position), photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
