package hnzx.pydaily.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import hnzx.pydaily.App;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import standin.ApiServer;

/** What the news tests do as a person would: log in, follow a started screen, read and tap the texts shown. */
final class NewsUi {

    private NewsUi() {
    }

    /** Runs the main looper for a frame, so replies are handled and views laid out. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper frame by frame until the condition holds; fails after 30 s (an upper bound for slow machines). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in the reader of news.json (user 11). */
    static void logIn() {
        for (JSONObject m : ApiServer.records("set.member.login")) {
            if (m.getIntValue("userid") == 11) {
                App.getInstance().setUser(JSON.toJavaObject(m, SetMemberLoginRsp.class));
            }
        }
    }

    /** The stand-in's record of a news-host method whose field has this value. */
    static JSONObject record(String method, String field, Object value) {
        for (JSONObject r : ApiServer.records(method)) {
            if (String.valueOf(value).equals(r.getString(field))) {
                return r;
            }
        }
        throw new AssertionError("no " + method + " record with " + field + " " + value);
    }

    /** Points the app's HTTP proxy at a closed port, so every request fails as when offline. */
    static void goOffline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** The screen the activity started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean shows(MultiStateView view, int state) {
        return view.getView(state).getVisibility() == View.VISIBLE;
    }

    /** The texts of the shown text views under root, one per line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown text view with this text. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the first view from it upwards that takes taps. */
    static void tap(View root, String text) {
        View v = text(root, text);
        assertNotNull("not shown: " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }
}
