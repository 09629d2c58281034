package hnzx.pydaily.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.mine.QRCodeActivity;
import hnzx.pydaily.network.Algorithm;

/** The square tab (discover page, recommend tab, scan icon) and the services screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SquareTabTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void squareTabShowsDiscoverAndRecommendPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        // banner, top list, the theme columns (the last two on a short page), hot posts
        shows(main, "广场：周末市民文化节开幕", "热议：老旧小区加装电梯", "旅游", "读书", "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        // an empty slot on that short page opens nothing
        View page = TestSupport.withText(main.findViewById(R.id.roll_column_pager), "读书");
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        shadowOf(main).clearNextStartedActivities();
        page.findViewById(R.id.imgthree).performClick();
        assertNull(next());

        // three services and the "more" cell after them
        GridView services = main.findViewById(R.id.serviceGridView);
        TestSupport.idleUntil(() -> services.getChildCount() == 4);
        services.getChildAt(3).performClick();
        Intent more = next();
        assertEquals(SquareServiceActivity.class.getName(), more.getComponent().getClassName());
        SquareServiceActivity serviceScreen = Robolectric.buildActivity(SquareServiceActivity.class, more).setup().get();
        GridView all = serviceScreen.findViewById(R.id.serviceGridView);
        TestSupport.idleUntil(() -> all.getChildCount() == 3);
        all.getChildAt(0).performClick();
        assertEquals("http://wap.news.example/service/water.html", next().getStringExtra("url"));

        // the float ball opens the draws, the scan icon the QR screen
        View ball = ((LinearLayout) main.findViewById(R.id.findShakeLayout)).getChildAt(0);
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(ShakeListActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.saoyisao).performClick();
        assertEquals(QRCodeActivity.class.getName(), next().getComponent().getClassName());

        // the recommend tab: categories and hot picks with their shop class
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        shows(main, "丽人", "双人火锅套餐", "餐饮", "¥128");
    }

    @Test
    public void discoverPageShowsWhatItCachedWhenOffline() throws Exception {
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        online.findViewById(R.id.square).performClick();
        shows(online, "广场：周末市民文化节开幕", "热议：老旧小区加装电梯", "#城市新变化# 河边的步道修好了，早上跑步很舒服");

        // no network: nothing answers
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        System.setProperty("http.proxyPort", "1");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.findViewById(R.id.square).performClick();
        shows(offline, "广场：周末市民文化节开幕", "热议：老旧小区加装电梯", "#城市新变化# 河边的步道修好了，早上跑步很舒服");
        GridView services = offline.findViewById(R.id.serviceGridView);
        assertEquals(4, services.getAdapter().getCount());
    }

    @Test
    public void readerOpenedFromTheShopSignsTheUserWithTheShopKey() throws Exception {
        TestSupport.logIn(51);
        Intent intent = new Intent().putExtra("url", "http://wap.news.example/shop/list.html").putExtra("isFromShop", true);
        ReaderWebviewActivity reader = Robolectric.buildActivity(ReaderWebviewActivity.class, intent).setup().get();
        assertEquals("http://wap.news.example/shop/list.html?uid=" + Algorithm.DesEncrypt("51", "YOUR_SHOP_DES_KEY"),
                shadowOf((WebView) reader.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** Taps the nearest clickable view around the one showing the text. */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view around the one under root showing the text. */
    static void click(View root, String text) {
        View view = TestSupport.withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the activity shows each of the texts; on a time-out, says what it shows. */
    static void shows(Activity activity, String... wanted) throws InterruptedException {
        try {
            TestSupport.idleUntil(() -> texts(activity).containsAll(List.of(wanted)));
        } catch (AssertionError e) {
            throw new AssertionError("shows " + texts(activity));
        }
    }

    /** Every text shown in the activity's window. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
