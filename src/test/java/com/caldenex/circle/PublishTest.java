/*
 * Robolectric tests of the post-publishing form. A fake MediaStore provider lists two photos from
 * a DCIM/album folder. The main test adds one camera photo, picks two photos through the album and
 * image-grid screens, removes one, fails both form length checks, chooses a topic and submits.
 * Bimp's static lists hold the chosen photos across activities, and the publish activity is paused
 * and restarted around the album screens so it reloads them. The second test checks that a refused
 * post keeps the form open.
 */
package com.caldenex.circle;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.circle.activity.CirAlbumActivity;
import com.caldenex.circle.activity.ImageGridActivity;
import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.circle.util.Bimp;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post with a camera photo and album photos, one removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PublishTest {

    /**
     * This field is static because Robolectric creates the Photos provider itself; setUp assigns
     * it before the provider is registered.
     */
    private static File album;

    /** The device's MediaStore: two photos in the "Camera" folder. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The query ignores uri, selection and sort order, and returns the same two rows for
            // any query. addRow fills columns by position, so the projection must have exactly
            // four columns, otherwise MatrixCursor throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 2; i++) {
                cursor.addRow(new Object[]{"" + i, "7", "Camera", new File(album, "p" + i + ".jpg").getPath()});
            }
            return cursor;
        }

        /** Scanning a file (as a file:// camera output is scanned on start) gives its Uri back. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers any call by returning a file Uri for the path given in arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.login();
        // Both files hold PNG bytes despite their .jpg names.
        album = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/album");
        album.mkdirs();
        write(new File(album, "p1.jpg"));
        write(new File(album, "p2.jpg"));
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(DetailTest.PNG);
        }
    }

    private static void tapDialogItem(String title) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view in the latest dialog whose text matches; it fails with
        // IndexOutOfBoundsException if there is none.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static GridView photos(Activity activity) {
        return (GridView) activity.findViewById(R.id.noScrollgridview);
    }

    @Test
    public void publishWithACameraPhotoAndAlbumPhotosOneRemoved() throws Exception {
        // The circle carries two child topics, 11 and 12; the submitted post must end up in 12.
        CirTagInfo circle = new Gson().fromJson("{\"id\":\"1\",\"forum_name\":\"减肥\",\"child\":"
                + "[{\"id\":\"11\",\"forum_name\":\"晒体重\"},{\"id\":\"12\",\"forum_name\":\"减肥食谱\"}]}", CirTagInfo.class);
        ActivityController<PublishCardActivity> controller = Robolectric.buildActivity(PublishCardActivity.class,
                new Intent().putExtra("forum_id", "1").putExtra("content", circle)).setup();
        PublishCardActivity publish = controller.get();

        // With no photos yet, position 0 is the add-photo cell.
        photos(publish).performItemClick(null, 0, 0);
        tapDialogItem("拍照");
        Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the image file at the output path the camera intent asked for, before the result
        // is delivered.
        write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // One bitmap plus the add cell make 2 grid children.
        TestSupport.waitFor(() -> Bimp.bmp.size() == 1 && photos(publish).getChildCount() == 2);

        // After one photo, the add cell has moved to position 1.
        photos(publish).performItemClick(null, 1, 1);
        tapDialogItem("从相册中选择");
        CirAlbumActivity albums = Robolectric.buildActivity(CirAlbumActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        // Pausing and stopping the publish screen here, then restarting it after the picker
        // finishes, reproduces it going to the background while the album screens are in front.
        controller.pause().stop();
        GridView buckets = (GridView) albums.findViewById(R.id.gridview);
        // Both photos share the "Camera" bucket, so there is one album.
        assertEquals(1, buckets.getAdapter().getCount());
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        GridView images = (GridView) grid.findViewById(R.id.gridview);
        images.getChildAt(0).findViewById(R.id.image).performClick();
        images.getChildAt(1).findViewById(R.id.image).performClick();
        Button done = (Button) grid.findViewById(R.id.bt);
        // The button counts the two selected images.
        assertEquals("完成(2)", done.getText().toString());
        done.performClick();
        assertTrue(grid.isFinishing());
        controller.restart().resume();
        // Three bitmaps plus the add cell make 4 children.
        TestSupport.waitFor(() -> Bimp.bmp.size() == 3 && photos(publish).getChildCount() == 4);

        photos(publish).getChildAt(1).findViewById(R.id.item_delete_img).performClick();
        TestSupport.waitFor(() -> photos(publish).getChildCount() == 3);
        // Removing the photo at position 1 leaves 2 entries in Bimp.drr and 3 grid children.
        assertEquals(2, Bimp.drr.size());

        EditText title = (EditText) publish.findViewById(R.id.ed_publish_title);
        EditText content = (EditText) publish.findViewById(R.id.ed_publish_content);
        title.setText("减肥");
        content.setText("每天走一万步");
        publish.findViewById(R.id.tv_commit).performClick();
        // "减肥" has 2 characters, under the 4-character minimum.
        assertEquals("帖子标题4-25个字", ShadowToast.getTextOfLatestToast());
        title.setText("我的减肥午餐");
        publish.findViewById(R.id.tv_commit).performClick();
        // "每天走一万步" has 6 characters, under the 10-character minimum.
        assertEquals("帖子内容10-700个字", ShadowToast.getTextOfLatestToast());
        content.setText("abc鸡胸肉配西兰花，少油少盐");
        assertEquals("14/700", ((TextView) publish.findViewById(R.id.tv_count)).getText().toString());
        ((GridView) publish.findViewById(R.id.scrol_grid_view)).performItemClick(null, 2, 2);
        publish.findViewById(R.id.tv_commit).performClick();
        TestSupport.waitFor(publish::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = backend.store.first("circle_posts", "title", "我的减肥午餐");
        assertEquals("12", post.get("forum_id"));
        // The two photos left after the removal are uploaded.
        assertEquals(2, ((List<?>) post.get("img")).size());
        controller.destroy();
    }

    @Test
    public void refusedPostKeepsTheFormOpenWithTheServersReason() throws Exception {
        PublishCardActivity publish = Robolectric.buildActivity(PublishCardActivity.class,
                new Intent().putExtra("forum_id", "404")).setup().get();
        ((EditText) publish.findViewById(R.id.ed_publish_title)).setText("没有话题的帖子");
        ((EditText) publish.findViewById(R.id.ed_publish_content)).setText("这个帖子没有选择任何话题");
        publish.findViewById(R.id.tv_commit).performClick();
        TestSupport.waitFor(() -> "请选择话题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        // The refusal is only a toast: the form stays open and no post row exists.
        assertTrue(backend.store.table("circle_posts").isEmpty());
    }
}
