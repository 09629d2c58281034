/*
 * A bottom-sheet menu lets the owner of an item pin or unpin it, delete it, or exit. When a
 * pin-marker view is supplied, which is the detail-screen case, the pin label follows
 * ShowDetailActivity's static settop flag. Otherwise it follows the settop argument. The pin
 * button sends a request whose listener toggles that static flag and the marker's visibility when
 * the marker exists, broadcasts the optional action, closes the dialog and shows the server
 * message. Delete hands off to DialogShowEnterDelet with the same activity, sourceid and action.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.SetInteractDetialReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.square.ShowDetailActivity;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * 删除 置顶
 */
public class DialogShowItemChoiceSelf extends Dialog implements
        android.view.View.OnClickListener {

    Activity context;
    String action;// 广播接受
    int sourceid;// 该条线索的ID
    TextView setTopview;// 置顶View
    /**
     * Pin state from the caller, read only when setTopview is null. A value of 1 makes the button
     * read "取消置顶", and any other value makes it read "置顶".
     */
    int settop;

    /**
     * The fields must be set here before show(), because onCreate reads setTopview and settop to
     * choose the label.
     */
    public DialogShowItemChoiceSelf(Activity context, int sourceid,
                                    String action, TextView setTopview, int settop) {
        this(context, R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.settop = settop;
        this.action = action;
        this.setTopview = setTopview;
    }

    /**
     * Used alone, this constructor leaves every field at its default, including a null setTopview.
     */
    public DialogShowItemChoiceSelf(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_item_choiceself);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        TextView setTop = (TextView) findViewById(R.id.toTop);
        // Example: opened from the detail screen with ShowDetailActivity.settop == 1, the label
        // reads "取消置顶" whatever value the settop argument holds.
        if (setTopview != null)
            setTop.setText(ShowDetailActivity.settop == 1 ? "取消置顶" : "置顶");
        else
            setTop.setText(settop == 1 ? "取消置顶" : "置顶");
        setTop.setOnClickListener(this);

        findViewById(R.id.Delete).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                cancel();
                break;
            case R.id.toTop:
                // 置顶
                SetInteractDetialReq req = new SetInteractDetialReq();
                req.sourceid = sourceid;
                req.userid = App.getInstance().getLoginUser().userid;
                App.getInstance().requestJsonData(req,
                        new dateListener(), null);
                break;
            case R.id.Delete:
                // This menu closes before the confirmation dialog opens, so only one of the two is
                // on screen.
                cancel();
                // 删除
                DialogShowEnterDelet selfdelet = new DialogShowEnterDelet(
                        context, sourceid, action);
                selfdelet.show();
                break;
            default:
                break;
        }
    }

    private class dateListener implements
            Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {

            // Only the first item of the reply is read. An empty list skips the flag toggle, the
            // broadcast and the toast, but the dialog still closes.
            if (response.data.size() > 0) {
                if (response.data.get(0).state > 0) {
                    // On success the detail screen's static flag flips: 1 becomes 0, and any
                    // other value becomes 1. A dialog opened from a list (no setTopview) leaves it.
                    // The pin marker view is shown only while the item is pinned.
                    if (setTopview != null) {
                        ShowDetailActivity.settop = ShowDetailActivity.settop == 1 ? 0
                                : 1;
                        setTopview
                                .setVisibility(ShowDetailActivity.settop == 1 ? View.VISIBLE
                                        : View.GONE);
                    }
                    // A null action skips the broadcast.
                    if (action != null) {
                        Intent intent = new Intent(action);
                        context.sendBroadcast(intent);
                    }
                }
            }
            // The dialog closes whether the pin change succeeded or not.
            cancel();
            if (response.data.size() > 0)
                Toast.makeText(context, response.data.get(0).msg,
                        Toast.LENGTH_SHORT).show();
        }

    }

}
