/*
 * Robolectric tests of the circle post detail screen, run against an in-process backend store.
 * setUp seeds one post with three stored images, two likes, one top-level reply and three nested
 * replies under it. open() reaches the detail screen the way a reader does: it clicks the post in
 * the circle list and launches the intent that click recorded. Each test then acts on views and
 * checks both the screen (texts, child counts, toasts) and the rows the backend wrote. waitFor
 * waits for loads that finish asynchronously; idle lets queued UI work run between a click and the
 * check that depends on it.
 */
package com.caldenex.circle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.activity.MyCollectionActivity;
import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.circle.activity.ZoomPhotoActivity;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.mine.activity.CenterMessageActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post detail: header, replies, reply, like, favourite, full-screen photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DetailTest {

    /** A 2x2 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");

    private Backend backend;
    /**
     * Id of the logged-in user; the replies, likes and favourites the screen sends are looked up
     * in the store by this uid.
     */
    private String me;
    /**
     * The poster, who is also one of the two likers and the user the top-level reply is addressed
     * to.
     */
    private String author;
    /**
     * The post row; its id ties the likes, replies and images to it, and its "img" list is filled
     * in setUp.
     */
    private Map<String, Object> post;
    /**
     * The only top-level reply (empty parent_id); every nested reply stores its id as parent_id.
     */
    private Map<String, Object> floor;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        me = TestSupport.login().getUserid();
        author = user("小李");
        String other = user("小王");
        post = CircleTest.post(backend, author, "11", "第一周减了两斤");
        List<String> images = new ArrayList<>();
        // Each image is a row in circle_images holding the PNG bytes, and its URL ends with that
        // row's generated id.
        for (int i = 0; i < 3; i++) {
            images.add("http://api.circle.example/index.php/forum/upload/"
                    + backend.store.insert("circle_images", Store.row("bytes", PNG)).get("id") + ".jpg");
        }
        post.put("img", images);
        // Two likes give the "等2人赞过" text and two avatar children in lin_11.
        like(author);
        like(other);
        // An empty parent_id makes this reply a top-level floor.
        floor = reply(other, "", author, "加油");
        // Senders alternate author, other, author for i = 0, 1, 2, all addressed to other. With
        // the floor this makes 4 replies in total, and the three nested ones are enough to trigger
        // folding.
        for (int i = 0; i < 3; i++) {
            reply(i % 2 == 0 ? author : other, (String) floor.get("id"), other, "谢谢" + i);
        }
    }

    private String user(String name) {
        // Inserts a bare user with an empty avatar and returns the generated id.
        return (String) backend.store.insert("users", Store.row("accountstr", name, "avatar", "", "sex", "1")).get("id");
    }

    private void like(String uid) {
        backend.store.insert("circle_likes", Store.row("post_id", post.get("id"), "uid", uid));
    }

    private Map<String, Object> reply(String uid, String parent, String to, String content) {
        // Every reply shares one fixed time. The whole inserted row is returned so callers can
        // read its generated id.
        return backend.store.insert("circle_replies", Store.row("post_id", post.get("id"), "parent_id", parent,
                "uid", uid, "to_uid", to, "content", content, "time", "1500000000"));
    }

    /** Opens the post from its row in the circle's list, as a reader does. */
    private CardDetailActivity open() throws Exception {
        // The list screen only needs the circle's id and name, so a minimal CirTagInfo is parsed
        // and passed as the "mlist" extra.
        CirTagInfo circle = new Gson().fromJson("{\"id\":\"1\",\"forum_name\":\"减肥\"}", CirTagInfo.class);
        ReduceWeightActivity group = Robolectric.buildActivity(ReduceWeightActivity.class,
                new Intent().putExtra("mlist", circle)).setup().get();
        ZrcListView list = (ZrcListView) group.findViewById(R.id.list_view);
        // Both conditions are needed: the loaded post list can hold the post before the ListView
        // has laid out its children, and clicking child 0 only works once they exist.
        TestSupport.waitFor(() -> ReduceWeightActivity.getPostList(group).size() == 1 && list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        // Under Robolectric the click only records the intent, so the test builds the detail
        // activity from it itself.
        Intent intent = shadowOf(group).getNextStartedActivity();
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        // The screen is ready only once both the post detail and its one top-level reply have
        // loaded.
        TestSupport.waitFor(() -> CardDetailActivity.getReplyList(detail).size() == 1
                && CardDetailActivity.getCircleDetail(detail) != null);
        return detail;
    }

    /**
     * Returns the first laid-out row that has a nested-reply container, which is the floor's row.
     * It throws AssertionError when no such row is on screen yet.
     */
    private static View replyRow(CardDetailActivity detail) {
        ListView list = CardDetailActivity.getListView(detail);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.gv_reply_two) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no reply row");
    }

    @Test
    public void detailShowsThePostLikersAndRepliesWithNestedRepliesFolded() throws Exception {
        CardDetailActivity detail = open();
        View root = detail.getWindow().getDecorView();
        assertEquals("第一周减了两斤", text(root, R.id.tv_content_title));
        assertEquals("小李", text(root, R.id.tv_send_card_name));
        assertEquals("等2人赞过", text(root, R.id.tv_dianzan_num));
        assertEquals(2, ((LinearLayout) root.findViewById(R.id.lin_11)).getChildCount());
        assertEquals(3, ((LinearLayout) root.findViewById(R.id.lin_card_img)).getChildCount());
        // Total reply count, traced: 1 floor plus 3 nested = 4.
        assertEquals("4", text(root, R.id.tv_reamrk));

        ViewGroup nested = (ViewGroup) replyRow(detail).findViewById(R.id.gv_reply_two);
        // Folded state shows 3 children: two nested replies plus a toggle row at index 2. The
        // toggle's "剩余1条" is 3 replies minus the 2 shown.
        assertEquals(3, nested.getChildCount());
        TextView expand = (TextView) nested.getChildAt(2).findViewById(R.id.tv_expand);
        assertEquals("展开剩余1条回复↓", expand.getText().toString());
        expand.performClick();
        // Without idling, the adapter has not re-rendered and the child count would still be 3.
        TestSupport.idle();
        // Expanded state shows all three replies, with the toggle moved to index 3 and offering to
        // collapse.
        assertEquals(4, nested.getChildCount());
        expand = (TextView) nested.getChildAt(3).findViewById(R.id.tv_expand);
        assertEquals("收起回复↑", expand.getText().toString());
        expand.performClick();
        TestSupport.idle();
        assertEquals(3, nested.getChildCount());
    }

    @Test
    public void replyToThePostToAFloorAndInsideAFloor() throws Exception {
        CardDetailActivity detail = open();
        EditText input = (EditText) detail.findViewById(R.id.ed_text);
        // An empty input is rejected with a toast; nothing is sent.
        detail.findViewById(R.id.bt_send).performClick();
        assertEquals("回复的内容不能为空~", ShadowToast.getTextOfLatestToast());

        input.setText("写得好");
        detail.findViewById(R.id.bt_send).performClick();
        // A reply to the post itself becomes a second top-level row.
        TestSupport.waitFor(() -> CardDetailActivity.getReplyList(detail).size() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> mine = backend.store.where("circle_replies", "uid", me);
        assertEquals("", mine.get(0).get("parent_id"));
        // Replying to the post writes one message row for the post's author.
        assertEquals(1, backend.store.where("circle_messages", "uid", author).size());

        TestSupport.idle();
        // tv_reply on the floor row points the input at that floor, which the hint reports as
        // "回复1楼".
        replyRow(detail).findViewById(R.id.tv_reply).performClick();
        TestSupport.idle();
        assertEquals("回复1楼", input.getHint().toString());
        input.setText("同意");
        detail.findViewById(R.id.bt_send).performClick();
        TestSupport.waitFor(() -> backend.store.where("circle_replies", "uid", me).size() == 2);
        // The second reply hangs under the floor because its parent_id is the floor's id.
        assertEquals(floor.get("id"), backend.store.where("circle_replies", "uid", me).get(1).get("parent_id"));

        // The floor now holds 4 children, but the container still shows 3 rows because it is
        // folded. Child 0 is therefore the first nested reply, which was sent by the author (i =
        // 0).
        TestSupport.waitFor(() -> CardDetailActivity.getReplyList(detail).get(0).getChild().size() == 4
                && ((ViewGroup) replyRow(detail).findViewById(R.id.gv_reply_two)).getChildCount() == 3);
        ((ViewGroup) replyRow(detail).findViewById(R.id.gv_reply_two)).getChildAt(0).performClick();
        TestSupport.idle();
        // Tapping a nested reply targets its sender, so the hint carries the author's name.
        assertEquals("回复小李", input.getHint().toString());
        input.setText("一起加油");
        detail.findViewById(R.id.bt_send).performClick();
        TestSupport.waitFor(() -> backend.store.where("circle_replies", "uid", me).size() == 3);
        Map<String, Object> last = backend.store.where("circle_replies", "uid", me).get(2);
        // A reply inside a floor still stores the floor as its parent, and to_uid holds the sender
        // of the tapped reply.
        assertEquals(floor.get("id"), last.get("parent_id"));
        assertEquals(author, last.get("to_uid"));
    }

    @Test
    public void likeOnceThenFavouriteAndUnfavourite() throws Exception {
        CardDetailActivity detail = open();
        TextView like = (TextView) detail.findViewById(R.id.tv_collection);
        // Waits for the like state the screen loads before it clicks.
        TestSupport.waitFor(() -> CardDetailActivity.getLikeState(detail) == -1);
        like.performClick();
        // Two seeded likes plus the one just sent make 3.
        TestSupport.waitFor(() -> backend.store.where("circle_likes", "post_id", post.get("id")).size() == 3);
        // Each evaluation of this condition clicks again, so the like button may be tapped several
        // times until the toast appears.
        TestSupport.waitFor(() -> CardDetailActivity.getCollectionView(detail) != null
                && "您已点赞哦~".equals(clickAndToast(like)));

        // iv_img opens a popup menu. Its first item toggles the favourite: the first tap adds one
        // row, the second tap removes it.
        detail.findViewById(R.id.iv_img).performClick();
        ListView menu = (ListView) CardDetailActivity.getPopupWindow(detail).getContentView().findViewById(R.id.pop_text);
        TestSupport.idle();
        menu.getChildAt(0).performClick();
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store.where("circle_favorites", "uid", me).size());
        menu.getChildAt(0).performClick();
        TestSupport.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store.where("circle_favorites", "uid", me).isEmpty());
    }

    private static String clickAndToast(View view) {
        // The toast returned may be an earlier one if the click raises none.
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tappedPhotoOpensFullScreenAndPinchZooms() throws Exception {
        CardDetailActivity detail = open();
        ((LinearLayout) detail.findViewById(R.id.lin_card_img)).getChildAt(1).performClick();
        // Clicking the second image (index 1) opens the viewer at position 2 of 3.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ZoomPhotoActivity zoom = Robolectric.buildActivity(ZoomPhotoActivity.class, intent).setup().get();
        assertEquals("2/3", text(zoom, R.id.tv_index));
        // The viewer's page for the tapped photo is taken as the pager's second child.
        ImageView photo = (ImageView) ((ViewGroup) zoom.findViewById(R.id.vp_photo)).getChildAt(1);
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        float before = scale(photo);
        pinch(photo);
        // The pinch widens the finger gap from 100 to 400 px, four times wider, and the test only
        // requires more than 1.5 times the scale.
        assertTrue(scale(photo) > before * 1.5f);
    }

    private static float scale(ImageView view) {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        // Entry 0 of the 3x3 image matrix is the horizontal scale.
        return m[0];
    }

    private static void pinch(View view) {
        // All events share one down time t and are spaced 20 ms apart. No ACTION_UP is ever sent.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps the default id 0; the second pointer needs a distinct id.
        props[1].id = 1;
        for (int step = 0; step <= 10; step++) {
            // Spread grows 50, 65, … 200, so the x values move from 150/250 to 0/400 around x =
            // 200, with y fixed at 300.
            float spread = 50 + step * 15;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 200 - spread;
            coords[1].x = 200 + spread;
            coords[0].y = coords[1].y = 300;
            // Step 0 puts down one finger, step 1 adds pointer index 1 (encoded through the index
            // shift), and steps 2 to 10 move both fingers.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1
                    ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // With a count of 1, the down event uses only props[0] and coords[0].
            int count = step == 0 ? 1 : 2;
            // The remaining arguments are metaState, buttonState, x/y precision 1, and zero for
            // deviceId, edgeFlags, source and flags.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void messageCentreRowMarksTheMessageReadAndOpensItsPost() throws Exception {
        Map<String, Object> row = backend.store.insert("circle_messages", Store.row("uid", me, "post_id", post.get("id"),
                "title", "小王回复了您", "content", "加油", "time", "1500000000", "status", "1"));
        CenterMessageActivity centre = Robolectric.buildActivity(CenterMessageActivity.class).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.list_view);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_unread).getVisibility());
        list.getChildAt(0).performClick();
        // The next activity appears only after the click's work completes, so the status check
        // waits for it.
        TestSupport.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        // row is the map the store returned, so it shows the status change directly.
        assertEquals("0", row.get("status"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_unread).getVisibility());
        Intent intent = shadowOf(centre).getNextStartedActivity();
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> CardDetailActivity.getCircleDetail(detail) != null);
        assertEquals("第一周减了两斤", text(detail, R.id.tv_content_title));
    }

    @Test
    public void deletedPostShowsTheServersReason() throws Exception {
        // Opens the detail screen straight from a post_id extra, without going through the list;
        // the screen is expected to report "帖子不存在".
        Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("post_id", "1")).setup();
        TestSupport.waitFor(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesOpenAPostAndLongPressDeletesAfterConfirming() throws Exception {
        Map<String, Object> second = CircleTest.post(backend, author, "12", "低卡晚餐");
        for (Map<String, Object> p : Arrays.asList(post, second)) {
            // Both posts are favourited by the logged-in user.
            backend.store.insert("circle_favorites", Store.row("post_id", p.get("id"), "uid", me));
        }
        MyCollectionActivity favourites = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.list_view);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        // The first row holds the post inserted second, so the list is not in insertion order.
        assertEquals(second.get("id"), ((SingleCircle) intent.getSerializableExtra("Circle")).getPost_id());

        list.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        // Cancelling the dialog leaves both rows.
        assertEquals(2, list.getAdapter().getCount());
        list.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Confirming deletes the row for the first post, so only the second post's favourite
        // remains.
        assertEquals(second.get("id"), backend.store.where("circle_favorites", "uid", me).get(0).get("post_id"));
    }
}
