/*
 * Lets the reader pick one of four default font sizes (16, 18, 20, 22) for the given WebView. The
 * picker is a row of four labels and a seek bar that snaps to 0, 20, 40 or 60. Both inputs lead
 * into setWebViewFontSize(step), which highlights the chosen label through setTextSizeBig. When
 * the size really changes, it also saves the size in App and applies it to the WebView settings.
 * fontProgress holds the size already applied, so picking the current size again writes nothing.
 */
package hnzx.pydaily.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

@SuppressLint("ResourceAsColor")
public class FontDialog extends Dialog implements android.view.View.OnClickListener{

	Activity activity;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	SeekBar seekBar;
	WebView webView;

	public FontDialog(Context context, int theme) {
		super(context, theme);
	}

	public FontDialog(Activity activity,WebView webView) {
		this(activity, R.style.shareDialog);
		this.activity = activity;
		this.webView = webView;
	}
	/**
	 * Holds a font size (16–22), not a seek bar position.
	 */
	int fontProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_font_dialog);
		// The saved size is read before the views exist. The switch below uses it to place the
		// seek bar and highlight a label.
		fontProgress = App.getInstance().getSize();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		lp.gravity = Gravity.TOP;
		lp.width = ScreenUtil.getScreenWidth(activity);; //设置宽度
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);

		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setOnClickListener(this);

		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setOnClickListener(this);

		textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(R.id.seekBar);

		// A saved size outside the four values matches no case, so the bar keeps its layout
		// position and no label is highlighted.
		switch (App.getInstance().getSize()) {
		case 16:
			seekBar.setProgress(0);
			setTextSizeBig(0);
			break;
		case 18:
			seekBar.setProgress(20);
			setTextSizeBig(1);
			break;
		case 20:
			seekBar.setProgress(40);
			setTextSizeBig(2);
			break;
		case 22:
			seekBar.setProgress(60);
			setTextSizeBig(3);
			break;
		}
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snaps the released position to the nearest stop. For example, 35 becomes 40,
				// then step 2, then size 20. The bands are 0–9, 10–29, 30–49 and 50–60. A position
				// above 60 matches no band and changes nothing.
				int progress = seekBar.getProgress();
				if(progress>=0&&progress<10){
					seekBar.setProgress(0);
					setWebViewFontSize(0);
				}else if(progress>=10&&progress <30){
					seekBar.setProgress(20);
					setWebViewFontSize(1);
				}else if(progress>=30&&progress <50){
					seekBar.setProgress(40);
					setWebViewFontSize(2);
				}else if(progress>=50&&progress <=60){
					seekBar.setProgress(60);
					setWebViewFontSize(3);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});

	}
	@Override
	public void onClick(View v) {

		// Each label sets its own stop. Moving the bar in code does not fire onStopTrackingTouch,
		// so the size is applied only once.
		int progress =0;
		switch (v.getId()) {
		case R.id.textView1:
			progress = 0;
			setWebViewFontSize(0);
			
			break;
			
		case R.id.textView2:
			progress = 20;
			setWebViewFontSize(1);
			break;
			
		case R.id.textView3:
			progress = 40;
			setWebViewFontSize(2);
			break;
		case R.id.textView4:
			progress = 60;
			setWebViewFontSize(3);
			break;

		}
		seekBar.setProgress(progress);
	}
	/**
	 * Step n maps to size 16 + 2n, so step 3 gives 22. The fontProgress guard skips the App and
	 * WebView writes when that size is already in use. An unknown step only resets the labels.
	 */
	final void setWebViewFontSize(int size){
		setTextSizeBig(size);
		switch (size) {
		case 0:
			if(fontProgress!=16){
				App.getInstance().setSize(16);
				fontProgress = 16;
				webView.getSettings().setDefaultFontSize(16);
			}
			break;
		case 1:
			if(fontProgress!=18){
				App.getInstance().setSize(18);
				fontProgress = 18;
				webView.getSettings().setDefaultFontSize(18);
			}
			break;
		case 2:
			if(fontProgress!=20){
				App.getInstance().setSize(20);
				fontProgress = 20;
				webView.getSettings().setDefaultFontSize(20);
			}
			break;
		case 3:
			if(fontProgress!=22){
				App.getInstance().setSize(22);
				fontProgress = 22;
				webView.getSettings().setDefaultFontSize(22);
			}
			break;
		}
	}
	
	/**
	 * Resets all four labels to 12 and gray, then enlarges the chosen one to 16 in red. Any other
	 * step leaves all four plain.
	 */
	void setTextSizeBig(int size){
		textView1.setTextSize(12);
		textView2.setTextSize(12);
		textView3.setTextSize(12);
		textView4.setTextSize(12);

		textView1.setTextColor(activity.getResources().getColor(R.color.gray));
		textView2.setTextColor(activity.getResources().getColor(R.color.gray));
		textView3.setTextColor(activity.getResources().getColor(R.color.gray));
		textView4.setTextColor(activity.getResources().getColor(R.color.gray));
		if(size==0){
			textView1.setTextColor(activity.getResources().getColor(R.color.red));
			textView1.setTextSize(16);
		}else if (size==1) {
			textView2.setTextSize(16);
			textView2.setTextColor(activity.getResources().getColor(R.color.red));
		}else if (size==2) {
			textView3.setTextSize(16);
			textView3.setTextColor(activity.getResources().getColor(R.color.red));
		}else if (size==3) {
			textView4.setTextSize(16);
			textView4.setTextColor(activity.getResources().getColor(R.color.red));
		}
	
	}

}
