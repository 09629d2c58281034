/*
 * Centered sign-in reward dialog at 80 percent of the screen width. Html.fromHtml renders num as
 * the coins earned in red font tags, followed by a smaller red note about the seven-day bonus.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

public class SignDialog extends Dialog {
    Activity context;
    String num;

    public SignDialog(Activity context, String num) {
        this(context, R.style.signDialog);
        this.context=context;
        this.num=num;
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_sign);
        //这里设置居中
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window alpha 0.8 makes the whole dialog, text included, slightly see-through.
        lp.alpha = 0.8f;//透明度：1完全不透明，0 完全透明
        lp.gravity = Gravity.CENTER;
        // For example, a width of 1080 gives 864 after the cast truncates.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        window.setAttributes(lp);
        setCancelable(true);
        // The back key and outside taps close it; nothing else in the dialog does.
        setCanceledOnTouchOutside(true);
        ((TextView)findViewById(R.id.num)).setText(Html.fromHtml("获得<font color=\"#ee0c00\">"+num+"</font>金币<br><small><small><font color=\"#ee0c00\">连续签到7天额外奖励10金币</small></small>"));
    }
}
