/*
 * A bottom-sheet menu has a report button and an exit button. Report closes the dialog and starts
 * ShowReportActivity from the stored context. Exit only closes the dialog.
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

public class DialogShowItemChoice extends Dialog implements
        android.view.View.OnClickListener {

    Context context;

    /**
     * This chains to the theme constructor with the signDialog style and keeps the context, which
     * onCreate needs for the screen width and onClick needs to start the report screen.
     */
    public DialogShowItemChoice(Context context) {
        this(context, R.style.signDialog);
        this.context = context;
    }

    /**
     * Used alone, this constructor leaves context null.
     */
    public DialogShowItemChoice(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showitem_choice);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report:
                cancel();
                // The intent carries no extras, so the report screen receives no item id from this
                // dialog.
                Intent reportintent = new Intent(context,
                        ShowReportActivity.class);
                context.startActivity(reportintent);
                break;
            case R.id.exit:
                cancel();
                break;
            default:
                break;
        }
    }
}
