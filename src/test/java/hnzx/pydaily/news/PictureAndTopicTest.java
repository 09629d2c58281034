/*
 * Opens a picture set and a special topic from rows of the 本地 column, and checks the video page on
 * its own. openFromLocalColumn builds MainActivity, switches to page 1 and, on each poll, scrolls
 * every page's list to its end until the title row is bound. It then taps the row and returns the
 * started screen. Share links, intent extras and the comment count are checked against user 11 and
 * album 501.
 */
package hnzx.pydaily.news;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.news.NewsUi.shows;
import static hnzx.pydaily.news.NewsUi.tap;
import static hnzx.pydaily.news.NewsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.mine.LoginActivity;
import standin.ApiServer;

/** A picture set and a special topic, opened from the 本地 column; and the video page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class PictureAndTopicTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    private static <T extends android.app.Activity> T openFromLocalColumn(String title, Class<T> type) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // More than one page must exist before page 1 can be selected.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        waitFor(() -> {
            // scrolled down to the row
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerview);
                // Each poll scrolls every pager child's list to its last item so that rows further
                // down get bound; each child is expected to hold a recyclerview with an adapter.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return NewsUi.text(pager, title) != null;
        });
        // The tap lands on the first clickable view at or above the title text.
        tap(pager, title);
        return next(main, type);
    }

    @Test
    public void pictureSetSwipesIsCollectedCommentedAndShared() throws Exception {
        NewsPictureDetailsActivity set = openFromLocalColumn("图集：城市新貌", NewsPictureDetailsActivity.class);
        TextView index = set.findViewById(R.id.index);
        waitFor(() -> "1/3".equals(index.getText().toString()));
        ((ViewPager) set.findViewById(R.id.pager)).setCurrentItem(1);
        // The index is read right after setCurrentItem, with no wait: page 1 of 3 shows as 2/3.
        assertEquals("2/3", index.getText().toString());
        assertTrue(texts(set.getWindow().getDecorView()).contains("夜色中的体育中心"));

        CheckedTextView collect = set.findViewById(R.id.collect);
        collect.performClick();
        // Collecting while logged out leads to LoginActivity; after logIn(11) collect and
        // uncollect both go through.
        next(set, LoginActivity.class);
        TestSupport.logIn(11);
        collect.performClick();
        waitFor(collect::isChecked);
        collect.performClick();
        waitFor(() -> !collect.isChecked());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.shuo).performClick();
        NewsUi.idle();
        TestSupport.sendComment("拍得真美");
        // With no comments before, the sent comment raises the count to 1.
        waitFor(() -> "1".equals(set.pinglun.getText().toString()));

        // the share link keeps the set's own query
        shadowOf(set.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        set.findViewById(R.id.shareTop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        Intent send = shadowOf(set).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link ends with albumid=501 and suid=11, the id of the logged-in user.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://wap.news.example/news/atlas?albumid=501&suid=11"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void specialTopicShowsItsGroupsAndHeaderGrid() throws Exception {
        // a long first group (政务服务, articletype 17), so the jump moves its rows off the screen
        for (JSONObject topic : ApiServer.records("get.project.detial")) {
            // Eight copies of the first row are added to the first group of each topic record,
            // making that group eight rows longer.
            JSONArray first = topic.getJSONArray("column").getJSONObject(0).getJSONArray("news");
            for (int i = 0; i < 8; i++) {
                first.add(first.getJSONObject(0).clone());
            }
        }
        ProjectDetialActivity topic = openFromLocalColumn("专题：全民健身月", ProjectDetialActivity.class);
        View page = topic.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("如何预约社区健身指导？"));
        String shown = texts(page);
        for (String s : new String[]{"全民健身月", "政务服务", "赛事动态", "健身场馆免费开放时间公布"}) {
            assertTrue(s, shown.contains(s));
        }
        // the grid's second column brings its group to the top, past the first group's rows
        GridView grid = page.findViewById(R.id.gridview);
        // Position 1 is the grid's second item, and clicking it must bring the picture row of that
        // item's group into view.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // text only finds views that are attached and VISIBLE, so the wait ends once the row is on
        // screen.
        waitFor(() -> NewsUi.text(page, "图集：城市新貌") != null);
        tap(page, "图集：城市新貌");
        Intent opened = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewsPictureDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The row opens NewsPictureDetailsActivity with CONNECT_ID 501, the same album as in the
        // share link above.
        assertEquals(501, opened.getIntExtra(BaseConstant.CONNECT_ID, 0));
    }

    @Test
    public void videoPageShowsItsContentAfterThreeSeconds() {
        // The activity is built with no intent extras, and three seconds of main-looper time must
        // be enough for its state-0 view to show.
        NewsVideoDetailsActivity video = Robolectric.buildActivity(NewsVideoDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shows(video.mMultiStateView, 0));
    }
}
