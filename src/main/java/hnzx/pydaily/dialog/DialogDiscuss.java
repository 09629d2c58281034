/*
 * Shows a screen-wide input dialog at the bottom of the screen where the user types a comment on a
 * news item and submits it. onCreate opens the soft keyboard on the text field. A submit tap
 * builds a BeanSetDiscussList request from the constructor fields, the logged-in user and the
 * typed text, and sends it through App.requestJsonData. discussListener then handles the reply: it
 * closes the keyboard, shows the server message as a toast or attaches a gift, broadcasts the
 * caller's action, and cancels the dialog.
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
import hnzx.pydaily.requestbean.BeanSetDiscussList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogDiscuss extends Dialog implements View.OnClickListener {
    EditText comment;
    Activity context;
    int newsid;
    int headid;
    String action;
    boolean isnewsDetail;

    /**
     * Delegates to the themed constructor first, then sets the fields. isnewsDetail stays false
     * here, so replies always show the toast rather than attaching a gift.
     */
    public DialogDiscuss(Activity context, int newsid, int headid, String action) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headid;
        this.action = action;
    }

    /**
     * isnewsDetail = true makes the listener attach a non-empty gift to the broadcast instead of
     * showing the message.
     */
    public DialogDiscuss(Activity context, int newsid, int headid, String action, boolean isnewsDetail) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.newsid = newsid;
        this.headid = headid;
        this.action = action;
        this.isnewsDetail = isnewsDetail;
    }

    public DialogDiscuss(Context context, int themeResId) {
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
        // A touch outside leaves the dialog open. The back key still cancels it, which runs the
        // cancel listener below and closes the keyboard.
        setCanceledOnTouchOutside(false);
        comment = (EditText) findViewById(R.id.comment);
        comment.setFocusable(true);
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
            // TextUtils.isEmpty only rejects zero-length text, so whitespace-only input is still
            // sent. On empty input nothing happens and the dialog stays open.
            if (!TextUtils.isEmpty(comment.getText())) {
                BeanSetDiscussList beanlist = new BeanSetDiscussList();
                beanlist.newsid = newsid;
                // When nobody is logged in, both userid and username are sent as null.
                beanlist.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                // A headid of -1 is sent as null. Any other value, for example 57, is boxed and
                // sent as 57.
                beanlist.headid = headid == -1 ? null : Integer.valueOf(headid);
                beanlist.username = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userName : null;
                beanlist.comment = comment.getText().toString();
                // The dialog stays open while the request runs. Only the listener closes it, and
                // only after a verified reply.
                App.getInstance().requestJsonData(beanlist, new discussListener(), null);
            }
            break;
        case R.id.cancer:
            KeyBoardUtils.closeKeybord(comment, context);
            cancel();
            break;
        }
    }

    /**
     * Acts only when verification is true. In every other case the dialog and keyboard stay as
     * they are.
     */
    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> oo) {
            try {
                if (oo.verification) {
                    // Reads the first result entry. If data is null or empty this throws, the
                    // catch below swallows it, and the dialog stays open.
                    String gift = oo.data.get(0).gift;
                    KeyBoardUtils.closeKeybord(comment, context);
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent2 = new Intent(action);
                        // Outside the detail view the message is always shown. In the detail view
                        // a non-empty gift becomes an extra keyed by the action string itself, and
                        // an empty gift falls back to the message.
                        if (!isnewsDetail) {
                            Toast.makeText(context, oo.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (gift != null && !gift.equals("")) {
                                intent2.putExtra(action, gift);
                            } else {
                                Toast.makeText(context, oo.data.get(0).msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The broadcast goes out only when state is above zero. The toast may
                        // already have appeared even when state is zero or below.
                        if (oo.data.get(0).state > 0) {
                            context.sendBroadcast(intent2);
                        }
                    }
                    // Runs for every verified reply, including when action is empty and nothing
                    // was broadcast.
                    cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
