/*
 * Centered dialog, 80% of the screen wide, with a code field; confirm passes the trimmed code to
 * DialogSureOnSuccess and cancel just closes the dialog.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * Takes a coupon code and hands it to the listener; the host redeems it and dismisses the dialog
 * once the shop has answered.
 */
public class DialogCouponAdd extends Dialog {

    Activity activity;
    DialogSureOnSuccess mListener;

    public DialogCouponAdd(Activity activity, DialogSureOnSuccess listener) {
        super(activity, R.style.discussDialog);
        this.activity = activity;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_add);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        final EditText code = (EditText) findViewById(R.id.code);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed, so "  AB12 " is passed on as "AB12", and input
                // made only of spaces counts as empty.
                String content = code.getText().toString().trim();
                // An empty code shows a toast and keeps the dialog open; a non-empty code is
                // handed on without the dialog closing itself.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(activity, "请输入优惠码", Toast.LENGTH_SHORT).show();
                } else {
                    mListener.onSuccess(content);
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Receives the trimmed, non-empty code while the dialog is still showing.
     */
    public interface DialogSureOnSuccess {
        void onSuccess(String content);
    }
}
