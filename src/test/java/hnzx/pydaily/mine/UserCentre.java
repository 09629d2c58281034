package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;

/** Steps shared by the user-centre tests: the "me" tab of a member, the next screen, rows. */
final class UserCentre {

    private UserCentre() {
    }

    /** MainActivity with the member logged in and the "me" tab shown. */
    static MainActivity meTab(int userid) {
        TestSupport.logIn(userid);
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
        return Robolectric.buildActivity(type, assertStarted(from, type)).setup().get();
    }

    /** As next, but returns the checked intent of the started screen instead of building it. */
    static Intent assertStarted(Activity from, Class<?> type) throws InterruptedException {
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
        return started[0];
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
}
