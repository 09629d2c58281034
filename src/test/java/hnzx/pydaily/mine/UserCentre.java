package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import hnzx.pydaily.App;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import standin.ApiServer;

/** Steps shared by the user-centre tests (J23 to J31): a member of the stand-in, the "me" tab, the next screen. */
final class UserCentre {

    private UserCentre() {
    }

    /** The stand-in's live member record. */
    static JSONObject member(int userid) {
        for (JSONObject member : ApiServer.records("set.member.login")) {
            if (member.getIntValue("userid") == userid) {
                return member;
            }
        }
        throw new AssertionError("no member " + userid);
    }

    static void logIn(int userid) {
        App.getInstance().setUser(JSON.toJavaObject(member(userid), SetMemberLoginRsp.class));
    }

    /** MainActivity with the member logged in and the "me" tab shown. */
    static MainActivity meTab(int userid) {
        logIn(userid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a view of the screen and builds the screen it opens. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws InterruptedException {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** Waits for the screen that from starts next (passing over system requests such as permissions), and builds it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        TestSupport.idleUntil(() -> {
            while (started[0] == null || started[0].getComponent() == null) {
                started[0] = shadowOf(from).getNextStartedActivity();
                if (started[0] == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Every text the view shows (its TextViews, in order), one line each. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The row of a list that shows the text, or null. */
    static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row of a list that shows the text. */
    static View awaitRow(View list, String text) throws InterruptedException {
        TestSupport.idleUntil(() -> row(list, text) != null);
        return row(list, text);
    }

    /** The fragment of a type that the activity shows. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
