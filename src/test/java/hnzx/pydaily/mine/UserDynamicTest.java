/*
 * Tests the user's dynamics feed and the screens it opens: a post, a comment on news, a comment on
 * someone's post, and the likers grid. Helpers find items by their text in the adapters (position
 * for feed rows, group for a post's comments), so the tests do not depend on order. tapGroup, yes
 * and pullUp reproduce the taps and the drag a user would make. Each screen is built from the
 * intent its parent started, through UserCentre.next or assertStarted, so extras arrive as they
 * would in the app.
 */
package hnzx.pydaily.mine;

import static hnzx.pydaily.TestSupport.logIn;
import static hnzx.pydaily.TestSupport.sendComment;
import static hnzx.pydaily.TestSupport.withText;
import static hnzx.pydaily.mine.UserCentre.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.DialogSureDynamic;
import hnzx.pydaily.pulltorefresh.PullToRefreshLayout;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import standin.ApiServer;

/** The user dynamics, from the "me" tab's dynamics row. */
@RunWith(RobolectricTestRunner.class)
public class UserDynamicTest {

    /**
     * Title of member 1's own post; the tests find its feed row by this text.
     */
    static final String POST = "小区门口的路灯坏了好几天，晚上出门很不方便，希望有关部门尽快修一修。";

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void feedLikeCommentReplyReportAndDelete() throws Exception {
        MainActivity main = UserCentre.meTab(1);
        main.findViewById(R.id.myDynamic).performClick();
        ActivityUserDynamic feed = next(main, ActivityUserDynamic.class);
        // The feed loads after the screen is built, so the test waits until the post's row exists.
        TestSupport.idleUntil(() -> position(feed, POST) >= 0);

        // the post's detail: a like, then a second one
        feed.mAdapter.getView(position(feed, POST), null, feed.mListView).findViewById(R.id.layout3).performClick();
        ActivityUserDynamicIshow post = next(feed, ActivityUserDynamicIshow.class);
        TestSupport.idleUntil(() -> post.mAdapter.getGroupCount() == 1 && TestSupport.answered());
        // The post starts with one like. The first tap raises it to 2, and a second tap is refused
        // with a toast.
        assertEquals("1", post.zan_num3.getText().toString());
        post.zan_num3.performClick();
        TestSupport.idleUntil(() -> "2".equals(post.zan_num3.getText().toString()));
        post.zan_num3.performClick();
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());

        // a comment, and a reply to the other user's comment
        withText(post.getWindow().getDecorView(), "写评论...").performClick();
        sendComment("我也反映过，物业说这周修。");
        // The post already had one comment, so the new one makes two groups.
        TestSupport.idleUntil(() -> post.mAdapter.getGroupCount() == 2);
        tapGroup(post.contenView, group(post, "我家楼下也是，晚上走路要打手电。"));
        // Tapping a comment opens a dialog whose reply, report and delete buttons the test uses
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        sendComment("谢谢提醒");
        // The reply is stored as a child of the comment it answers.
        TestSupport.idleUntil(() -> post.mAdapter.getChildrenCount(group(post, "我家楼下也是，晚上走路要打手电。")) == 1);

