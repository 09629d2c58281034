package hnzx.pydaily.news;

import static hnzx.pydaily.news.NewsUi.next;
import static hnzx.pydaily.news.NewsUi.tap;
import static hnzx.pydaily.news.NewsUi.texts;
import static hnzx.pydaily.news.NewsUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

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

/** J11: the comments of an article, opened from its comment count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DiscussTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void commentsArePostedRepliedLikedDeletedAndReported() throws Exception {
        NewsUi.logIn();
        NewsDetailsActivity article = NewsDetailsTest.openArticle();
        article.pinglun.performClick();
        DiscussActivity discuss = next(article, DiscussActivity.class);
        View page = discuss.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("同意，期待更多好消息"));

        // post
        discuss.findViewById(R.id.shuo).performClick();
        submit("今天的会开得好");
        waitFor(() -> texts(page).contains("今天的会开得好"));

        // reply to another reader's comment
        tap(page, "支持政府工作，希望落到实处！");
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        submit("说到点子上了");
        waitFor(() -> texts(page).contains("说到点子上了"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // like it, once
        tap(page, "3");
        waitFor(() -> NewsUi.text(page, "4赞") != null);
        tap(page, "4赞");
        assertEquals("您已经点过赞！", ShadowToast.getTextOfLatestToast());

        // delete an own comment
        tap(page, "会议内容很实在。");
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor(() -> !texts(page).contains("会议内容很实在。"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // report another's
        tap(page, "支持政府工作，希望落到实处！");
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        next(discuss, ShowReportActivity.class);
        assertFalse(texts(page).contains("会议内容很实在。"));
        assertTrue(texts(page).contains("今天的会开得好"));
    }

    private static void submit(String comment) {
        NewsUi.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment)).setText(comment);
        dialog.findViewById(R.id.submit).performClick();
    }
}
