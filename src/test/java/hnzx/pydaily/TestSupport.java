package hnzx.pydaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.b_2;
import com.android.volley.RequestQueue;
import com.duanqu.qupai.recorder.RecorderActivity;
import com.j256.ormlite.dao.DaoManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.socket.SocketClient;
import hnzx.pydaily.tools.ActivityManger;
import me.iwf.photopicker.PhotoPickerActivity;
import standin.ApiServer;

/** Shared test set-up and steps: a fresh app start, the API stand-in, waiting on the main looper, members, the next screen. */
public final class TestSupport {

    /** The app of the test that called startApi last. */
    private static App started;

    private TestSupport() {
    }

    /**
     * Starts the API stand-in (once per run) with the records of stubs/api/data, and points the HTTP proxy at it.
     * In a new test it first undoes what earlier tests of the same Robolectric sandbox left in static fields.
     */
    public static void startApi() throws IOException {
        if (started != App.getInstance()) {
            freshStart();
            started = App.getInstance();
        }
        ApiServer.start();
        ApiServer.reset();
    }

    /**
     * Robolectric keeps the classes (and so their static fields and the threads they started) from one test to the
     * next; a test must find them as the app finds them when its process starts.
     */
    private static void freshStart() {
        try {
            Field db = field(DataBaseHelper.class, "instance");
            if (db.get(null) != null) {
                ((DataBaseHelper) db.get(null)).close();
                db.set(null, null);
            }
            DaoManager.clearCache();
            field(ShareData.class, "mPermissionsChecker").set(null, null);
            SocketClient.destroy(true);
            ((Collection<?>) field(ActivityManger.class, "activities").get(null)).clear();
            field(LocalBroadcastManager.class, "mInstance").set(null, null);
            field(Class.forName("hnzx.pydaily.jpush.MyReceiver"), "FLAG_NOTICE_ID").set(null, 1);
            // what tests feed the stand-ins of devices and payment
            b_2.paid = false;
            WXAPIFactory.paid = false;
            QRCodeView.scanResult = null;
            PhotoPickerActivity.pickedPhotos = null;
            RecorderActivity.recordedVideo = null;
            RecorderActivity.recordedThumbnail = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Whether the app has had the reply of every request it sent (none is queued, in flight or undelivered). */
    public static boolean answered() {
        try {
            Collection<?> current = (Collection<?>) field(RequestQueue.class, "mCurrentRequests")
                    .get(field(App.class, "queue").get(App.getInstance()));
            synchronized (current) {
                return current.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s (an upper bound for slow machines). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper frame by frame (20 ms of its clock each) until the condition holds; fails as idleUntil does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** Points the app's HTTP proxy at a closed port, so every request fails as when offline (startApi points it back). */
    public static void goOffline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** The stand-in's live member record. */
    public static JSONObject member(int userid) {
        for (JSONObject member : ApiServer.records("set.member.login")) {
            if (member.getIntValue("userid") == userid) {
                return member;
            }
        }
        throw new AssertionError("no member " + userid);
    }

    /** Logs in a member of the stand-in, as its login reply gives it. */
    public static void logIn(int userid) {
        App.getInstance().setUser(JSON.toJavaObject(member(userid), SetMemberLoginRsp.class));
    }

    /** The screen the activity started last, checked to be of the type, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits (frame by frame) until the activity has started a screen of the type, then builds it as next does. */
    public static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return next(from, type);
    }

    /** The view under root (root included) that is a TextView showing exactly the text, shown or not; or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The fragment of a type that the activity shows. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types the text into the comment dialog that opened last (its comment field) and sends it (its submit button). */
    public static void sendComment(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
    }
}
