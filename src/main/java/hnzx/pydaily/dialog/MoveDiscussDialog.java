/*
 * Bottom-anchored reply box that posts a comment on a source item. onCreate sizes the window to
 * the screen width, wires both buttons and opens the soft keyboard on the input, and every way of
 * closing it also closes the keyboard. Submit builds a SetsSourceReplyRep and sends it through
 * App.requestJsonData. On a verified reply, sourceDiscloseListener calls action.setCommentNum(1),
 * shows the server message and cancels.
 */
package hnzx.pydaily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import hnzx.pydaily.requestbean.SetsSourceReplyRep;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetsSourceReplyRsp;
import hnzx.pydaily.square.DiscloseCommentsActivity;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class MoveDiscussDialog extends Dialog implements View.OnClickListener{
    EditText comment;
    Context context;
    /**
     * newsid becomes the request's sourceid.
     */
    int newsid,headid;
    /**
     * Host object that is passed 1 through setCommentNum after each verified reply.
     */
    DiscloseCommentsActivity.MyCommentAdd action;
    private TextView submit, cancer;

    public MoveDiscussDialog(Context context,int newsid, int headid, DiscloseCommentsActivity.MyCommentAdd action) {
        this(context, R.style.signDialog);
        this.context=context;
        this.newsid=newsid;
        this.headid=headid;
        this.action=action;
    }

    public MoveDiscussDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_discuss);
        //这里设置底部显示
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;//透明度：1完全不透明，0 完全透明
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        comment = (EditText) findViewById(R.id.comment);
        cancer = (TextView) findViewById(R.id.cancer);
        submit = (TextView) findViewById(R.id.submit);
        cancer.setOnClickListener(this);
        submit.setOnClickListener(this);
        comment.setFocusable(true);
        // Requested in onCreate so the keyboard comes up as soon as the dialog is created.
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.submit).setOnClickListener(this);
        // The back key and outside taps cancel without going through onClick, so this listener is
        // what hides the keyboard in those cases. The cancer button and a successful reply also
        // run it, because they call cancel().
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Trimmed for the check only: "  " is ignored silently, while " hi " passes and is
                // sent with its spaces, since the untrimmed text goes into the request.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    SetsSourceReplyRep setsSourceReplyRep = new SetsSourceReplyRep();
                    setsSourceReplyRep.sourceid = newsid;
                    setsSourceReplyRep.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                    setsSourceReplyRep.username = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userName : null;
                    setsSourceReplyRep.comment = comment.getText().toString();
                    App.getInstance().requestJsonData(setsSourceReplyRep, new sourceDiscloseListener(), null);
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


    class sourceDiscloseListener implements Response.Listener<BaseBeanRsp<SetsSourceReplyRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetsSourceReplyRsp> setsSourceReplyRsp) {
            // Any exception while handling the reply, such as an empty data list at get(0), is
            // printed and swallowed. setCommentNum has already run by then, but the dialog stays
            // open.
            try {
                if (setsSourceReplyRsp.verification) {
                    action.setCommentNum(1);
                    Toast.makeText(context, setsSourceReplyRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    KeyBoardUtils.closeKeybord(comment, context);
                    cancel();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
