/*
 * A screen-wide dialog pinned to the bottom of the screen offers the author of a comment a delete
 * button and an exit button. The three-argument constructor stores the context, the comment id and
 * a broadcast action. onCreate connects the buttons. onClick sends the delete request, and the
 * inner listener handles the server's reply. When the first item of the reply reports a positive
 * state, an intent carrying the stored action is broadcast so that receivers can react to the
 * deletion. The dialog then closes and shows the reply's message as a toast.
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
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.SetInteractCommentdeleteReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogShowDetailDiscusItemChoiceSelf extends Dialog implements
        android.view.View.OnClickListener {

    Context context;
    /**
     * Intent action that is broadcast once the server confirms the deletion.
     */
    String action;
    int commentid;// 该条评论的id

    /**
     * This chains to the theme constructor with the signDialog style and then fills the fields.
     * Create the dialog through this constructor before show(), because onCreate reads context to
     * get the screen width.
     */
    public DialogShowDetailDiscusItemChoiceSelf(Context context, int commentid,
            String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.commentid = commentid;
        this.action = action;
    }

    /**
     * Used alone, this constructor leaves context and action null and commentid at 0.
     */
    public DialogShowDetailDiscusItemChoiceSelf(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showdetail_discus_item_choiceself);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        findViewById(R.id.delet).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                cancel();
                break;
            case R.id.delet:
                // 删除评论
                SetInteractCommentdeleteReq req = new SetInteractCommentdeleteReq();
                // A user must be available from getLoginUser(). The request carries both that user's
                // id and the comment id.
                req.userid = App.getInstance().getLoginUser().userid;
                req.commentid = commentid;
                // The request is asynchronous, so the dialog stays open until the listener closes
                // it.
                App.getInstance().requestJsonData(req,
                        new commentdeletListener(), null);
                break;

            default:
                break;
        }
    }

    private class commentdeletListener implements
            Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Only the first item of the reply is read. An empty list means no broadcast and no
            // toast, although the dialog still closes below.
            if (response.data.size() > 0) {
                if (response.data.get(0).state > 0) {
                    Intent intent = new Intent(action);
                    context.sendBroadcast(intent);
                }
            }
            // The dialog closes whatever the state is, so a refused delete also closes it.
            cancel();
            if (response.data.size() > 0) {
                Toast.makeText(context, response.data.get(0).msg,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

}
