/*
 * Adds corner badge images to a container view and shows, hides or removes them as a group. Each
 * badge is a NetworkImageView loaded through a Volley queue and ImageLoader that each instance
 * creates. A badge is identified by a tag made of the "watermark" prefix, the corner number and
 * the URL. Every group operation scans only the container's direct children and matches any tag
 * whose string starts with that prefix, including views not added here.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lecloud.leutils.PxUtils;
import com.lecloud.volley.RequestQueue;
import com.lecloud.volley.toolbox.ImageLoader;
import com.lecloud.volley.toolbox.NetworkImageView;
import com.lecloud.volley.toolbox.Volley;
import com.lecloud.volley.toolbox.image.ImageCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 角标管理
 */

public class Watermark {

    private RequestQueue requestQueue;
    private Context context;
    private ImageLoader imageLoader;
    private ViewGroup container;
    private final String tagPrefix = "watermark";// 角标View tag前缀，认定tag带有前缀的View为角标View

    public Watermark(Context context, ViewGroup rootview) {
        this.context = context;
        this.container = rootview;
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, ImageCacheUtil.getInstance());
    }

    /**
     * 添加角标
     * 
     * @param mark
     *            角标编号1左上角加，2右上角，3左下角，4右下角
     * @param url
     *            角标图片地址
     */
    public void addWatermark(int mark, String url) {
        // The same corner and URL give the same tag, so calling again adds no second view. A
        // different URL in the same corner adds another view.
        String viewTag = tagPrefix +  mark + url;
        if (!hasChildTagged(viewTag, container)) {
            NetworkImageView image = new NetworkImageView(context);
            image.setImageUrl(url, imageLoader);
            RelativeLayout.LayoutParams params = createLayoutParams(mark, url);
            image.setLayoutParams(params);
            image.setTag(viewTag);
            container.addView(image);// 放到rootView
        }
        // hide runs on every call, so the new badge and all existing badges stay hidden until show
        // is called.
        hide();
    }

    /**
     * 如果ViewGroup中存在tag的View则返回true，否则返回false
     */
    private boolean hasChildTagged(String tag, ViewGroup parent) {
        boolean res = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The tag is compared with equals, so only an exact string match counts; a child with
            // a null tag never matches.
            if (tag != null && tag.equals(child.getTag())) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Each badge is 40x26 dp with 40 dp margins on all four sides. A mark outside 1 to 4 adds no
     * alignment rules.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int mark, String url) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                PxUtils.dip2px(context, 40), PxUtils.dip2px(context, 26));
        switch (mark) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                break;
        }
        int margin = PxUtils.dip2px(context, 40);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        return params;
    }

    /**
     * 显示所有角标
     */
    public void show() {
        View child;
        for (int i = 0; i < container.getChildCount(); i++) {
            child = container.getChildAt(i);
            // toString is called on the tag, so a tag of any type is compared by its string form.
            if (child.getTag() != null && child.getTag().toString().startsWith(tagPrefix)) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏角标
     */
    public void hide() {
        View child;
        for (int i = 0; i < container.getChildCount(); i++) {
            child = container.getChildAt(i);
            if (child.getTag() != null && child.getTag().toString().startsWith(tagPrefix)) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除角标
     */
    public void remove() {
        // Matches are collected first and removed afterwards, because removing inside the index
        // loop would shift later children and skip some of them.
        View child;
        List<View> temp = new ArrayList<View>();
        for (int i = 0; i < container.getChildCount(); i++) {
            child = container.getChildAt(i);
            if (child.getTag() != null && child.getTag().toString().startsWith(tagPrefix)) {
                temp.add(child);
            }
        }
        for (int j = 0; j < temp.size(); j++) {
            container.removeView(temp.get(j));
        }
    }
}
