/*
 * Shows a centered dialog with a phone number; confirm opens the dialer on that number and cancel
 * only closes the dialog.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * Asks before calling tel; the call opens the dialer with the number filled in.
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    String tel;

    public CallPhoneDialog(Activity activity, String tel) {
        super(activity, R.style.shareDialog);
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window takes 80% of the screen width, e.g. 864 px on a 1080 px screen, and its
        // height follows the content.
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        ((TextView) findViewById(R.id.tel)).setText(tel);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // The dialog closes before the dialer starts, so it isn't left open when the user
                // comes back; ACTION_DIAL only fills in the number and the user still places the
                // call, so no call permission is needed.
                dismiss();
                // Dashes are removed, e.g. "0371-1234567" becomes "tel:03711234567".
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replaceAll("-", ""))));
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
