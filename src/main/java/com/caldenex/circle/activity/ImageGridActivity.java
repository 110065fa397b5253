/*
 * Shows the images of one album, passed in the launching intent, as a selectable grid. initView
 * does all the wiring. ImageGridAdapter gets the image list, a handler bound to this activity and
 * the photo count limit. A text callback, an item click listener and a confirm-button listener are
 * each built around this activity. The public adapter and button fields, plus the static
 * getPhotoNum, let those outside classes reach this screen's state. initData only binds the back
 * label.
 */
package com.caldenex.circle.activity;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.circle.adapter.ImageGridAdapter;
import com.caldenex.circle.bean.ImageItem;
import com.caldenex.circle.util.AlbumHelper;

import java.util.List;

import unnamed.ImageGridConfirmListener;
import unnamed.ImageGridHandler;
import unnamed.ImageGridItemClickListener;
import unnamed.ImageGridTextCallback;

public class ImageGridActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 顶部栏
     */
    private TextView backView, titleView;
    private TextView sendView;

    /**
     * Key under which the calling screen puts the album's image list.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    List<ImageItem> imageItems;
    GridView gridView;
    public ImageGridAdapter adapter;// 自定义的适配器
    AlbumHelper albumHelper;
    public Button button;
    /**
     * Created when the activity is constructed and given to the adapter, so the adapter can post
     * messages back to this screen.
     */
    Handler handler = new ImageGridHandler(this);
    /**
     * From the "photoNum" intent extra, 0 when absent, and passed to the adapter.
     */
    private int photoNum = 0;
    private GridView gridView2;

    public static int getPhotoNum(ImageGridActivity activity) {
        return activity.photoNum;
    }

    @Override
    public int getLayout() {
        // Android accepts window features only before content is added, so this must run before
        // the returned layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_image_grid;
    }

    @Override
    public void initView() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_circle_title);
        titleView.setText("相册");
        sendView = (TextView) findViewById(R.id.tv_send);
        sendView.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.gridview);
        photoNum = getIntent().getIntExtra("photoNum", 0);
        albumHelper = AlbumHelper.getHelper();
        albumHelper.init(getApplicationContext());
        // Unchecked cast of the serialized extra; whatever arrives, including null, goes straight
        // into the adapter.
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_LIST);
        button = (Button) findViewById(R.id.bt);
        button.setOnClickListener(new ImageGridConfirmListener(this));
        adapter = new ImageGridAdapter(
                ImageGridActivity.this, imageItems,
                handler, photoNum);
        gridView.setAdapter(adapter);
        // The callback is attached after the adapter is created and set on the grid.
        adapter.setTextCallback(new ImageGridTextCallback(this));
        gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The back listener is bound here, while initListener is left empty.
        backView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is the only id this listener handles; it closes the screen without returning a
            // result.
            case R.id.tv_back: {
                finish();
                break;
            }
        }
    }

}
