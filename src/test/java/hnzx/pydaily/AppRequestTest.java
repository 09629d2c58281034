/*
 * Exercises three request paths against the server TestSupport.startApi sets up before each test:
 * a typed request through App.requestJsonData, a signed URL built by GetData with its sign
 * altered, and a file upload through doPostAsync. Replies arrive asynchronously, so each test
 * stores them in an AtomicReference and waits with TestSupport.idleUntil until one is set before
 * asserting.
 */
package hnzx.pydaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.GetNewsListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsListRsp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AppRequestTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void requestBeanReplyIsParsedAndPagedOnMainLooper() throws Exception {
        GetNewsListReq req = new GetNewsListReq();
        req.place = "103";
        req.pageSize = 2;
        // Page 2 with page size 2 over a total of 3 records leaves one item (pages 1 and 2 split
        // as 2 + 1), and the asserts expect that item to be news 103.
        req.pageIndex = 2;
        AtomicReference<BaseBeanRsp<GetNewsListRsp>> reply = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        App.getInstance().requestJsonData(req, rsp -> {
            // Recording the looper lets the test check that the callback ran on the main thread.
            looper.set(Looper.myLooper());
            reply.set(rsp);
        }, null);

        TestSupport.idleUntil(() -> reply.get() != null);
        assertSame(Looper.getMainLooper(), looper.get());
        assertTrue(reply.get().verification);
        assertEquals(3, reply.get().total);
        assertEquals(1, reply.get().data.size());
        assertEquals(103, reply.get().data.get(0).newsid);
    }

    @Test
    public void badSignIsRefused() throws Exception {
        GetNewsListReq req = new GetNewsListReq();
        String url = GetData.requestJsonUrl(req);
        assertTrue(read(url).getBooleanValue("verification"));
        // replaceAll swaps only the hex Sign value. The unchanged URL passes just above, so the
        // refusal depends on the sign alone.
        assertFalse(read(url.replaceAll("Sign=[0-9a-f]+", "Sign=0123")).getBooleanValue("verification"));
    }

    @Test
    public void uploadIsStoredAndServedAtItsUrl() throws Exception {
        File file = File.createTempFile("head", ".png");
        Files.write(file.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> body = new AtomicReference<>();
        App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, new JSONObject()), file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure stores the exception text, so the wait still ends, and parsing it as
                // JSON then fails the test.
                body.set(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread; the AtomicReference hands it to
                // the test thread.
                body.set(response.body().string());
            }
        });

        TestSupport.idleUntil(() -> body.get() != null);
        // The reply names the stored file in data[0].spath. Reading that URL back must return
        // exactly the bytes written above.
        String spath = JSON.parseObject(body.get()).getJSONArray("data").getJSONObject(0).getString("spath");
        try (InputStream in = new URL(spath).openStream()) {
            assertEquals("picture bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Fetches with java.net.URL directly rather than through the app's client, so only the URL and
     * the server decide the answer.
     */
    private static JSONObject read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
