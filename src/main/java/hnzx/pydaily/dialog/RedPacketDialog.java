/*
 * Centered dialog announcing a red packet: it shows recode as an amount with a ￥ sign and two
 * decimals, plus a validity line built from message. The textView4 view opens RedPacketActivity
 * and then cancels the dialog.
 */
package hnzx.pydaily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.RedPacketActivity;
import hnzx.pydaily.tools.ScreenUtil;

import java.text.DecimalFormat;

public class RedPacketDialog extends Dialog implements View.OnClickListener{
    Context context;
    String message;
    float recode;
    /**
     * Always two decimals: 5f shows as "5.00" and 0.5f as "0.50"; the separator follows the
     * default locale's symbols.
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    public RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Applies the shareDialog theme by chaining to the two-argument constructor.
     */
    public RedPacketDialog(Context context, String message, float recode) {
        this(context, R.style.shareDialog);
        this.context=context;
        this.message=message;
        this.recode=recode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_redpacket_dialog);
        //这里设置居中
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        // Full screen width from ScreenUtil, centered.
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ((TextView)findViewById(R.id.textView1)).setText("￥"+decimalFormat.format(recode));
        ((TextView)findViewById(R.id.stopTime)).setText("有效期:"+message);
        findViewById(R.id.textView4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView4:
                // Started from the stored context before cancel(), so the dialog closes only after
                // the activity start has been requested.
                context.startActivity(new Intent(context, RedPacketActivity.class));
                cancel();
                break;
            default:
                break;
        }
    }


}
