/*
 * A centred dialog in the flowerDialog style that shows the flower_dialog layout. It has no click
 * handling, so it closes only through the back key, an outside touch or the caller.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import hnzx.pydaily.R;

public class FlowerDialog extends Dialog{

	Activity context;

	public FlowerDialog(Activity context) {
		this(context, R.style.flowerDialog);
		this.context = context;

	}

	public FlowerDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flower_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		// Unlike the bottom sheets, this dialog keeps the window's default width and sits in the
		// middle of the screen.
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

	}

}
