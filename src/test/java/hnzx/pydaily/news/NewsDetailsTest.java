/*
 * Tests the article screen for news 101. openArticle gets there as a reader would, from the 头条 row
 * in MainActivity, and it only returns once the reporter, a comment, the ad and the related news
 * all show. The tests then cover liking, font size, read-aloud and sharing, the login gate on
 * collecting and on the reporter panel, and the comment count after a REFRESHDATA broadcast.
 */
package hnzx.pydaily.news;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.news.NewsUi.idle;
import static hnzx.pydaily.news.NewsUi.tap;
import static hnzx.pydaily.news.NewsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckedTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.mine.LoginActivity;
import standin.ApiServer;

/** A news article, opened from the news tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class NewsDetailsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /** The article of news 101, opened by tapping its row in the 头条 column, once its details, comments, ad and related news show. */
    static NewsDetailsActivity openArticle() throws InterruptedException {
        // The article's title row has to be shown before it is tapped; tap asserts that the text
        // is present.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> NewsUi.text(main.getWindow().getDecorView(), "市政府召开全市经济工作会议") != null);
        tap(main.getWindow().getDecorView(), "市政府召开全市经济工作会议");
        NewsDetailsActivity article = next(main, NewsDetailsActivity.class);
        // All four texts are awaited together because each comes from a different part of the
        // article screen.
        waitFor(() -> {
            String shown = texts(article.getWindow().getDecorView());
            return shown.contains("王记者") && shown.contains("支持政府工作，希望落到实处！")
                    && shown.contains("详情页广告：夏季家电节") && shown.contains("老城区道路改造进入收尾阶段");
        });
        return article;
    }

    @Test
    public void articleShowsContentRelatedNewsAndAdAndIsLikedReadAloudSizedAndShared() throws Exception {
        NewsDetailsActivity article = openArticle();
        View page = article.getWindow().getDecorView();
        String shown = texts(page);
        // The article title, a related news title, the ad, the reporter and a comment must all be
        // present under the decor view.
        for (String s : new String[]{"市政府召开全市经济工作会议", "新建城市公园今日开放", "详情页广告：夏季家电节", "王记者", "支持政府工作，希望落到实处！"}) {
            assertTrue(s, shown.contains(s));
        }

        article.zan.performClick();
        waitFor(() -> article.zan.isChecked());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like count goes from 5 to 6, and the news record ApiServer holds for newsid 101 must
        // read supportnum 6 as well; a second click only gives the already-liked toast.
        assertEquals("6", article.zan.getText().toString().trim());
        assertEquals("6", NewsUi.record("get.news.detial", "newsid", 101).getString("supportnum"));
        article.zan.performClick();
        assertEquals("已经点赞", ShadowToast.getTextOfLatestToast());

        article.findViewById(R.id.ziti).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        // The textView4 option in the font dialog sets the App-wide size to 22.
        assertEquals(22, App.getInstance().getSize());

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow's listener is called with SUCCESS by hand before xunfei is clicked; reading
        // aloud is then expected to speak the body text and end with the 播放完成 toast.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        article.xunfei.performClick();
        idle();
        assertTrue(tts.getLastSpokenText().contains("会议总结了一季度经济运行情况"));
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());

        // READ_PHONE_STATE is granted before the share button is pressed, so the share goes on to
        // the WeChat choice.
        shadowOf(article.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        article.findViewById(R.id.shareTop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        // The share goes out as a chooser whose EXTRA_INTENT carries the text; that text must hold
        // the article link with newsid=101 and a suid parameter.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://wap.news.example/news/newsdetail?newsid=101&suid="));
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectAndReporterPanelAskForLoginThenCollectAndUncollect() throws Exception {
        NewsDetailsActivity article = openArticle();
        CheckedTextView collect = article.findViewById(R.id.collect);
        // While logged out, both collect and the reporter panel must lead to LoginActivity.
        collect.performClick();
        next(article, LoginActivity.class);
        article.zan.getRootView().findViewById(R.id.reporter_layout).performClick();
        next(article, LoginActivity.class);

        TestSupport.logIn(11);
        collect.performClick();
        waitFor(collect::isChecked);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // After logIn(11), the first collection record carries connectid 101, the article's id.
        assertEquals(101, ApiServer.records("get.member.collection").get(0).getIntValue("connectid"));
        collect.performClick();
        waitFor(() -> !collect.isChecked());
        // Uncollecting must leave no collection record with userid 11.
        assertFalse(ApiServer.records("get.member.collection").stream().anyMatch(f -> f.getIntValue("userid") == 11));
    }

    @Test
    public void aCommentBroadcastCountsOnceAfterTheArticleWasLeftAndReturnedTo() throws Exception {
        Intent intent = new Intent().putExtra(BaseConstant.NEWS_ID, 101);
        // The activity is built straight from an intent with NEWS_ID 101, without MainActivity, so
        // only the lifecycle steps below act on it.
        ActivityController<NewsDetailsActivity> controller = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup();
        NewsDetailsActivity article = controller.get();
        waitFor(() -> "5".equals(article.pinglun.getText().toString()));
        // A full pause, stop, restart, start, resume cycle comes before the broadcast.
        controller.pause().stop().restart().start().resume();
        article.sendBroadcast(new Intent("REFRESHDATA"));
        idle();
        // The count must go from 5 to 6; 7 would mean the one broadcast was counted twice after
        // the return.
        assertEquals("6", article.pinglun.getText().toString());
    }
}
