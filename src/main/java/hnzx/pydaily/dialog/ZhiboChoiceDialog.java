/*
 * Fills the two action buttons from first and second. A tap closes the dialog, then chooses the
 * listener call from the tapped button's text and passes along the position given to the
 * constructor.
 */
package hnzx.pydaily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * Bottom dialog with up to two actions on a live message; a null text hides its button. The
 * button's text names the action: 置顶 pins, 删除 (or 删除评论) deletes, 回复 replies, 举报 reports,
 * each reported to the listener with the message position.
 */
public class ZhiboChoiceDialog extends Dialog implements View.OnClickListener {

    Context context;
    String first, second;
    ZhiboChoiceOnClick listener;
    int position;

    public ZhiboChoiceDialog(Context context, String first, String second, ZhiboChoiceOnClick listener, int position) {
        super(context, R.style.signDialog);
        this.context = context;
        this.first = first;
        this.second = second;
        this.listener = listener;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhibo_choice);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        setButton((TextView) findViewById(R.id.first), first);
        setButton((TextView) findViewById(R.id.second), second);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    /**
     * A null text removes the button from the layout (GONE) and leaves it without a click
     * listener; any other text, even an empty one, shows the button and makes it clickable.
     */
    void setButton(TextView button, String text) {
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before any dispatch, so every tap, exit included, closes it.
        cancel();
        if (v.getId() == R.id.exit) {
            return;
        }
        // The action comes from the displayed text, so texts passed to the constructor must match
        // these strings exactly.
        String text = ((TextView) v).getText().toString();
        if (text.equals("置顶")) {
            listener.zhiding(position);
        } else if (text.startsWith("删除")) {
            // Reached by a prefix match, so both "删除" and "删除评论" lead here; a text that matches no
            // branch only closes the dialog.
            listener.delete(position);
        } else if (text.equals("回复")) {
            listener.huifu(position);
        } else if (text.equals("举报")) {
            listener.jubao(position);
        }
    }

    public interface ZhiboChoiceOnClick {
        void zhiding(int position);

        void delete(int position);

        void huifu(int position);

        void jubao(int position);
    }
}
