// Stand-in for the BGA QR code scanner's zxing view (cn.bingoogolapple.qrcode.zxing.ZXingView); see
// QRCodeView for how a scan is fed in.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
