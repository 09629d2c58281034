/*
 * Collects a chat line for a live session in a full-width dialog pinned to the bottom, and posts
 * it as either a host message or an ordinary one, as isMasterSpeak decides. The six-argument
 * constructor stores the session id, headid, broadcast action and the name being replied to.
 * onCreate sizes the window, opens the keyboard, sets the hint and routes both buttons to onClick.
 * Each request type has its own response listener. Both listeners toast the server message,
 * broadcast action when the reply's state is 1, and cancel the dialog.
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
import hnzx.pydaily.requestbean.SetLiveMasterspeakReq;
import hnzx.pydaily.requestbean.SetLiveSpeakReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogLiveTalk extends Dialog implements View.OnClickListener {

    Activity context;
    EditText comment;
    int LiveID;
    Context contexts;
    int  headid;
    String action;
    String name;
    /**
     * True sends SetLiveMasterspeakReq, answered by liveListener; false sends SetLiveSpeakReq,
     * answered by institutionsListener.
     */
    boolean isMasterSpeak;

    public DialogLiveTalk(Activity context, int LiveID, int headid, String action, String name, boolean isMasterSpeak) {
        this(context,R.style.signDialog);
        this.context = context;
        this.LiveID = LiveID;
        this.headid = headid;
        this.action = action;
        this.name = name;
        this.isMasterSpeak = isMasterSpeak;
    }

    /**
     * Only the six-argument constructor sets context. onCreate passes it to ScreenUtil and the
     * keyboard helper, and the listeners call sendBroadcast on it, so this constructor is not
     * enough on its own.
     */
    public DialogLiveTalk(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_discuss);
        Window window = getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1;
        wl.gravity=Gravity.BOTTOM;
        wl.width = ScreenUtil.getScreenWidth(this.context);
        window.setAttributes(wl);
        setCancelable(true);
        // Unlike the comment dialog, a touch outside does not close this one; back and the cancel
        // button still do.
        setCanceledOnTouchOutside(false);

        comment = (EditText)findViewById(R.id.comment);
        // The field is made focusable before the keyboard is opened for it.
        comment.setFocusable(true);
        KeyBoardUtils.openKeybord(comment, this.context);

        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancer).setOnClickListener(this);

        // Closes the keyboard on every cancel, including the one a successful post triggers.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
            }
        });
        // An empty or null name gives the general prompt; otherwise the hint addresses the reply
        // to that name.
        if(TextUtils.isEmpty(name)){
            comment.setHint("我来说两句...");
        }else{
            comment.setHint("回复"+name+":");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                // Blank or whitespace-only text sends nothing; the text that is sent keeps its
                // surrounding spaces.
                if (!TextUtils.isEmpty(comment.getText().toString().trim())) {
                    if(isMasterSpeak){
                        SetLiveMasterspeakReq req = new SetLiveMasterspeakReq();
                        req.liveid = LiveID;
                        // userid is null when no one is logged in.
                        req.userid = App.getInstance().isLogin()?Integer.valueOf(App.getInstance().getLoginUser().userid):null;
                        req.content = comment.getText().toString();
                        req.headid = headid;
                        App.getInstance().requestJsonData(req, new liveListener(), null);
                    }else{
                        SetLiveSpeakReq req = new SetLiveSpeakReq();
                        req.liveid = LiveID;
                        req.userid = App.getInstance().isLogin()?Integer.valueOf(App.getInstance().getLoginUser().userid):null;
                        req.headid = headid;
                        req.content = comment.getText().toString();
                        App.getInstance().requestJsonData(req, new institutionsListener(), null);
                    }

                }
                break;
            case R.id.cancer:
                KeyBoardUtils.closeKeybord(comment, context);
                cancel();
                break;
        }
    }

    /**
     * Acts only on a verified reply and reads its first data item. The toast and the cancel happen
     * whatever the state, while the broadcast needs state 1 and a non-empty action.
     */
    private class institutionsListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification) {
                Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                KeyBoardUtils.closeKeybord(comment, context);
                if(response.data.get(0).state==1){
                    if (!TextUtils.isEmpty(action)) {
                        Intent intent = new Intent();
                        // The extra's key and value are both the action string, so receivers learn
                        // only that a post succeeded.
                        intent.putExtra(action, action);
                        intent.setAction(action);
                        context.sendBroadcast(intent);
                    }
                }
                cancel();
            }
        }
    }

    /**
     * Works like institutionsListener but also requires a non-null, non-empty data list; without
     * one the dialog stays open.
     */
    class liveListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    Toast.makeText(context, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    KeyBoardUtils.closeKeybord(comment, context);
                    if(response.data.get(0).state==1){
                        if (!TextUtils.isEmpty(action)) {
                            Intent intent = new Intent();
                            intent.putExtra(action, action);
                            intent.setAction(action);
                            context.sendBroadcast(intent);
                        }
                    }
                    cancel();
                }
            }
        }

    }
}
