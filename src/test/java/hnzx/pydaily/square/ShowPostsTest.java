package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.SquareTabTest.click;
import static hnzx.pydaily.square.SquareTabTest.next;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static hnzx.pydaily.square.SquareTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.goverment.GovermentTabTest;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.responbean.GetInteractListRsp;
import standin.ApiServer;

/** Show posts: feed, publish, hot topics, search, topic detail, post detail, praisers, pictures, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ShowPostsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishPostWithTopicAndPhotoShowsInFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        shows(main, "我秀");
        click(main, "我秀");
        SquareShowActivity feed = open(SquareShowActivity.class);
        shows(feed, "#城市新变化#", "#美食推荐#", "傍晚在江边看到的晚霞特别好看");

        // With no member logged in, the publish button opens the login screen; after logIn(51) the
        // same tap opens the publish screen.
        feed.findViewById(R.id.other).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        TestSupport.logIn(51);
        feed.findViewById(R.id.other).performClick();
        ShowPublishActivity publish = open(ShowPublishActivity.class);
        publish.findViewById(R.id.other).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // pick a topic from the hot topics
        publish.findViewById(R.id.mTopic).performClick();
        // Building ShowHotActivity from the intent publish started for a result, then passing that
        // intent to receiveResult, routes the hot screen's result back to publish with its request
        // code.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        ShowHotActivity hot = Robolectric.buildActivity(ShowHotActivity.class, pick).setup().get();
        shows(hot, "#美食推荐#");
        click(hot, "#美食推荐#");
        assertTrue(hot.isFinishing());
        shadowOf(publish).receiveResult(pick, shadowOf(hot).getResultCode(), shadowOf(hot).getResultIntent());

        // add a photo from the gallery; it is uploaded
        GridView grid = publish.findViewById(R.id.mygridView);
        addPhoto(publish, grid);
        // pathimages is static on ShowPublishActivity, so the wait reads it from the class. A grid
        // count of 2 is one photo plus the cell that addPhoto taps to add another.
        TestSupport.idleUntil(() -> ShowPublishActivity.pathimages.size() == 1 && grid.getCount() == 2);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());

        EditText content = publish.findViewById(R.id.mContent);
        content.append(" 巷子里新开的面馆很好吃");
        publish.findViewById(R.id.other).performClick();
        TestSupport.idleUntil(publish::isFinishing);
        JSONObject post = ApiServer.records("get.interact.list").get(0);
        assertEquals("4", post.getJSONArray("topics").getJSONObject(0).getString("topicid"));
        // The post's first image must be the upload path held in pathimages.
        assertEquals(ShowPublishActivity.pathimages.get(0), post.getJSONArray("image").getString(0));
        // the feed reloads with the new post
        shows(feed, "#美食推荐# 巷子里新开的面馆很好吃", "刚刚");

        // at most nine photos
        ShowPublishActivity again = Robolectric.buildActivity(ShowPublishActivity.class).setup().get();
        GridView grid2 = again.findViewById(R.id.mygridView);
        // The i-th wait expects i uploads in pathimages, so it holds only if the new screen starts
        // with an empty list: after nine adds the size is 9.
        for (int i = 1; i <= 9; i++) {
            addPhoto(again, grid2);
            // The lambda needs an effectively final copy of the loop counter.
            int count = i;
            TestSupport.idleUntil(() -> ShowPublishActivity.pathimages.size() == count);
        }
        // After nine photos, tapping the last cell again only shows the limit toast.
        grid2.performItemClick(null, grid2.getCount() - 1, 0);
        assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());

        // a topic picked after some text keeps the text
        EditText text = again.findViewById(R.id.mContent);
        text.append("今天");
        again.findViewById(R.id.mTopic).performClick();
        // The hot screen's earlier result intent is reused as the reply, so no second hot screen
        // is built.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(hot).getResultIntent());
        assertTrue(text.getText().toString().startsWith("今天"));
    }

    @Test
    public void hotTopicsSearchAndTopicDetail() throws Exception {
        SquareShowActivity feed = Robolectric.buildActivity(SquareShowActivity.class).setup().get();
        shows(feed, "#城市新变化#");
        feed.findViewById(R.id.layoutone).performClick();
        ShowHotActivity hot = open(ShowHotActivity.class);
        shows(hot, "#城市新变化#", "说说你身边的城市变化");
        click(hot, "#城市新变化#");
        ShowTopPicDetailActivity topic = open(ShowTopPicDetailActivity.class);
        shows(topic, "创建者：广场小编", "讨论：1", "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        assertFalse(texts(topic).contains("傍晚在江边看到的晚霞特别好看"));

        // a second page of the topic that fails is asked for again
        for (int i = 1; i <= 24; i++) {
            // Each pass adds a copy of post 501 under ids 601 to 624, which makes 25 posts in the
            // topic; the first page then holds more than 20 items.
            JSONObject post = ApiServer.copy(ApiServer.find(ApiServer.records("get.interact.list"), "sourceid", "501"));
            post.put("sourceid", 600 + i);
            ApiServer.records("get.interact.list").add(post);
        }
        ShowTopPicDetailActivity pages = Robolectric.buildActivity(ShowTopPicDetailActivity.class, topic.getIntent()).setup().get();
        XRecyclerView list = pages.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 20);
        int firstPage = list.getAdapter().getItemCount();
        // The proxy now points at a closed port, so this load-more fails; answered() waits until
        // the failed request has left the queue.
        TestSupport.goOffline();
        GovermentTabTest.loadMore(list);
        TestSupport.idleUntil(TestSupport::answered);
        ApiServer.start();
        GovermentTabTest.loadMore(list);
        // The retry must add exactly the 5 remaining posts, so the failed load must not have moved
        // on to the next page.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == firstPage + 5);

        // search: the keywords, then a key typed a character at a time
        feed.findViewById(R.id.searchLayout).performClick();
        ShowSearchActivity search = open(ShowSearchActivity.class);
        shows(search, "步道", "晚霞");
        EditText key = search.findViewById(R.id.et_search);
        // Two appends make two text changes, one character each, and the search list must follow
        // them.
        key.append("河");
        key.append("边");
        shows(search, "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        assertFalse(texts(search).contains("傍晚在江边看到的晚霞特别好看"));
    }

    @Test
    public void detailPraiseCommentPraisersAndPictures() throws Exception {
        SquareShowActivity feed = Robolectric.buildActivity(SquareShowActivity.class).setup().get();
        shows(feed, "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        click(feed, "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        ShowDetailActivity detail = open(ShowDetailActivity.class);
        shows(detail, "确实，周末也去走走");
        // Praising before login only shows a toast; after logIn(51) the count becomes 1 and the
        // praisers' grid shows one avatar.
        detail.findViewById(R.id.zan).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        TestSupport.logIn(51);
        detail.findViewById(R.id.zan).performClick();
        TextView zan = detail.findViewById(R.id.zan);
        TestSupport.idleUntil(() -> "1".equals(zan.getText().toString()));
        GridView heads = detail.findViewById(R.id.headGridView);
        TestSupport.idleUntil(() -> heads.getCount() == 1);

        // The comment button opens the dialog that sendComment fills in and submits.
        detail.findViewById(R.id.shuo).performClick();
        TestSupport.sendComment("我也常去那里跑步");
        shows(detail, "我也常去那里跑步", "广场达人", "2");

        // the praisers and the pictures
        detail.findViewById(R.id.moreheader).performClick();
        ShowDetailMoreHeaderActivity praisers = open(ShowDetailMoreHeaderActivity.class);
        GridView all = praisers.findViewById(R.id.headGridView);
        TestSupport.idleUntil(() -> all.getCount() == 1);
        // The picture counter reads "1/2" on the first page and "2/2" after the pager moves to the
        // second.
        detail.findViewById(R.id.nine).performClick();
        ShowPicDetailActivity pictures = open(ShowPicDetailActivity.class);
        shows(pictures, "1/2");
        ((ViewPager) pictures.findViewById(R.id.pager)).setCurrentItem(1);
        shows(pictures, "2/2");
    }

    @Test
    public void detailOfAPostWhoseTopicIsNotInItsTextOpens() throws Exception {
        // The live record of post 503 gets a topic that its text does not contain; the detail
        // screen is built from that record and must still show the text.
        JSONObject post = ApiServer.records("get.interact.list").stream().filter(p -> p.getIntValue("sourceid") == 503).findFirst().get();
        post.put("topics", JSONArray.parseArray("[{\"topicname\":\"#城市新变化#\",\"topicid\":\"2\"}]"));
        ShowDetailActivity detail = Robolectric.buildActivity(ShowDetailActivity.class,
                new Intent().putExtra("GetInteractListRsp", post.toJavaObject(GetInteractListRsp.class))).setup().get();
        shows(detail, "傍晚在江边看到的晚霞特别好看");
    }

    @Test
    public void ownPostIsPinnedAndDeletedOthersReported() throws Exception {
        TestSupport.logIn(51);
        SquareShowActivity feed = Robolectric.buildActivity(SquareShowActivity.class).setup().get();
        shows(feed, "#周末去哪儿# 植物园的花都开了");
        click(feed, "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        ShowDetailActivity other = open(ShowDetailActivity.class);
        other.findViewById(R.id.xiala).performClick();
        // In the detail menu, report opens the report screen. Choosing item3 with no text written
        // gives the failure toast; once text is written the same tap succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        ShowReportActivity report = open(ShowReportActivity.class);
        report.findViewById(R.id.item3).performClick();
        report.findViewById(R.id.report).performClick();
        assertEquals("举报失败！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.write)).setText("广告内容");
        report.findViewById(R.id.report).performClick();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());

        click(feed, "#周末去哪儿# 植物园的花都开了");
        ShowDetailActivity own = open(ShowDetailActivity.class);
        own.findViewById(R.id.xiala).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu of an own post offers to pin it.
        assertEquals("置顶", ((TextView) menu.findViewById(R.id.toTop)).getText().toString());
        menu.findViewById(R.id.toTop).performClick();
        View pinned = own.findViewById(R.id.setTop);
        TestSupport.idleUntil(() -> pinned.getVisibility() == View.VISIBLE);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        // the feed has reloaded with the post pinned
        TestSupport.idleUntil(() -> rowOf(feed, "#周末去哪儿# 植物园的花都开了").findViewById(R.id.setTop).isShown());

        own.findViewById(R.id.xiala).performClick();
        // Delete opens a confirmation dialog, and only its confirm button deletes.
        ShadowDialog.getLatestDialog().findViewById(R.id.Delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestSupport.idleUntil(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Once the detail screen finishes, the feed reloads without the deleted post.
        TestSupport.idleUntil(() -> !texts(feed).contains("#周末去哪儿# 植物园的花都开了"));
    }

    @Test
    public void pinningFromAListLeavesTheOpenDetailsPinState() throws Exception {
        TestSupport.logIn(51);
        SquareShowActivity feed = Robolectric.buildActivity(SquareShowActivity.class).setup().get();
        shows(feed, "傍晚在江边看到的晚霞特别好看");
        // the detail of an own pinned post stays open under the list
        click(feed, "傍晚在江边看到的晚霞特别好看");
        ShowDetailActivity detail = open(ShowDetailActivity.class);

        // the own post's menu in the list pins it
        View row = rowOf(feed, "#周末去哪儿# 植物园的花都开了");
        // The pin is made from the list row's menu while the detail screen stays open; afterwards
        // the detail's own menu must offer to unpin.
        row.findViewById(R.id.xiala).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.toTop).performClick();
        TestSupport.idleUntil(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.xiala).performClick();
        assertEquals("取消置顶", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toTop)).getText().toString());
    }

    @Test
    public void praisersStayOnTheirFirstPageAfterMoreComments() throws Exception {
        // Adds 25 comments (ids 700 to 724) to post 503, so its comments run past one page;
        // comment 24 is the last one added.
        for (int i = 0; i < 25; i++) {
            JSONObject c = new JSONObject();
            c.put("sourceid", 503);
            c.put("commentid", String.valueOf(700 + i));
            c.put("discusstime", "2024-05-06 10:00:00");
            c.put("comment", "第" + i + "条评论");
            c.put("parentcomment", new JSONArray());
            ApiServer.records("get.interact.commentlistv1").add(c);
        }
        TestSupport.logIn(51);
        SquareShowActivity feed = Robolectric.buildActivity(SquareShowActivity.class).setup().get();
        shows(feed, "傍晚在江边看到的晚霞特别好看");
        click(feed, "傍晚在江边看到的晚霞特别好看");
        ShowDetailActivity detail = open(ShowDetailActivity.class);
        View heads = detail.findViewById(R.id.heads_layout);
        TextView zan = detail.findViewById(R.id.zan);
        GridView avatars = detail.findViewById(R.id.headGridView);
        TestSupport.idleUntil(() -> heads.getVisibility() == View.VISIBLE);
        // scroll to the second comment page, then praise: the avatars stay
        View list = detail.findViewById(R.id.recyclerview);
        // Each pass scrolls the list down again, which pulls in the next page, until the last
        // added comment shows.
        TestSupport.idleUntil(() -> {
            list.scrollBy(0, 100000);
            return texts(detail).contains("第24条评论");
        });
        zan.performClick();
        // The count goes to 2 and the grid to two avatars, so the seeds must already give the post
        // one praise; the avatars must still be shown after the extra comment page has loaded.
        TestSupport.idleUntil(() -> "2".equals(zan.getText().toString()));
        TestSupport.idleUntil(() -> avatars.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, heads.getVisibility());
    }

    /**
     * Taps the grid's last cell (the add cell), picks the gallery in the dialog, and answers the
     * gallery intent with a file Uri to a new three-byte temp file.
     */
    private static void addPhoto(Activity publish, GridView grid) throws Exception {
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("show", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The list row showing the text. */
    private static View rowOf(SquareShowActivity feed, String text) {
        // The text must be shown somewhere in the feed's window, or view is null. The climb stops
        // at the first ancestor that holds a menu button (xiala), which is the row.
        View view = TestSupport.withText(feed.getWindow().getDecorView(), text);
        while (view.findViewById(R.id.xiala) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
