/*
 * Covers an article's comment screen for logged-in user 11, entered by clicking the article's
 * comment count. It runs post, reply, like, delete and report in that order on one
 * DiscussActivity. Each step checks either the texts under the decor view or the latest toast, and
 * the last two assertions confirm that the delete and the post still hold after the report screen
 * opens.
 */
package hnzx.pydaily.news;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.sendComment;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.news.NewsUi.tap;
import static hnzx.pydaily.news.NewsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.square.ShowReportActivity;

/** The comments of an article, opened from its comment count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DiscussTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void commentsArePostedRepliedLikedDeletedAndReported() throws Exception {
        // Logging in comes before opening the article, so the screens are built for user 11.
        TestSupport.logIn(11);
        NewsDetailsActivity article = NewsDetailsTest.openArticle();
        article.pinglun.performClick();
        DiscussActivity discuss = next(article, DiscussActivity.class);
        View page = discuss.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("同意，期待更多好消息"));

        // post
        discuss.findViewById(R.id.shuo).performClick();
        // A frame passes before sendComment so that the input the shuo click opens is ready to
        // take text.
        NewsUi.idle();
        sendComment("今天的会开得好");
        waitFor(() -> texts(page).contains("今天的会开得好"));

        // reply to another reader's comment
        tap(page, "支持政府工作，希望落到实处！");
        // Tapping another reader's comment opens a dialog, and its reply button starts the reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        NewsUi.idle();
        sendComment("说到点子上了");
        waitFor(() -> texts(page).contains("说到点子上了"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // like it, once
        tap(page, "3");
        waitFor(() -> NewsUi.text(page, "4赞") != null);
        tap(page, "4赞");
        assertEquals("您已经点过赞！", ShadowToast.getTextOfLatestToast());

        // delete an own comment
        tap(page, "会议内容很实在。");
        // The delete button is taken from the dialog that tapping this user's own comment opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> !texts(page).contains("会议内容很实在。"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // report another's
        tap(page, "支持政府工作，希望落到实处！");
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        // Reporting opens ShowReportActivity; the list underneath must keep the deletion and the
        // new post.
        next(discuss, ShowReportActivity.class);
        assertFalse(texts(page).contains("会议内容很实在。"));
        assertTrue(texts(page).contains("今天的会开得好"));
    }
}
