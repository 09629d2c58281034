/*
 * Tests the QR-scan screen's three outcomes by setting QRCodeView.scanResult before the scanner
 * screen is built, then checking which screen it starts. UserCentre.next waits for each started
 * intent and builds that screen, so main leads to QRCodeActivity and then to ShakeActivity through
 * the app's own navigation.
 */
package hnzx.pydaily.mine;

import static hnzx.pydaily.TestSupport.logIn;
import static hnzx.pydaily.mine.UserCentre.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.responbean.GetDrawListRsp;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.square.ShakeActivity;

/** Scanning a QR code from the square tab's scan icon. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void drawCodeOpensTheDraw() throws Exception {
        logIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        // Runs the pending main-looper work so the switch to the square tab completes before the
        // scan icon is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.saoyisao).performClick();
        // The result is set after the tap but before next builds QRCodeActivity, so the scanner
        // finds it on creation. The payload is URL-encoded JSON encrypted with
        // Algorithm.DesEncrypt, which the app reads as a draw code.
        QRCodeView.scanResult = Algorithm.DesEncrypt(URLEncoder.encode("{\"DrawId\":33}", "UTF-8"), "YOUR_KEY");
        QRCodeActivity qr = next(main, QRCodeActivity.class);

        ShakeActivity shake = next(qr, ShakeActivity.class);
        GetDrawListRsp draw = (GetDrawListRsp) shake.getIntent().getSerializableExtra(ShakeActivity.DRAWLISTBEAN);
        // drawid 33 comes from the scanned JSON. totalCount 3 is not in the payload, so it shows
        // the server's draw data reached the shake screen.
        assertEquals(33, draw.drawid);
        assertEquals(3, draw.totalCount);
    }

    @Test
    public void linkOpensThePageOtherTextIsShownAndAGuestLogsInFirst() throws Exception {
        logIn(1);
        // A plain link opens in ReaderWebviewActivity, and the URL is passed unchanged in the
        // WEBURL extra.
        QRCodeView.scanResult = "https://wap.news.example/active/vote31.html";
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ReaderWebviewActivity web = next(qr, ReaderWebviewActivity.class);
        assertEquals("https://wap.news.example/active/vote31.html", web.getIntent().getStringExtra(BaseConstant.WEBURL));

        // Text that is neither a draw code nor a link is only shown as a toast. idleUntil waits
        // because the toast may appear after queued work.
        QRCodeView.scanResult = "会员卡号 20240601";
        Robolectric.buildActivity(QRCodeActivity.class).setup();
        TestSupport.idleUntil(() -> "会员卡号 20240601".equals(ShadowToast.getTextOfLatestToast()));

        // After logout the same link starts LoginActivity instead of the page, so a guest must log
        // in first.
        App.getInstance().logout();
        QRCodeView.scanResult = "https://wap.news.example/active/vote31.html";
        QRCodeActivity guest = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        next(guest, LoginActivity.class);
    }
}
