/*
 * Shows a bottom sheet with three choices for a comment. Reply opens a DialogDiscuss for the same
 * newsid, headid and action, Report opens ShowReportActivity, and Exit just closes the sheet. Each
 * choice cancels this sheet first.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hnzx.pydaily.R;
import hnzx.pydaily.square.ShowReportActivity;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogDiscussChoice extends Dialog implements View.OnClickListener {
    Activity context;
    int newsid;
    int headid;
    String action;

    /**
     * newsid, headid and action are only held here to be passed on to DialogDiscuss when Reply is
     * chosen.
     */
    public DialogDiscussChoice(Activity context, int newsid, int headid, String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headid;
        this.action = action;
    }

    public DialogDiscussChoice(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discuss_choice);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        setCancelable(true);
        // Unlike the input dialog, a touch outside dismisses this sheet.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.reply).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reply:
            cancel();
            // Uses the four-argument constructor, so the new dialog has isnewsDetail false and
            // always shows the server message.
            new DialogDiscuss(context, newsid, headid, action).show();
            break;
        case R.id.report:
            cancel();
            context.startActivity(new Intent(context, ShowReportActivity.class));
            break;
        case R.id.exit:
            cancel();
            break;
        }
    }
}
