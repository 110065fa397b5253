/*
 * Tests the circle screens against posts inserted directly into the backend store. post builds a
 * post row for a forum id, and titleAt and posts skip the list's header and footer rows so that
 * indices count posts only. The first test checks that the hot list puts the liked post first,
 * then checks the second tab's list and its topic filter. The second test opens one circle from
 * the home grid and pages through its posts until the eleventh loads.
 */
package com.caldenex.circle;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.circle.activity.CircleActivity;
import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.common.zrcListView.ZrcListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Circle home with its tabs and topic filter, and one circle's post list. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    private Backend backend;
    private String me;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        me = TestSupport.login().getUserid();
    }

    /**
     * Every post gets the same fixed time, no images, elite "0" and zero shares, so list order
     * cannot come from the time. The content is built from the title.
     */
    static Map<String, Object> post(Backend backend, String uid, String forumId, String title) {
        return backend.store.insert("circle_posts", Store.row("forum_id", forumId, "uid", uid, "title", title,
                "content", title + "的内容", "img", new ArrayList<String>(), "elite", "0", "share_num", 0,
                "time", "1500000000"));
    }

    private static String titleAt(ZrcListView list, int i) {
        // The adapter counts header views before the posts, so i is shifted past them.
        return ((SingleCircle) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getTitle();
    }

    private static int posts(ZrcListView list) {
        // Header and footer rows are subtracted so only posts are counted: 3 posts with one header
        // and one footer give an adapter count of 5 and a result of 3.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void homeTabsShowHotPostsThenACircleFilteredByTopic() throws Exception {
        post(backend, me, "11", "晒体重第一天");
        Map<String, Object> hot = post(backend, me, "21", "育儿经验");
        post(backend, me, "12", "减肥食谱分享");
        // One like on the 育儿经验 post makes it the hottest, so it comes first in the hot list.
        backend.store.insert("circle_likes", Store.row("post_id", hot.get("id"), "uid", me));
        final CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // Tags load asynchronously. The tab and grid checks below expect all four.
        TestSupport.waitFor(() -> CircleActivity.getTagInfos(activity).size() == 4);
        final ZrcListView hotList = (ZrcListView) activity.findViewById(R.id.list_view);
        TestSupport.waitFor(() -> posts(hotList) == 3);
        assertEquals("育儿经验", titleAt(hotList, 0));

        activity.findViewById(R.id.tv_circle_jf).performClick();
        TestSupport.idle();
        // The second tab's content is fragment 1 in the activity's fragment manager.
        View jf = activity.getSupportFragmentManager().getFragments().get(1).getView();
        final ZrcListView list = (ZrcListView) jf.findViewById(R.id.list_view);
        TestSupport.waitFor(() -> posts(list) == 2);
        GridView tags = (GridView) jf.findViewById(R.id.gv_circle_tag);
        assertEquals(4, tags.getAdapter().getCount());
        // Clicking tag position 1 narrows the list to the single post 晒体重第一天, and the post count
        // label follows.
        tags.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> posts(list) == 1);
        assertEquals("晒体重第一天", titleAt(list, 0));
        assertEquals("1", ((TextView) jf.findViewById(R.id.tv_post_num)).getText().toString());
    }

    @Test
    public void circleEntryOpensTheWeightLossGroupWhichPagesItsPosts() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Eleven posts go to forum 13 and one to forum 22, so the group opened below reports a
            // total of 11.
            post(backend, me, i < 11 ? "13" : "22", "打卡" + i);
        }
        CircleActivity home = Robolectric.buildActivity(CircleActivity.class).setup().get();
        TestSupport.waitFor(() -> CircleActivity.getTagInfos(home).size() == 4);
        // The test switches to the second tab and back to the first, then reads fragment 0's grid
        // with its four children laid out.
        home.findViewById(R.id.tv_circle_jf).performClick();
        home.findViewById(R.id.tv_circle_rm).performClick();
        TestSupport.idle();
        GridView circles = (GridView) home.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.gv_circle_tag);
        assertEquals(4, circles.getChildCount());
        circles.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReduceWeightActivity.class.getName(), intent.getComponent().getClassName());

        ReduceWeightActivity group = Robolectric.buildActivity(ReduceWeightActivity.class, intent).setup().get();
        final ZrcListView list = (ZrcListView) group.findViewById(R.id.list_view);
        // The first page holds ten of the eleven posts, while the total label already reads 11.
        TestSupport.waitFor(() -> posts(list) == 10);
        assertEquals("话题   11", ((TextView) group.findViewById(R.id.tv_post_num)).getText().toString());
        assertEquals("减肥", ((TextView) group.findViewById(R.id.tv_circle_title)).getText().toString());
        // A simulated second runs pending main-looper work before the scrolling starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The list scrolls half its height at a time until the last row is visible. The next page
        // then brings in the eleventh post.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight() / 2);
            TestSupport.idle();
        }
        TestSupport.waitFor(() -> posts(list) == 11);
        // The first post inserted, 打卡0, comes last, at index 10.
        assertEquals("打卡0", titleAt(list, 10));
    }
}
