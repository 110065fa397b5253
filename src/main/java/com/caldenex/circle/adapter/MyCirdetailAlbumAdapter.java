/*
 * Shows a post's photo URLs as a grid of image cells, each tapped photo opening a full-screen view
 * through AlbumZoomClickListener. The listener gets this adapter and the cell position, and the
 * static getters hand it the context and the whole photo list.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldenex.common.util.ImageLoaderUtil;

import java.util.List;

import unnamed.AlbumZoomClickListener;

/**
 * 帖子图片的宫格，点图片全屏查看
 */
public class MyCirdetailAlbumAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> photoList;

    public MyCirdetailAlbumAdapter(Context context, List<String> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    public static Context getContext(MyCirdetailAlbumAdapter adapter) {
        return adapter.context;
    }

    public static List getPhotoList(MyCirdetailAlbumAdapter adapter) {
        return adapter.photoList;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; this only works because every cell this adapter creates
        // is a bare ImageView.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtil.displayImage(photoList.get(position), imageView);
        // A new listener is set on every bind because a recycled cell would otherwise keep the
        // position of the photo it showed before.
        imageView.setOnClickListener(new AlbumZoomClickListener(this, position));
        return imageView;
    }
}
