/*
 * A bottom action sheet for a discussion item that offers reply, report and exit. Each choice
 * first cancels the sheet. Reply then opens a DialogShowDiscuss with the stored sourceid, headid
 * and action, report starts ShowReportActivity, and exit only closes the sheet.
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

import hnzx.pydaily.R;
import hnzx.pydaily.square.ShowReportActivity;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogShowDetailDiscusItemChoice extends Dialog implements View.OnClickListener {

    /**
     * Used for the screen width and to start the next dialog or activity; only the four-argument
     * constructor sets it.
     */
    Context context;
    int sourceid;
    /**
     * Along with sourceid and action, it is only passed on to the reply dialog.
     */
    int headid;
    String action;

    public DialogShowDetailDiscusItemChoice(Context context, int sourceid, int headid, String action) {
        this(context,R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.headid = headid;
        this.action = action;
    }

    public DialogShowDetailDiscusItemChoice(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showdetail_discus_item_choice);
        Window window = getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1;
        wl.gravity=Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(this.context);
        window.setAttributes(wl);
        setCancelable(true);
        // Back press and outside touch close the sheet without making any choice.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.replay).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.replay:
                // Cancelling first removes the sheet before the reply dialog appears, so the two
                // never stack.
                cancel();
                new DialogShowDiscuss(context, sourceid, headid,action).show();
                break;
            case R.id.report:{
                cancel();
                // A plain intent with no extras starts the report screen from the stored context.
                Intent intent = new Intent(context, ShowReportActivity.class);
                context.startActivity(intent);
            }
                break;
            case R.id.exit:
                cancel();
                break;
        }

    }

}
