/*
 * Drives the institution screens against ApiServer, with fresh app state and reset records from
 * TestSupport.startApi before every test. Screens are reached either through a GovermentTabTest
 * tab (openInstitution) or by building an activity from an intent with an infoid extra. Each step
 * then spins the main looper with idleUntil until list sizes or texts match what the records hold,
 * since every screen fills from requests. Some tests add records first to force a second page, and
 * the comment tests read the records back to check what the app sent. List sizes are written 1 + n
 * + 1: the n items plus the two extra rows the XRecyclerView holds around them.
 */
package hnzx.pydaily.goverment;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.sendComment;
import static hnzx.pydaily.goverment.GovermentTabTest.at;
import static hnzx.pydaily.goverment.GovermentTabTest.loadMore;
import static hnzx.pydaily.goverment.GovermentTabTest.row;
import static hnzx.pydaily.goverment.GovermentTabTest.signIn;
import static hnzx.pydaily.goverment.GovermentTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import standin.ApiServer;

/** Institution details, information lists and articles; comments on an article. */
@RunWith(RobolectricTestRunner.class)
public class GovermentInfoTest {

    @Before
    public void setUp() throws Exception {
        // Must come before any screen is built: it clears the statics earlier tests left, such as
        // a logged-in member or a database, and resets the records the assertions count on.
        TestSupport.startApi();
    }

