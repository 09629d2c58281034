/*
 * A confirmation DialogFragment shows a caller-supplied title with yes and no buttons. Yes calls
 * the listener and then dismisses the dialog, while no only dismisses it. onCreateDialog builds a
 * dialog with no title bar and a transparent background, sized to 80% of the screen width.
 * onCreateView inflates the layout and binds the title and buttons, and DialogFragment installs
 * that view as the dialog's content.
 */
package hnzx.pydaily.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * 确认提示框
 */
@SuppressLint("ValidFragment")
public class DialogSureDynamic extends DialogFragment {

    /**
     * Callback run when the user presses yes.
     */
    public interface DialogSureOnSuccess {
        void onSuccess();
    }

    Context mContext;
    String mTitleString;

    DialogSureOnSuccess mListener;

    TextView mTitle, mYes, mNo;

    /**
     * Stores the context used for sizing, the title text and the callback. Only this constructor
     * sets them.
     */
    public DialogSureDynamic(Context context, String string,
                             DialogSureOnSuccess listener) {
        mContext = context;
        mTitleString = string;
        mListener = listener;
    }

    /**
     * The no-argument constructor lets the system re-create the fragment. It leaves every field
     * null, which onCreate handles by dismissing.
     */
    public DialogSureDynamic() {
    }

    /**
     * A dialog that the system restores (after a rotation, say) has no listener, as only the
     * constructor above sets it, so it closes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener == null)
            dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sure_dinamic);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent); // 设置窗口背景为透明

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;

        // The width is 80% of the screen, so a 1080-pixel-wide screen gives a dialog 864 pixels
        // wide.
        lp.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        w.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This view, not the layout set in onCreateDialog, is what becomes the visible content, so
        // the listeners must be bound here.
        View view = inflater.inflate(R.layout.dialog_sure_dinamic, container, false);
        mTitle = (TextView) view.findViewById(R.id.title);
        mYes = (TextView) view.findViewById(R.id.yes);
        mNo = (TextView) view.findViewById(R.id.no);

        mTitle.setText(mTitleString);

        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the dialog is dismissed.
                mListener.onSuccess();
                getDialog().dismiss();
            }
        });

        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }
}
