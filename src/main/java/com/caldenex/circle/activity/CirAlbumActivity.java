/*
 * Shows the device's image albums as a grid and finishes when the back label is tapped. The bucket
 * list comes from the shared AlbumHelper and is shown through ImageBucketAdapter. Item clicks go
 * to AlbumItemClickListener, which is given this activity so it can read the public bucket list
 * and the photo count. initView must run before initData, because initData uses the grid view that
 * initView looks up.
 */
package com.caldenex.circle.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.circle.adapter.ImageBucketAdapter;
import com.caldenex.circle.bean.ImageBucket;
import com.caldenex.circle.util.AlbumHelper;

import java.util.List;

import unnamed.AlbumItemClickListener;

public class CirAlbumActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 顶部栏
     */
    private TextView backView, titleView;
    private TextView sendView;
    GridView gridView;

    ImageBucketAdapter adapter;// 自定义的适配器
    AlbumHelper albumHelper;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    public List<ImageBucket> imageBuckets;
    /**
     * Static bitmap decoded from the wys_tw_add drawable on every initData, so the most recent
     * decode replaces the earlier one.
     */
    public static Bitmap bimap;
    /**
     * Taken from the launching intent's "photoNum" extra and 0 when that extra is absent.
     */
    private int photoNum = 0;

    /**
     * Static accessor taking the instance, so outside classes can read the private count.
     */
    public static int getPhotoNum(CirAlbumActivity activity) {
        return activity.photoNum;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_circle_album;
    }


    @Override
    public void initView() {
        // 头部导航栏
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_circle_title);
        titleView.setText("相册");
        sendView = (TextView) findViewById(R.id.tv_send);
        // The send label is hidden; on this screen only the back label reacts to taps.
        sendView.setVisibility(View.GONE);

        gridView = (GridView) findViewById(R.id.gridview);
        photoNum = getIntent().getIntExtra("photoNum", 0);
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        albumHelper = AlbumHelper.getHelper();
        albumHelper.init(getApplicationContext());

        if (albumHelper == null) {
            showToast("缩略图不存在");
            return;
        }

        imageBuckets = albumHelper.

                getImagesBucketList(false

                );

        bimap = BitmapFactory.decodeResource(

                getResources(),

                R.drawable.wys_tw_add

        );

        // With no bucket list the grid gets no adapter and no click listener, so the screen stays
        // empty without any message.
        if (imageBuckets==null)

        {
            return;
        }

        adapter = new

                ImageBucketAdapter(CirAlbumActivity.this, imageBuckets);
        gridView.setAdapter(adapter);
        gridView.

                setOnItemClickListener(new

                                               AlbumItemClickListener(CirAlbumActivity.this)

                );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back label is registered with this listener, so any other id falls through
            // and does nothing.
            case R.id.tv_back: {
                finish();
                break;
            }
        }
    }


}
