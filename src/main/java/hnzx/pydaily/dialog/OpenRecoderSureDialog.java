/*
 * Confirmation dialog that shows fileName as its title and reports the user's choice through
 * OpenRecoderSuerDialogListener: 0 for the cancel button and 1 for the sure button, dismissing
 * after either.
 */
package hnzx.pydaily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hnzx.pydaily.R;

public class OpenRecoderSureDialog extends Dialog implements View.OnClickListener {

    private OpenRecoderSuerDialogListener listener;
    private String fileName;

    public OpenRecoderSureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OpenRecoderSureDialog(Context context, int themeResId, String filename) {
        this(context, themeResId);
        this.fileName = filename;
    }

    /**
     * Only this constructor sets the listener that onClick calls for both buttons.
     */
    public OpenRecoderSureDialog(Context context, int themeResId, String filename, OpenRecoderSuerDialogListener l) {
        this(context, themeResId, filename);
        this.listener = l;
        this.fileName = filename;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_recoder_finish_layout);
        ((TextView) findViewById(R.id.top_title)).setText(fileName);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The listener runs before dismiss(), so it sees the dialog still showing.
                listener.getType(0);
                dismiss();
                break;
            case R.id.btn_sure:
                listener.getType(1);
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Receives 0 or 1; the back key closes the dialog without calling it.
     */
    public interface OpenRecoderSuerDialogListener {
        public void getType(int type);
    }

}