        // report the other user's comment
        tapGroup(post.contenView, group(post, "我家楼下也是，晚上走路要打手电。"));
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        DiscussReportActivity report = next(post, DiscussReportActivity.class);
        report.findViewById(R.id.report).performClick();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());

        // delete the own comment, then the post itself; the feed no longer has it
        tapGroup(post.contenView, group(post, "我也反映过，物业说这周修。"));
        // Deleting the member's own comment leaves only the other user's comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.delect).performClick();
        TestSupport.idleUntil(() -> post.mAdapter.getGroupCount() == 1);
        // jiantou3 opens the post's own menu. Delete asks for confirmation through a
        // DialogSureDynamic, and idling attaches that dialog before yes looks for it.
        post.jiantou3.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        yes(post);
        TestSupport.idleUntil(post::isFinishing);
        // The result is handed back to the feed by hand. The feed then reloads without the post,
        // and the count above zero shows the reload finished instead of the feed being empty.
        shadowOf(feed).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), null);
        TestSupport.idleUntil(() -> position(feed, POST) < 0 && feed.mAdapter.getCount() > 0);
    }

    @Test
    public void commentDynamicsOnNewsAndPosts() throws Exception {
        logIn(1);
        ActivityUserDynamic feed = Robolectric.buildActivity(ActivityUserDynamic.class).setup().get();
        TestSupport.idleUntil(() -> position(feed, "市政府召开全市经济工作会议") >= 0 && position(feed, "周末带孩子去公园放风筝，天气真好！") >= 0);

        // a news comment: a like, a reply, then deleting it
        feed.mAdapter.getView(position(feed, "市政府召开全市经济工作会议"), null, feed.mListView).findViewById(R.id.layout1).performClick();
        // The controller is kept so the screen can be recreated later on.
        ActivityController<ActivityUserDynamicNews> newsScreen = Robolectric.buildActivity(ActivityUserDynamicNews.class,
                UserCentre.assertStarted(feed, ActivityUserDynamicNews.class)).setup();
        ActivityUserDynamicNews news = newsScreen.get();
        TestSupport.idleUntil(() -> news.mAdapter.getCount() == 1 && news.comment1.getText().toString().equals("讲得很实在，支持！")
                && TestSupport.answered());
        news.zan_num1.performClick();
        // Liking raises the count to 1 and makes the liker avatar row visible.
        TestSupport.idleUntil(() -> "1".equals(news.zan_num1.getText().toString()) && news.mHeadImgLayout.getVisibility() == View.VISIBLE);
        news.zan_num1.performClick();
        assertEquals("您已经点过赞了！", ShadowToast.getTextOfLatestToast());
        news.newscomment.performClick();
        sendComment("一起努力");
        TestSupport.idleUntil(() -> news.mAdapter.getCount() == 2);
        news.jiantou1.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a rotation while it asks closes the question, whose answer stayed with the old screen
        newsScreen.recreate();
        ActivityUserDynamicNews turned = newsScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // No confirm fragment survives the recreate, so the delete has to be asked again on the
        // new screen.
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogSureDynamic));
        // The recreated screen loads its two comments again before the menu is used.
        TestSupport.idleUntil(() -> turned.mAdapter.getCount() == 2 && TestSupport.answered());
        turned.jiantou1.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        yes(turned);
        // Confirming the delete of the news comment closes its screen.
        TestSupport.idleUntil(turned::isFinishing);

        // a comment on someone's post: a like and a reply
        feed.mAdapter.getView(position(feed, "周末带孩子去公园放风筝，天气真好！"), null, feed.mListView).findViewById(R.id.layout2).performClick();
        ActivityUserDynamicIshowComment comment = next(feed, ActivityUserDynamicIshowComment.class);
        TestSupport.idleUntil(() -> comment.mAdapter.getCount() == 1 && comment.mGridAdapter.getCount() == 1 && TestSupport.answered());
        comment.zan_num1.performClick();
        // The like raises the count from 1 to 2 and adds the liker's avatar to the grid.
        TestSupport.idleUntil(() -> "2".equals(comment.zan_num1.getText().toString()) && comment.mGridAdapter.getCount() == 2);
        comment.newscomment.performClick();
        sendComment("好呀");
        TestSupport.idleUntil(() -> comment.mAdapter.getCount() == 2);
    }

    @Test
    public void likersOpenTheLikersOwnDynamics() throws Exception {
        logIn(1);
        ActivityUserDynamic feed = Robolectric.buildActivity(ActivityUserDynamic.class).setup().get();
        TestSupport.idleUntil(() -> position(feed, POST) >= 0);
        feed.mAdapter.getView(position(feed, POST), null, feed.mListView).findViewById(R.id.layout3).performClick();
        ActivityUserDynamicIshow post = next(feed, ActivityUserDynamicIshow.class);
        TestSupport.idleUntil(() -> post.mGridAdapter.getCount() == 1);

        post.mHeadView.findViewById(R.id.head_jiantou).performClick();
        ActivityUserDynamicHead likers = next(post, ActivityUserDynamicHead.class);
        // Tapping grid position 0 opens the first liker's own dynamics.
        likers.gridview.performItemClick(null, 0, 0);
        ActivityUserDynamic other = next(likers, ActivityUserDynamic.class);
        TestSupport.idleUntil(() -> position(other, "周末带孩子去公园放风筝，天气真好！") >= 0);
        // Every item in the opened feed belongs to user 41, the liker.
        for (GetActivestatesListBean d : other.mAdapter.getList()) {
            assertEquals(41, d.userid);
        }
        assertEquals("小明", other.userName.getText().toString());

        // the avatars in the post's liker row and beside a comment open the same user's dynamics
        post.mGridAdapter.getView(0, null, post.gridview_head).findViewById(R.id.img).performClick();
        // Both avatar taps start a screen with userid 41 in the extras.
        assertEquals(41, shadowOf(post).getNextStartedActivity().getIntExtra("userid", 0));
        post.mAdapter.getGroupView(0, false, null, post.contenView).findViewById(R.id.head).performClick();
        assertEquals(41, shadowOf(post).getNextStartedActivity().getIntExtra("userid", 0));
    }

    @Test
    public void commentsLoadPageByPage() throws Exception {
        // Adds twelve comments to the server's comment list before the post opens. With the
        // existing comment that makes 13: the first page shows 10, and pulling up loads the other
        // 3.
        for (int i = 0; i < 12; i++) {
            JSONObject c = JSONObject.parseObject("{\"sourceid\": 521, \"newsid\": \"521\", \"userid\": 41, \"username\": \"小明\","
                    + " \"support\": 0, \"discusstime\": \"2024-05-07 08:00:00\", \"parentcomment\": []}");
            c.put("commentid", String.valueOf(700 + i));
            c.put("comment", "第" + (i + 1) + "条评论");
            ApiServer.records("get.interact.commentlistv1").add(c);
        }
        logIn(1);
        ActivityUserDynamic feed = Robolectric.buildActivity(ActivityUserDynamic.class).setup().get();
        TestSupport.idleUntil(() -> position(feed, POST) >= 0);
        feed.mAdapter.getView(position(feed, POST), null, feed.mListView).findViewById(R.id.layout3).performClick();
        ActivityUserDynamicIshow post = next(feed, ActivityUserDynamicIshow.class);
        TestSupport.idleUntil(() -> post.mAdapter.getGroupCount() == 10);
        pullUp(post.refreshView, post.contenView);
        TestSupport.idleUntil(() -> post.mAdapter.getGroupCount() == 13);
    }

    /**
     * Returns -1 when no row has the title, so callers can wait either for a row to appear or for
     * it to disappear.
     */
    static int position(ActivityUserDynamic feed, String title) {
        for (int i = 0; i < feed.mAdapter.getCount(); i++) {
            if (title.equals(feed.mAdapter.getList().get(i).title)) return i;
        }
        return -1;
    }

    /**
     * Throws instead of returning -1, because callers use the index directly.
     */
    static int group(ActivityUserDynamicIshow post, String comment) {
        for (int i = 0; i < post.mAdapter.getGroupCount(); i++) {
            if (comment.equals(post.mAdapter.getGroup(i).comment)) return i;
        }
        throw new AssertionError("no comment " + comment);
    }

    static void tapGroup(ExpandableListView list, int group) {
        // ExpandableListView clicks take flat positions, so the group index is packed and
        // converted first. Idling lets the comment dialog show.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "yes" in the confirm dialog that is showing. */
    static void yes(android.support.v4.app.FragmentActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a DialogSureDynamic is tapped; any other fragment is passed over.
            if (f instanceof DialogSureDynamic) f.getView().findViewById(R.id.yes).performClick();
        }
    }

    /** Waits for the last refresh to settle, scrolls the list to its end and drags the finger up over the pull-to-refresh layout. */
    static void pullUp(PullToRefreshLayout layout, ExpandableListView list) {
        // Scrolls to the last item so the drag counts as a pull-up at the end. The one-second idle
        // lets the previous refresh settle first.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px above the bottom and moves up in ten steps of 60 px, 10 ms
        // apart. It is released 600 px higher at t + 200 ms.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
