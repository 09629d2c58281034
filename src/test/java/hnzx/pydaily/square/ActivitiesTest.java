/*
 * Drives the square tab's activities through Robolectric against the API that setUp starts. The
 * list opens vote, survey and web-page entries, and each one is checked by its texts or by its
 * WebView's last loaded URL. A second test covers a vote or survey id the server does not know,
 * and loading while offline, where a vote seen before still shows. The third test calls the page's
 * JavaScript bridge object directly for login, tip payment and sharing. It then drives the page's
 * WebViewClient with dial, SMS and mail links and a load error. Screens are built from the intents
 * that taps start, using helpers shared with the other square tests.
 */
package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.SquareTabTest.click;
import static hnzx.pydaily.square.SquareTabTest.next;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.mall.ActivityPayOrder;
import hnzx.pydaily.mine.LoginActivity;

/** The activities list, votes, surveys and an activity's web page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ActivitiesTest {

    @Before
    public void setUp() throws Exception {
        // Starts the API that every screen in these tests calls, before any screen is built.
        TestSupport.startApi();
    }

    @Test
    public void activitiesOpenTheirVoteSurveyAndWebPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        shows(main, "活动");
        click(main, "活动");
        SquareActiveListActivity list = open(SquareActiveListActivity.class);
        // The rows show a vote, a survey and an ended activity; the leading space in " 已结束" is
        // part of the shown text.
        shows(list, "最美社区评选投票", "128人参与", "投票", "调查", " 已结束");

        click(list, "最美社区评选投票");
        VoteContentActivity vote = open(VoteContentActivity.class);
        shows(vote, "最美社区评选投票", "市文明办\n2024-05-01至2024-05-31");
        // The vote page loads with a uid query parameter whose value is not checked, so only the
        // URL prefix is compared.
        assertTrue(loaded(vote.findViewById(R.id.webSurvey)).startsWith("http://wap.news.example/active/vote31.html?uid="));

        // Taps go to the same list screen again, and each one opens its own screen from the intent
        // it started.
        click(list, "市民出行方式问卷调查");
        SurveyContentActivity survey = open(SurveyContentActivity.class);
        shows(survey, "市民出行方式问卷调查", "2024-05-01至2024-06-30");

        click(list, "网络人气摄影作品投票");
        ActiveWebActivity page = open(ActiveWebActivity.class);
        // This entry opens the web screen rather than the vote screen, and its URL is checked the
        // same way.
        assertTrue(loaded(page.findViewById(R.id.web)).startsWith("http://wap.news.example/active/vote33.html?uid="));
    }

    @Test
    public void aVoteOrSurveyTheServerDoesNotKnowKeepsItsScreen() throws Exception {
        // The server does not know vote id 99, so the screen keeps its loading layout visible
        // instead of showing content.
        VoteContentActivity vote = Robolectric.buildActivity(VoteContentActivity.class, new Intent().putExtra("voteid", 99)).setup().get();
        TestSupport.idleUntil(TestSupport::answered);
        assertEquals(View.VISIBLE, vote.findViewById(R.id.progressLayout).getVisibility());
        SurveyContentActivity survey = Robolectric.buildActivity(SurveyContentActivity.class, new Intent().putExtra("voteid", 99)).setup().get();
        TestSupport.idleUntil(TestSupport::answered);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.progressLayout).getVisibility());

        // offline, a vote seen before shows as it was kept; another stops its spinner and says so
        shows(Robolectric.buildActivity(VoteContentActivity.class, new Intent().putExtra("voteid", 31)).setup().get(), "最美社区评选投票");
        TestSupport.goOffline();
        // Offline, vote id 31 still shows its title, kept from the load just before.
        shows(Robolectric.buildActivity(VoteContentActivity.class, new Intent().putExtra("voteid", 31)).setup().get(), "最美社区评选投票");
        VoteContentActivity other = Robolectric.buildActivity(VoteContentActivity.class, new Intent().putExtra("voteid", 35)).setup().get();
        // Vote 35 was never loaded, so offline it can only fail; the wait ends on the network
        // error toast.
        TestSupport.idleUntil(() -> "网络连接出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.progressLayout).getVisibility());
        // With no animation on the rotate view, the spinner has stopped even though the loading
        // layout stays visible.
        assertNull(other.findViewById(R.id.rotate).getAnimation());
    }

    @Test
    public void activityPageBridgeLinksAndLoadError() throws Exception {
        ActiveWebActivity page = Robolectric.buildActivity(ActiveWebActivity.class,
                new Intent().putExtra("url", "http://wap.news.example/active/vote33.html")).setup().get();
        WebView web = page.findViewById(R.id.web);
        // Page scripts see this object under the name jsInterfaceGo, and the test calls its
        // methods directly as a script would.
        Goanywhere bridge = (Goanywhere) shadowOf(web).getJavascriptInterface("jsInterfaceGo");

        // logged out, the bridge asks for a login
        bridge.gotoanywhere("{\"type\":\"newsdetail\",\"id\":\"101\"}");
        // With no member logged in, a newsdetail request starts the login screen instead of the
        // news.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // a tip paid from the page: the order id carries the 24-hour time of the day of the month
        TestSupport.logIn(51);
        TimeZone zone = TimeZone.getDefault();
        // Whole hours since the epoch, modulo 24, give the current UTC hour.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // The zone offset makes the local time 15:xx, an hour where 24-hour and 12-hour formats
        // differ. The offset ((15 - utcHour) + 36) % 24 - 12 stays within -12..+11. For example,
        // utcHour 20 gives 31 % 24 - 12 = -5, so the zone is GMT-5 and the local hour is 15.
        // utcHour 3 gives GMT-12 and hour 15 of the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", ((15 - utcHour) + 36) % 24 - 12)));
        try {
            // The minute may turn during the call, so the expected stamp is taken both before and
            // after it.
            String before = new SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date());
            bridge.rewardpay(5f, "7", "http://wap.news.example/active/back.html");
            Intent pay = next();
            assertEquals(ActivityPayOrder.class.getName(), pay.getComponent().getClassName());
            String orderid = ((ActivityPayOrder.OrderMessage) pay.getSerializableExtra("OrderMessage")).orderid;
            String after = new SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date());
            // The 12 characters after the DSA_7_ prefix (7 being the id passed to rewardpay) are
            // the yyyyMMddHHmm stamp.
            String time = orderid.substring("DSA_7_".length(), "DSA_7_".length() + 12);
            assertTrue(orderid, time.equals(before) || time.equals(after));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }

        // the page shares itself
        bridge.urlshare("http://wap.news.example/active/vote33.html", "摄影作品投票", "", "");
        // The share dialog is awaited rather than checked at once, since it may only show after
        // the main looper runs.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareNewsDialog && ShadowDialog.getLatestDialog().isShowing());

        // page links open the dialer, messages and mail
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each scheme returns true, so the WebView does not load it and an intent is started
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:12345"));
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "sms:12345?body=投票"));
        Intent sms = next();
        // The sms: URL becomes an smsto: intent with the query stripped, and its body moves into
        // the sms_body extra.
        assertEquals("smsto:12345", sms.getDataString());
        assertEquals("投票", sms.getStringExtra("sms_body"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:vote@news.example"));
        assertEquals("vote@news.example", next().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // a page that fails to load closes the screen
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host", "http://wap.news.example/active/vote33.html");
        assertEquals("链接失效", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * Returns the URL the WebView was last asked to load, as Robolectric's shadow records it, or
     * null if there was none.
     */
    static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }
}
