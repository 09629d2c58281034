/*
 * Hands push broadcasts straight to the receiver the manifest declares for them, using deliver,
 * then checks the notifications that receiver posts. The intent saved in the first notification's
 * content intent is delivered again. That replay must start MainActivity, and once MainActivity is
 * set up and the main looper has run, it must start NewsDetailsActivity carrying the news id from
 * the first message. Each step idles the main looper so work the receiver or activity posts has
 * run before the next assert.
 */
package hnzx.pydaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.d;
import hnzx.pydaily.jpush.MyReceiver;
import hnzx.pydaily.news.NewsDetailsActivity;

/** A push message becomes a notification; opening it leads through MainActivity to the article. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Passed to every onReceive call and used for the notification manager and for started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void customMessagesBecomeNotificationsThatOpenTheirArticle() throws Exception {
        // two messages as the push service hands them on: each gets its own notification
        deliver(new Intent(d.e_3).putExtra(d.u, "日报|要闻|市政府召开全市经济工作会议").putExtra(d.A, "{\"type\":1,\"newsid\":101}"));
        // The second message has its own title and id, so the count of 2 shows it did not replace
        // the first notification.
        deliver(new Intent(d.e_3).putExtra(d.u, "日报|突发|主干道临时交通管制").putExtra(d.A, "{\"type\":1,\"newsid\":122}"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        Notification first = shown.get(0);
        // The test does not rely on the notifications' order: the loop picks the one with the
        // first title and falls back to index 0.
        for (Notification n : shown) {
            if ("市政府召开全市经济工作会议".equals(shadowOf(n).getContentTitle().toString())) {
                first = n;
            }
        }
        assertEquals("市政府召开全市经济工作会议", shadowOf(first).getContentTitle().toString());

        // tapping it opens the main screen, which opens the article
        deliver(shadowOf(first.contentIntent).getSavedIntent());
        // The replayed content intent makes the receiver start an activity, and the shadow
        // application records that start.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Gives MainActivity 500 ms of main-looper time for the posted or delayed work that opens
        // the article.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent article;
        // Intents with no component are skipped until the explicit start of the article appears.
        do {
            article = shadowOf(app).getNextStartedActivity();
        } while (article.getComponent() == null);
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        // The expected 101 comes from the first message's extras, not 122 from the second.
        assertEquals(101, article.getIntExtra(BaseConstant.NEWS_ID, 0));
    }

    /** Delivers a broadcast as the system does to a manifest receiver: a new receiver object each time. */
    private void deliver(Intent intent) throws Exception {
        // Resolving through the package manager also checks that MyReceiver is registered for this
        // action; only the first match is used.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(MyReceiver.class.getName(), receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance()).onReceive(app, intent);
        // Runs what the receiver posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
