/*
 * Shows the same bottom comment-input dialog, but the text is posted as a BeanSetInteractComment.
 * newsid is sent as clueid, and headid is a String passed through as given. onCreate opens the
 * keyboard. A submit tap sends the request, and sourceCommentListener handles the reply: it closes
 * the keyboard, shows the message or attaches a gift, broadcasts action when state is above zero,
 * and cancels the dialog.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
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
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSetInteractComment;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;
import hnzx.pydaily.responbean.SetInteractCommentBean;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogDiscussDynamicIshowComment extends Dialog implements View.OnClickListener {
    EditText comment;
    Activity context;
    int newsid;
    /**
     * Held as a String and stored exactly as passed, null included, then copied into the request
     * unchanged.
     */
    String headid;
    String action;
    boolean isnewsDetail;

    public DialogDiscussDynamicIshowComment(Activity context, int newsid, String headid, String action) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headid;
        this.action = action;
    }

    /**
     * With isnewsDetail true, a non-empty gift from the server is put on the broadcast instead of
     * showing the message.
     */
    public DialogDiscussDynamicIshowComment(Activity context, int newsid, String headid, String action, boolean isnewsDetail) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headid;
        this.action = action;
        this.isnewsDetail = isnewsDetail;
    }

    public DialogDiscussDynamicIshowComment(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        setCancelable(true);
        // Touches outside are ignored. The back key cancels the dialog, and the cancel listener
        // then closes the keyboard.
        setCanceledOnTouchOutside(false);
        comment = (EditText) findViewById(R.id.comment);
        comment.setFocusable(true);
        // Gives the focused field the keyboard as soon as the dialog is created, so the user can
        // type straight away.
        KeyBoardUtils.openKeybord(comment, context);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Sends only when the field exists and holds at least one character, so
                // whitespace-only text still counts. Empty input does nothing.
                if (comment != null && comment.getText().length() > 0) {
                    BeanSetInteractComment beau = new BeanSetInteractComment();
                    beau.clueid = newsid;
                    // When nobody is logged in, userid and username both go out as null.
                    beau.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                    beau.username = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userName : null;
                    beau.comment = comment.getText().toString();
                    beau.headid = headid;
                    // The dialog remains open until the listener receives a verified reply.
                    App.getInstance().requestJsonData(beau, new sourceCommentListener(), null);

                }
                break;
            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
                break;
        }
    }

    class sourceCommentListener implements Response.Listener<BaseBeanRsp<SetInteractCommentBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentBean> response) {
            if (response.verification) {
                if (response.verification) {
                    // Reads the first entry in data. The gift and the message both come from this
                    // entry.
                    String gift = response.data.get(0).gift;
                    KeyBoardUtils.closeKeybord(comment, context);
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent2 = new Intent(action);
                        // Outside the detail view the message is always shown. In the detail view
                        // a non-empty gift is added as an extra keyed by the action string,
                        // otherwise the message is shown.
                        if (!isnewsDetail) {
                            Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (gift != null && !gift.equals("")) {
                                intent2.putExtra(action, gift);
                            } else {
                                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The broadcast is sent only when state is above zero. Receivers
                        // registered for action therefore hear only about accepted comments.
                        if (response.data.get(0).state > 0) {
                            context.sendBroadcast(intent2);
                        }
                    }
                    // Cancels for every verified reply, including when action is empty and no
                    // broadcast was built.
                    cancel();
                }
            }

        }
    }

    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> oo) {
            try {
                if (oo.verification) {
                    String gift = oo.data.get(0).gift;
                    KeyBoardUtils.closeKeybord(comment, context);
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent2 = new Intent(action);
                        if (!isnewsDetail) {
                            Toast.makeText(context, oo.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (gift != null && !gift.equals("")) {
                                intent2.putExtra(action, gift);
                            } else {
                                Toast.makeText(context, oo.data.get(0).msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (oo.data.get(0).state > 0) {
                            context.sendBroadcast(intent2);
                        }
                    }
                    cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
