/*
 * Lets a user set a new password, using the "code" extra passed in by the launching intent.
 * Tapping the sure view checks that both password fields are filled and identical. It then sends
 * the code and the new password as a BeanSetMemberRepwd request through App.requestJsonData. A
 * response with state 1 opens DialogPwdReset, and confirming that dialog starts LoginActivity and
 * closes every activity registered with ActivityManger. showdialog builds a separate full-screen
 * message dialog that finishes this activity when confirmed.
 */
package hnzx.pydaily.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.DialogPwdReset;
import hnzx.pydaily.requestbean.BeanSetMemberRepwd;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetMemberResetPW;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.DensityUtils;
import hnzx.pydaily.view.ClearEditText;

/**
 * 重置密码界面
 */
public class ResetPwdActivity extends AutoLayoutActivity implements View.OnClickListener {
    TextView back;
    TextView title;
    ClearEditText passwordTwo;
    ClearEditText password;
    TextView sure;
    /**
     * Copied from the intent's "code" extra in onCreate and sent unchanged as
     * BeanSetMemberRepwd.code; it is null when the extra is absent.
     */
    String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        code = getIntent().getStringExtra("code");
        title = (TextView) findViewById(R.id.title);
        sure = (TextView) findViewById(R.id.sure);
        password = (ClearEditText) findViewById(R.id.password);
        passwordTwo = (ClearEditText) findViewById(R.id.passwordTwo);
        sure.setOnClickListener(this);
        // afterViews uses title, so it has to run after the findViewById calls above.
        afterViews();
    }


    void afterViews() {
        title.setText("忘记密码");
        title.setTextColor(getResources().getColor(R.color.textGray));
        // Registering here is what lets ActivityManger.finishAllActivity close this screen after a
        // successful reset.
        ActivityManger.addActivity(this);
    }

    void sure() {
        // Each check returns on its first failure, so no request is sent until both fields are
        // non-empty and equal.
        if (!noEmpty(password)) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!noEmpty(passwordTwo)) {
            Toast.makeText(this, "重复密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared with String.equals and without trimming, so "abc" and "abc " count as different
        // passwords.
        if (!password.getText().toString().equals(passwordTwo.getText().toString())) {
            Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }

        BeanSetMemberRepwd beanSetMemberRepwd = new BeanSetMemberRepwd();
        beanSetMemberRepwd.code = code;
        beanSetMemberRepwd.newpwd = password.getText().toString();
        // The third argument is null, where SearchActivity passes an error listener, so only
        // ResetPwdListener reacts to the outcome.
        App.getInstance().requestJsonData(beanSetMemberRepwd, new ResetPwdListener(), null);
    }

    @Override
    public void onClick(View v) {
        // sure is the only view given this listener in onCreate, so the view id is not checked.
        sure();
    }

    class ResetPwdListener implements Response.Listener<BaseBeanRsp<SetMemberResetPW>> {

        @Override
        public void onResponse(BaseBeanRsp<SetMemberResetPW> response) {
            // Nothing happens when verification is false. Otherwise only the first element of data
            // is read: state 1 takes the success path, and any other state shows that element's
            // msg.
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    new DialogPwdReset(ResetPwdActivity.this, new DialogPwdReset.DialogSureOnSuccess() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                            IntentUtils.getInstance().startActivity(ResetPwdActivity.this, intent);
                            // LoginActivity is started first, and then every activity registered
                            // with ActivityManger is finished, including this one.
                            ActivityManger.finishAllActivity();
                        }
                    }).show(getSupportFragmentManager(), "a");
                } else {
                    // The "" + concatenation turns a null msg into the text "null" instead of
                    // throwing.
                    Toast.makeText(ResetPwdActivity.this, "" + response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Takes a View so its signature matches what an android:onClick handler requires.
     */
    public void back(View view) {
        finish();
    }


    boolean noEmpty(ClearEditText editText) {
        boolean noEmpty = true;
        // TextUtils.isEmpty is true for null or zero-length text only, so a field holding just
        // spaces counts as filled.
        if (TextUtils.isEmpty(editText.getText())) {
            noEmpty = false;
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
        }
        return noEmpty;
    }

    /**
     * Shows resoutString in a center_dialog with both addition views hidden; tapping its sure view
     * cancels the dialog and then finishes the activity.
     */
    public void showdialog(String resoutString) {
        final Dialog dialog = new Dialog(this, R.style.MainAdDialogStyle);
        dialog.getWindow();
        // Android requires requestWindowFeature to be called before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.center_dialog);
        dialog.setCanceledOnTouchOutside(false);// 设置在外面不可点击取消

        Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // One sixth of the window height becomes the bottom margin of ll_centerok; for example, a
        // 1920-pixel window gives a margin of 320.
        int height = DensityUtils.getWindowHeight(this) / 6;
        params.x = 0;
        params.y = 0;
        params.width = DensityUtils.getWindowsWidth(this);
        params.height = DensityUtils.getWindowHeight(this);
        window.setAttributes(params);

        LinearLayout Layout = (LinearLayout) dialog.findViewById(R.id.ll_centerok);
        // The cast works only while ll_centerok's parent in center_dialog is a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Layout.getLayoutParams();
        layoutParams.bottomMargin = height;
        Layout.setLayoutParams(layoutParams);


        TextView resout = (TextView) dialog.findViewById(R.id.resout);
        TextView addition = (TextView) dialog.findViewById(R.id.addition);
        TextView addition_next = (TextView) dialog.findViewById(R.id.addition_next);
        TextView sure = (TextView) dialog.findViewById(R.id.sure);

        resout.setText(resoutString);
        addition.setVisibility(View.GONE);
        addition_next.setVisibility(View.GONE);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
    }
}
