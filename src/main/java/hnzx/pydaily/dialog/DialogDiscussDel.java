/*
 * Shows a bottom confirmation sheet for deleting the comment with id commentid. Delete sends a
 * BeanSetDiscussDel request through App.requestJsonData, and Exit cancels the sheet.
 * discussListener closes the sheet, broadcasts the deletion, and shows the server message.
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
import hnzx.pydaily.requestbean.BeanSetDiscussDel;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetDiscussListBean;
import hnzx.pydaily.tools.ScreenUtil;

public class DialogDiscussDel extends Dialog implements View.OnClickListener {
    Activity context;
    int commentid;
    String action;

    /**
     * commentid identifies the comment to remove. action becomes the broadcast action once a
     * delete succeeds.
     */
    public DialogDiscussDel(Activity context, int commentid, String action) {
        this(context, R.style.signDialog);
        this.context = context;
        this.commentid = commentid;
        this.action = action;
    }

    public DialogDiscussDel(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discuss_del);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.delete:
            BeanSetDiscussDel beanlist = new BeanSetDiscussDel();
            beanlist.id = commentid;
            // The sheet stays open until the reply arrives, so each extra tap on Delete sends
            // another request.
            App.getInstance().requestJsonData(beanlist, new discussListener(), null);
            break;
        case R.id.exit:
            cancel();
            break;
        }
    }

    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> oo) {
            // On success the dialog closes and receivers of action get "del" = true. The server
            // message is toasted whether or not the delete succeeded. A reply without data leaves
            // the dialog open.
            if (oo.data == null || oo.data.size() == 0)
                return;
            if (oo.data.get(0).state > 0) {
                cancel();
                // action is used directly as the Intent action here, with no empty check like the
                // one in the input dialogs.
                Intent intent2 = new Intent(action);
                intent2.putExtra("del", true);
                context.sendBroadcast(intent2);
            }

            // Shown through the Activity context, so the toast still appears after the sheet has
            // been cancelled above.
            Toast.makeText(context, oo.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }
}
