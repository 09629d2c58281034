/*
 * Collects a comment in a full-width dialog pinned to the bottom of the screen and posts it to the
 * server. The constructors store the request parameters, and onCreate sizes the window, opens the
 * keyboard and wires the cancel and submit buttons. Submit fills two request objects with the same
 * values but sends only one, chosen by ismedia; institutionsListener answers either one. On a
 * verified reply with data, the listener may show a toast, broadcasts the reply's gift under
 * action and cancels the dialog, whose cancel listener closes the keyboard.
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
import hnzx.pydaily.requestbean.GetInstitutionsCommentReq;
import hnzx.pydaily.requestbean.SetMediaCommentReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetInstitutionsCommentRsp;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogInstitu extends Dialog {

    Activity context;
    EditText comment;
    Context contexts;
    int infoid;//请求参数—信息id
    int infotype;//请求参数—信息类型
    /**
     * Copied unchanged into whichever request is sent.
     */
    String headid;
    /**
     * Broadcast action sent after a successful post; when null or empty, nothing is broadcast.
     */
    String action;
    /**
     * Only the value 8 switches submit to SetMediaCommentReq; any other value sends
     * GetInstitutionsCommentReq.
     */
    int ismedia;

    /**
     * Java picks this overload when the caller passes an Activity, and the Context one otherwise.
     * Both delegate to the theme constructor first, so the discussDialog style is in place before
     * the fields are set.
     */
    public DialogInstitu(Activity context, int infoid, int infotype, String headid, String action,int ismedia) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.infoid = infoid;
        this.infotype = infotype;
        this.headid = headid;
        this.action = action;
        this.ismedia = ismedia;
    }
    public DialogInstitu(Context contexts, int infoid, int infotype, String headid, String action,int ismedia) {
        this(contexts, R.style.discussDialog);
        this.contexts = contexts;
        this.infoid = infoid;
        this.infotype = infotype;
        this.headid = headid;
        this.action = action;
        this.ismedia = ismedia;
    }

    /**
     * Used alone, this leaves infoid and infotype at 0 and headid and action null, so a submit
     * sends those defaults and nothing is broadcast.
     */
    public DialogInstitu(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = getWindow();

        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(getContext());
        window.setAttributes(wl);
        // Back press and outside touch both cancel, and every cancel passes through the
        // OnCancelListener set at the end of onCreate.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        comment = (EditText) findViewById(R.id.comment);
        // The keyboard opens as soon as the dialog is created, so the user can type at once.
        KeyBoardUtils.openKeybord(comment, getContext());
        findViewById(R.id.cancer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace sends nothing and leaves the dialog open;
                // the text that is sent is not trimmed.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    GetInstitutionsCommentReq req = new GetInstitutionsCommentReq();
                    SetMediaCommentReq req1 = new SetMediaCommentReq();
                    req.infoid = infoid;
                    req1.infoid = infoid;
                    req.infotype = infotype;
                    req1.infotype = infotype;
                    // With no logged-in user, userid and username are sent as null; the ternary
                    // yields an Integer so null fits.
                    req.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                    req1.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                    req.headid = headid;
                    req1.headid = headid;
                    req.username = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userName : null;
                    req1.username = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userName : null;
                    req.comment = comment.getText().toString();
                    req1.comment = comment.getText().toString();
                    // Both requests carry identical fields, but only one of them goes out.
                    if(ismedia==8){
                        System.out.println("自媒体");
                        App.getInstance().requestJsonData(req1, new institutionsListener(), null);
                    }else{
                        App.getInstance().requestJsonData(req, new institutionsListener(), null);
                    }

                }
            }
        });

        // Closes the keyboard on every cancel, whether it comes from the cancel button, back, an
        // outside touch or the success path.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, getContext());
            }
        });
    }

    class institutionsListener implements Response.Listener<BaseBeanRsp<SetInstitutionsCommentRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SetInstitutionsCommentRsp> response) {
            // A reply that fails verification or has no data does nothing, so the dialog stays
            // open with the text for another try.
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    // The message toast shows only when the first item has no gift; with a gift,
                    // the toast is skipped and the gift travels in the broadcast instead.
                    if (TextUtils.isEmpty(response.data.get(0).gift)){
                        Toast.makeText(getContext(), response.data.get(0).msg, Toast.LENGTH_LONG).show();
                    }
                    KeyBoardUtils.closeKeybord(comment, getContext());
                    if (!TextUtils.isEmpty(action)) {
                        // The action string is both the intent action and the extra key, so
                        // receivers read the gift under that same key.
                        Intent intent = new Intent(action);
                        intent.putExtra(action, response.data.get(0).gift);
                        getContext().sendBroadcast(intent);
                    }
                    DialogInstitu.this.cancel();
                }
            }
        }

    }
}
