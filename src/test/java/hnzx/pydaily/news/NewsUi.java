package hnzx.pydaily.news;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import hnzx.pydaily.multiStateLayout.MultiStateView;
import standin.ApiServer;

/** What the news tests do as a person would: let a frame pass, read and tap the texts shown; the stand-in's records. */
final class NewsUi {

    private NewsUi() {
    }

    /** Runs the main looper for a frame, so replies are handled and views laid out. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
