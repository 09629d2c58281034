// Stand-in for the BGA QR code scanner view (cn.bingoogolapple.qrcode.core.QRCodeView). The camera is a
// device that is not here: the view shows an empty dark preview and reports nothing until a run feeds it
// a scanned text through {@link #scanResult}; spotting then hands that text to the delegate, as a scan
// would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    /** Scan callbacks. */
    public interface a_2 {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * The text the camera "sees" next. Only test code sets it; it is used up by the scan that reads it.
     */
    public static String scanResult;

    private final Handler main = new Handler(Looper.getMainLooper());
    private a_2 delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    /** Opens the camera: there is none, so only spotting (h) has an effect. */
    public void c() {
    }

    /** Closes the camera: spotting stops. */
    public void g() {
        d();
    }

    /** Starts spotting codes in the camera picture. */
    public void h() {
        spotting = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                String text = scanResult;
                if (spotting && text != null && delegate != null) {
                    scanResult = null;
                    spotting = false;
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    /** Stops spotting. */
    public void d() {
        spotting = false;
    }

    /** Releases the view: no more callbacks. */
    public void k() {
        g();
        delegate = null;
    }
}
