/*
 * Pops up a centered dialog that shows a gold amount, passed in as a ready-made string, in the
 * R.id.gift text view. The Activity constructor applies the signDialog theme and keeps the
 * activity for sizing the window.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

public class GoldDialog  extends Dialog {
    Activity context;
    String gold;


    public GoldDialog(Activity context, String gold) {
        this(context, R.style.signDialog);
        this.context=context;
        this.gold=gold;
    }

    public GoldDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_gold_dialog);
        //这里设置居中
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;//透明度：1完全不透明，0 完全透明
        lp.gravity = Gravity.CENTER;
        // Width equals the full width reported by ScreenUtil, so the dialog spans the screen edge
        // to edge.
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        setCancelable(true);
        // The back key and taps outside both close it.
        setCanceledOnTouchOutside(true);
        ((TextView)findViewById(R.id.gift)).setText(gold);
    }
}
