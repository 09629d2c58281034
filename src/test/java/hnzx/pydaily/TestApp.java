package hnzx.pydaily;

import com.android.volley.RequestQueue;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties): when a test ends, the requests it left open are
 * cancelled, so that no late reply reaches the screens of the next test while Robolectric sets that one up.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Field field = App.class.getDeclaredField("queue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(this);
            queue.cancelAll((RequestQueue.RequestFilter) request -> true);
            queue.stop();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
