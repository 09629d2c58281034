/*
 * A centred confirmation dialog deletes the item sourceid on behalf of the logged-in user. Any
 * button click closes the dialog first. Confirming then sends a request whose listener, on a
 * positive state, broadcasts the optional action. If the host activity is exactly
 * ShowDetailActivity, the listener also finishes it. The reply's message is then shown as a toast.
 * The context is held as an Activity so that finish() can be called on it.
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
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.SetInteractListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.square.ShowDetailActivity;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * 删除确认
 */
public class DialogShowEnterDelet extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * This is an Activity, not a plain Context, because the listener may call finish() on it.
     */
    Activity context;
    String action;// 广播接受
    int sourceid;// 该条ID

    public DialogShowEnterDelet(Activity context, int sourceid,
                                String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.action = action;
    }

    /**
     * Used alone, this constructor leaves context and action null and sourceid at 0.
     */
    public DialogShowEnterDelet(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_enterdelet);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any click before the switch runs, so the request goes out with the
        // dialog already gone.
        cancel();
        switch (v.getId()) {
            case R.id.sure:
                // 删除
                SetInteractListReq req = new SetInteractListReq();
                req.sourceid = sourceid;
                // getLoginUser() must return a user here; its id is sent as the releasing user.
                req.releaseuid = App.getInstance().getLoginUser().userid;
                App.getInstance().requestJsonData(req,
                        new deleteListener(), null);
                break;
            case R.id.exit:
                cancel();
                break;
            default:
                break;
        }
    }

    private class deleteListener implements
            Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {

            if (response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state > 0) {
                    // A null action is allowed and simply skips the broadcast.
                    if (action != null) {
                        Intent intent = new Intent(action);
                        context.sendBroadcast(intent);
                    }
                    // Comparing classes matches only ShowDetailActivity itself and no subclass.
                    // From a list screen the activity stays open and only the broadcast reports
                    // the change.
                    if(context.getClass()== ShowDetailActivity.class)
                        context.finish();
                }
                Toast.makeText(context, response.data.get(0).msg,
                        Toast.LENGTH_SHORT).show();
            }
            cancel();
        }

    }

}
