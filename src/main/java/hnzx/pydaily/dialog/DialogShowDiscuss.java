/*
 * A bottom-sheet input dialog lets the user write a comment on the item sourceid, sent together
 * with headid as the comment being answered. onCreate opens the soft keyboard on the text field
 * and registers a cancel listener that closes it again. Submit sends the text unless it is blank
 * after trimming. The response listener broadcasts the stored action with the reply's gift value
 * as an extra when the state is positive. It shows the server message only when gift is empty, and
 * it always closes the dialog.
 */
package hnzx.pydaily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.SetInteractCommentaddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogShowDiscuss extends Dialog implements android.view.View.OnClickListener {

    Context context;
    /**
     * Intent action that is broadcast after a successful post, with the gift value attached under
     * this same string as the key.
     */
    String action;// 广播接受
    int sourceid;// 该条线索的ID
    /**
     * 回复的评论id
     */
    int headid;
    /**
     * The cancer view is the cancel button. Its click closes the keyboard and then cancels the
     * dialog.
     */
    private TextView cancer;
    private TextView submit;
    EditText comment;

    /**
     * The fields must be set here before show(), because onCreate and the listeners read context.
     */
    public DialogShowDiscuss(Context context, int sourceid, int headid,
                             String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.headid = headid;
        this.action = action;
    }

    public DialogShowDiscuss(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        comment = (EditText) findViewById(R.id.comment);
        cancer = (TextView) findViewById(R.id.cancer);
        submit = (TextView) findViewById(R.id.submit);

        cancer.setOnClickListener(this);
        submit.setOnClickListener(this);

        comment.setFocusable(true);
        // The keyboard opens straight away so that the user can type without first tapping the
        // field.
        KeyBoardUtils.openKeybord(comment, context);

        // Back presses and touches outside the dialog cancel it without going through onClick, so
        // the keyboard is closed here for those paths too.
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                KeyBoardUtils.closeKeybord(comment, context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Blankness is judged on the trimmed text, so "   " is refused with a toast. The
                // text actually sent is the untrimmed original, so " hi " goes out with its
                // spaces.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    // 评论
                    SetInteractCommentaddReq commentaddReq = new SetInteractCommentaddReq();
                    // A user who is not logged in is sent as an empty userid rather than stopping
                    // the request.
                    commentaddReq.userid = App.getInstance().isLogin() ? App
                            .getInstance().getLoginUser().userid : "";
                    commentaddReq.clueid = sourceid;
                    commentaddReq.headid = headid;
                    commentaddReq.comment = comment.getText().toString();
                    App.getInstance().requestJsonData(commentaddReq,
                            new commentListener(), null);
                } else {
                    Toast.makeText(context, "请认真输入！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
                break;
            default:
                break;
        }
    }

    private class commentListener implements
            Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // All three checks must pass: verification is set, data is non-null and data is
            // non-empty. Otherwise nothing is broadcast or shown, and only cancel() runs.
            if (response.verification && response.data != null
                    && response.data.size() > 0) {
                KeyBoardUtils.closeKeybord(comment, context);
                if (response.data.get(0).state > 0) {
                    Intent actionint = new Intent(action);
                    // The extra's key is the action string itself, so a receiver reads the gift
                    // back with that same string.
                    actionint.putExtra(action, response.data.get(0).gift);
                    context.sendBroadcast(actionint);
                }
                // When gift is non-empty, no toast is shown here.
                if (TextUtils.isEmpty(response.data.get(0).gift))
                    Toast.makeText(context, response.data.get(0).msg,
                            Toast.LENGTH_SHORT).show();
            }
            // cancel() also fires the cancel listener, which closes the keyboard.
            cancel();
        }
    }
}