    /** Opens the hall's first institution from the government tab. */
    static ActivityInstituDetails openInstitution(GovermentTabTest tab) throws Exception {
        // openTab fills tab.main and tab.tab, the fields the grid lookup and next read below.
        tab.openTab();
        GridView grid = tab.tab.findViewById(R.id.hallGrid);
        // The grid fills from a reply, so the click waits until its adapter holds the hall's 4
        // institutions; clicking sooner would find no item 0.
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 4);
        // performItemClick needs a row view; getView(0, null, grid) makes one from the adapter
        // instead of relying on a laid-out child.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // next asserts the started intent names ActivityInstituDetails, then creates and shows it
        // with that intent.
        return next(tab.main, ActivityInstituDetails.class);
    }

    @Test
    public void institutionDetailsListAndArticle() throws Exception {
        ActivityInstituDetails details = openInstitution(new GovermentTabTest());
        // The title is asserted at once, with no wait, so it is set while the screen is created;
        // the intro below arrives by request and is awaited.
        assertEquals("市政府办公室", text(details.getWindow().getDecorView(), R.id.topTitle));
        TestSupport.idleUntil(() -> text(details.getWindow().getDecorView(), R.id.intro).startsWith("负责市政府日常工作"));
        XRecyclerView infos = details.findViewById(R.id.recyclerview);
        // Two information items for this institution give 1 + 2 + 1; row 1 is the first item and
        // row 2 the second, checked by its title.
        TestSupport.idleUntil(() -> infos.getAdapter().getItemCount() == 1 + 2 + 1);
        assertEquals("关于做好汛期安全防范工作的通知", text(row(infos, 2), R.id.title));

        row(infos, 1).findViewById(R.id.layout).performClick();
        // Tapping row 1's layout starts ActivityInfo for that item.
        ActivityInfo article = next(details, ActivityInfo.class);
        TestSupport.idleUntil(() -> text(article.getWindow().getDecorView(), R.id.newTitle).equals("市政府召开常务会议部署春季农业生产"));
        assertEquals("市政府办公室", text(article.getWindow().getDecorView(), R.id.state));
        // The comment button shows the article's comment count, 2 in the records, the same count
        // the comment tests build on.
        assertEquals("2", text(article.getWindow().getDecorView(), R.id.comment));
        // The article body reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // loaded data is searched for a phrase of it.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("春耕备耕"));
    }

    @Test
    public void infoListLoadsTheNextPage() throws Exception {
        // 21 more items for institution 1 plus its 2 give 23; the first page shows 20 (1 + 20 + 1)
        // and loadMore fetches the other 3 (1 + 23 + 1).
        for (int i = 0; i < 21; i++) {
            JSONObject info = new JSONObject();
            info.put("infoid", 400 + i);
            info.put("institutionid", 1);
            info.put("title", "政务公开第" + i + "期");
            info.put("indeximg", "");
            info.put("releasetime", "2024-02-01 08:00");
            ApiServer.records("get.institutions.infolist").add(info);
        }
        ActivityInstituDetails details = openInstitution(new GovermentTabTest());
        XRecyclerView infos = details.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> infos.getAdapter().getItemCount() == 1 + 20 + 1);
        loadMore(infos);
        TestSupport.idleUntil(() -> infos.getAdapter().getItemCount() == 1 + 23 + 1);
        // Row 23 is the last of the 23 items, expected to be the last record added, 第20期.
        assertEquals("政务公开第20期", text(row(infos, 23), R.id.title));
    }

    @Test
    public void commentOnAnArticleEarnsGold() throws Exception {
        // signIn, from GovermentTabTest, runs before the article screen is built.
        signIn();
        // Built directly with infoid 101, the article whose detail record starts with commentcount
        // 2.
        ActivityInfo article = Robolectric.buildActivity(ActivityInfo.class,
                new Intent(App.getInstance(), ActivityInfo.class).putExtra("infoid", 101)).setup().get();
        TestSupport.idleUntil(() -> text(article.getWindow().getDecorView(), R.id.comment).equals("2"));
        article.findViewById(R.id.comment).performClick();
        ActivityInstituComment comments = next(article, ActivityInstituComment.class);
        assertEquals("市政府办公室", text(comments.getWindow().getDecorView(), R.id.state));
        XRecyclerView list = comments.findViewById(R.id.instituList);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 2 + 1);

        comments.findViewById(R.id.write).performClick();
        sendComment("支持春耕，希望农资下乡。");
        // Sending reloads the list to 3 comments with the new text on the first item row; both are
        // awaited together, since the count alone could match before the text arrives.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 3 + 1
                && text(at(list, 1), R.id.comment).equals("支持春耕，希望农资下乡。"));
        // The reply to a comment shows a GoldDialog whose gift text is +2.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoldDialog);
        assertEquals("+2", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gift));
        // The article screen underneath already shows 3 without being resumed, and the detail
        // record's commentcount has been raised to 3 as well.
        assertEquals("3", text(article.getWindow().getDecorView(), R.id.comment));
        assertEquals(3, ApiServer.records("get.institutions.infodetail").get(0).getIntValue("commentcount"));
    }

    @Test
    public void commentsRefreshFromTheFirstPageAfterWriting() throws Exception {
        // 23 extra comments on info 101 plus its 2 give 25: one page of 20, then 5 more after
        // loadMore.
        for (int i = 0; i < 23; i++) {
            JSONObject comment = JSONObject.parseObject("{\"infoid\":101,\"infotype\":1,\"username\":\"网友\",\"portrait\":\"\","
                    + "\"support\":\"0\",\"ishot\":false,\"parentcomment\":[]}");
            comment.put("comment", "第" + i + "条");
            ApiServer.records("get.institutions.comment").add(comment);
        }
        ActivityInstituComment comments = Robolectric.buildActivity(ActivityInstituComment.class,
                new Intent(App.getInstance(), ActivityInstituComment.class).putExtra("infoid", 101).putExtra("ismedia", 0)).setup().get();
        XRecyclerView list = comments.findViewById(R.id.instituList);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 20 + 1);
        loadMore(list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 25 + 1);

        comments.findViewById(R.id.write).performClick();
        sendComment("新评论");
        TestSupport.idleUntil(() -> text(at(list, 1), R.id.comment).equals("新评论"));
        // After writing, the list holds the first page only (1 + 20 + 1), not the 25 loaded
        // before, so it reloaded from page one instead of appending.
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void mediaListArticleRetryTelLinkAndComments() throws Exception {
        // A list bean with id 8 plus ismediaself 3 opens the media list, which holds one item (1 +
        // 1 + 1).
        GetInstitutionsListRsp media = new GetInstitutionsListRsp();
        media.id = 8;
        media.name = "市政务新媒体";
        ActivityInfoList infoList = Robolectric.buildActivity(ActivityInfoList.class, new Intent(App.getInstance(), ActivityInfoList.class)
                .putExtra("Bean", media).putExtra("ismediaself", 3)).setup().get();
        XRecyclerView infos = infoList.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> infos.getAdapter().getItemCount() == 1 + 1 + 1);

        // the article opens while the server can't be reached, then again on retry
        System.setProperty("http.proxyPort", "1");
        // With the proxy on port 1 the detail request fails, so the retry view appears; startApi
        // then points the proxy back at ApiServer before retry is tapped.
        row(infos, 1).findViewById(R.id.layout).performClick();
        ActivityInfodetail article = next(infoList, ActivityInfodetail.class);
        View retry = article.findViewById(R.id.retry);
        TestSupport.idleUntil(() -> retry.isShown());
        TestSupport.startApi();
        retry.performClick();
        TestSupport.idleUntil(() -> text(article.getWindow().getDecorView(), R.id.newTitle).equals("一图读懂社保卡办理流程"));

        WebView web = article.findViewById(R.id.web);
        // Calling the WebViewClient directly with a tel: link must start ACTION_DIAL carrying the
        // same tel: URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:12333");
        Intent dial = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12333", dial.getDataString());

        article.findViewById(R.id.comment).performClick();
        // The comment screen is opened from the media article, and its one stored comment is
        // checked in row 1.
        ActivityInstituComment comments = next(article, ActivityInstituComment.class);
        XRecyclerView list = comments.findViewById(R.id.instituList);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 1);
        assertEquals("办卡很方便，点赞。", text(row(list, 1), R.id.comment));
        comments.findViewById(R.id.write).performClick();
        sendComment("已办好了");
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 2 + 1);
        // The article's counter then shows 1, and the new text is expected at index 0 of the
        // get.media.comment records.
        assertEquals("1", text(article.getWindow().getDecorView(), R.id.comment));
        assertEquals("已办好了", ApiServer.records("get.media.comment").get(0).getString("comment"));
    }
}
