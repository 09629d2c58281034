/*
 * Runs the app's start and main-screen flows under Robolectric: splash countdown, guide and skip,
 * offline start, deep links into detail screens, tab switching and back-to-exit, the pop-up ad
 * with a forced update, and the web page's JavaScript bridge. Activities are started only where
 * the test builds them. nextScreen reads the shadow application's queue of started intents in
 * order, so each assert checks the next start, and null means nothing further was started. Version
 * and login data come from ApiServer records that the tests read or replace.
 */
package hnzx.pydaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import hnzx.pydaily.dialog.MainAdDialog;
import hnzx.pydaily.goverment.FragmentGoverment2;
import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.mine.MineFragment;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.news.NewsFragment;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.square.Goanywhere;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.square.SquareFragment;
import hnzx.pydaily.view.CountDownView;
import standin.ApiServer;

/** Start, deep links, main tabs, pop-up ad and version check, web page with the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The shadow of this application records activity starts from every activity, which is what
     * nextScreen reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void splashAdCountsDownToGuideOncePerVersionAndSkipOpensMain() throws Exception {
        WelcomeActivity welcome = showAd();
        assertTrue(((ImageView) welcome.findViewById(R.id.ad)).getDrawable() != null);
        // While the countdown runs, the splash has started nothing yet.
        assertNull(nextScreen());
        // Three seconds of main-looper time lets the countdown run out. On this first start the
        // splash then finishes and opens the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        Intent toGuide = nextScreen();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ((ViewPager) guide.findViewById(R.id.guidePager)).setCurrentItem(2);
        // Runs the work posted by the page change before the start button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guideStart).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // the next start: skip opens the main screen at once
        welcome = showAd();
        // A click on the countdown view skips the remaining wait.
        welcome.findViewById(R.id.countDownView).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // and the guide does not come again for this version
        welcome = showAd();
        // The guide was finished earlier in this test, so this start goes from the countdown
        // straight to MainActivity; the guide state outlives the activity instances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void offlineStartToastsAndGoesStraightOn() throws Exception {
        // With no active network info the app sees no connection; the next asserts expect a toast
        // and no ad wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("网络开小差啦~", ShadowToast.getTextOfLatestToast());
        // A single idle is enough: the offline path moves on without the countdown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuideActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void deepLinksOpenTheirDetailScreens() {
        // Each row holds the link type, the activity it must open, and the extra key that must
        // carry the id.
        String[][] links = {
                {"newsdetail", NewsDetailsActivity.class.getName(), BaseConstant.NEWS_ID},
                {"goodsdetail", RecommendGoodsDetailsActivity.class.getName(), BaseConstant.SQUAREDETIAL_ID},
                {"mallgoods", GoodsDetailsActivity.class.getName(), "goodsid"}};
        for (String[] link : links) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://open?type=" + link[0] + "&id=101"));
            // Resolving the implicit intent checks that the manifest sends the newsapp scheme to
            // WelcomeActivity before the activity is built with it.
            view.setComponent(app.getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
            assertEquals(WelcomeActivity.class.getName(), view.getComponent().getClassName());
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
            Intent detail = nextScreen();
            assertEquals(link[1], detail.getComponent().getClassName());
            // The id=101 from the query must arrive as an int extra under that row's key.
            assertEquals(101, detail.getIntExtra(link[2], 0));
            assertTrue(welcome.isFinishing());
            // After a link the splash must start nothing more: no guide and no main screen.
            assertNull("no splash after a link", nextScreen());
        }
        // a detail link without an id, or with one that is not a number, opens nothing
        for (String query : new String[]{"type=newsdetail", "type=goodsdetail&id=abc"}) {
            // A link with no id or a non-numeric id must still finish the splash, and then nothing
            // is started.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("newsapp://open?" + query));
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
            assertTrue(welcome.isFinishing());
            assertNull(query, nextScreen());
        }
    }

    @Test
    public void tabsSwitchMallOpensAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair holds a tab's view id and the fragment class it shows; fragments are looked up
        // by the tab id written as a string tag.
        Object[][] tabs = {{R.id.goverment, FragmentGoverment2.class}, {R.id.square, SquareFragment.class},
                {R.id.mime, MineFragment.class}, {R.id.news, NewsFragment.class}};
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] other : tabs) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(other[0]));
                // After each click only the clicked tab's fragment is present and visible, and
                // every other one is absent or hidden.
                assertTrue(other == tab ? f.getClass() == other[1] && f.isVisible() : f == null || !f.isVisible());
            }
        }

        // The first Back only shows the toast; the second, sent with no clock advance in between,
        // finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void popUpAdOpensItsPageAndForcedUpdateCannotBeDismissed() throws Exception {
        // a forced update of a newer version is published
        List<JSONObject> versions = ApiServer.records("get.mobile.version");
        // Clearing the records before MainActivity is built means the version check sees only this
        // newer forced update.
        versions.clear();
        versions.add(JSON.parseObject("{\"mobiletype\":1,\"versions\":\"2\",\"bewrite\":\"2.0 版：修复问题\","
                + "\"url\":\"http://wap.news.example/download/app2.apk\",\"isupdate\":true}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both the ad dialog and the update dialog are shown. Their order is not
        // relied on, so the loop sorts them by type.
        TestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        MainAdDialog ad = null;
        AlertDialog update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MainAdDialog) {
                ad = (MainAdDialog) d;
            } else {
                update = (AlertDialog) d;
            }
        }

        // the pop-up ad (isshowhead 1) opens its web page without the top bar
        ad.findViewById(R.id.ad).performClick();
        // A click on the ad image opens ReaderWebviewActivity with the ad's URL.
        Intent page = nextScreen();
        assertEquals(ReaderWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wap.news.example/ad/spring.html", page.getStringExtra("url"));
        ReaderWebviewActivity reader = Robolectric.buildActivity(ReaderWebviewActivity.class, page).setup().get();
        // The asserts expect the top bar to be hidden for this ad's page.
        assertEquals(View.GONE, reader.findViewById(R.id.top_white).getVisibility());

        // the forced update has no cancel button and stays on Back; confirmed, it opens the download and leaves the app
        assertEquals("2.0 版：修复问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // With the negative button gone and Back ignored, confirming is the only way out of this
        // dialog.
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download start carries data but may have no component, which is why nextScreen also
        // returns intents that only have data.
        assertEquals(Uri.parse("http://wap.news.example/download/app2.apk"), nextScreen().getData());
        assertTrue(main.isFinishing());
    }

    @Test
    public void webPageLoadsWithUserIdAndItsBridgeOpensScreens() throws Exception {
        // The page URL reaches WebActivity through the WEBURL extra.
        Intent open = new Intent(app, WebActivity.class).putExtra(BaseConstant.WEBURL, "http://wap.news.example/service/hall.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web);
        // The loaded URL gains a uid parameter: -10000 passed through Algorithm.DesEncrypt, since
        // no user has been set at this point.
        assertEquals("http://wap.news.example/service/hall.html?uid=" + Algorithm.DesEncrypt("-10000", "YOUR_KEY"),
                shadowOf(web).getLastLoadedUrl());

        // The bridge is fetched under the name "Android" and called directly, as page script would
        // call it.
        Goanywhere bridge = (Goanywhere) shadowOf(web).getJavascriptInterface("Android");
        bridge.gotoanywhere("{\"type\":\"newsdetail\",\"id\":\"101\"}");
        // With no user set, the bridge opens LoginActivity instead of the article.
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Sets the user from the first login record, so the same call now opens the article.
        App.getInstance().setUser(JSON.toJavaObject(ApiServer.records("set.member.login").get(0), SetMemberLoginRsp.class));
        bridge.gotoanywhere("{\"type\":\"newsdetail\",\"id\":\"101\"}");
        Intent news = nextScreen();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(101, news.getIntExtra(BaseConstant.NEWS_ID, 0));

        ((WebActivity) shadowOf(web).getJavascriptInterface("jsInterfaceName")).goback();
        // goback is called on the object registered as "jsInterfaceName", which is the WebActivity
        // itself, and it finishes the page.
        assertTrue(page.isFinishing());
    }

    /** Starts the splash screen and waits for its ad and countdown. */
    private WelcomeActivity showAd() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        CountDownView countDown = welcome.findViewById(R.id.countDownView);
        // idleUntil keeps idling until the countdown shows text, that is, once the ad reply has
        // arrived and the countdown has begun.
        TestSupport.idleUntil(() -> countDown.getText().length() > 0);
        return welcome;
    }

    /** The next screen the app started (the system's permission request left aside). */
    private Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf((android.app.Application) app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }
}
