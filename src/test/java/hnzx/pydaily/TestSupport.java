package hnzx.pydaily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.b_2;
import com.android.volley.RequestQueue;
import com.duanqu.qupai.recorder.RecorderActivity;
import com.j256.ormlite.dao.DaoManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.socket.SocketClient;
import hnzx.pydaily.tools.ActivityManger;
import me.iwf.photopicker.PhotoPickerActivity;
import standin.ApiServer;

/** Shared test set-up: a fresh app start, the API stand-in and waiting on the main looper. */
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
            if (started != null) {
                // the previous app's request queue: its late replies must not reach this test's screens
                RequestQueue queue = (RequestQueue) field(App.class, "queue").get(started);
                queue.cancelAll((RequestQueue.RequestFilter) request -> true);
                queue.stop();
            }
            Field db = field(DataBaseHelper.class, "instance");
            if (db.get(null) != null) {
                ((DataBaseHelper) db.get(null)).close();
                db.set(null, null);
            }
            DaoManager.clearCache();
            field(ShareData.class, "mPermissionsChecker").set(null, null);
            SocketClient.destroy(true);
            ((Collection<?>) field(ActivityManger.class, "activities").get(null)).clear();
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
}
