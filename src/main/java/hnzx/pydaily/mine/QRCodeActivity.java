/*
 * Scans QR codes with ZXingView and turns each result into either a draw screen or a web page.
 * onScanQRCodeSuccess first tries to read the code as encrypted, URL-encoded JSON holding a
 * DrawId. getData sends that id as a draw-detail request, and luckListenerListener then opens
 * ShakeActivity with the first returned draw. If that reading throws, the raw text is treated as
 * an http or https link, and if that also fails it is shown in a toast. The lifecycle methods pass
 * each stage on to the scanner view.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.requestbean.GetDrawDetailReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawDetailRsp;
import hnzx.pydaily.responbean.GetDrawListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.square.ShakeActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public class QRCodeActivity extends AutoLayoutActivity implements View.OnClickListener, QRCodeView.a_2 {
	private ZXingView zxing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		TextView mBack=(TextView)findViewById(R.id.back);
		mBack.setOnClickListener(this);
		zxing=(ZXingView) findViewById(R.id.zxing);
		zxing.setDelegate(this);
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		try {

			try{
				if(App.getInstance().isLogin()){
					// The result is decrypted with Algorithm.DesDecrypt and a constant key,
					// URL-decoded as UTF-8, then parsed. A failed decryption, bad JSON, or a
					// missing or non-integer DrawId all drop into the catch below.
					String resultStr= URLDecoder.decode(Algorithm.DesDecrypt(result,"YOUR_KEY"),"UTF-8");
					JSONObject json=new JSONObject(resultStr);
					getData(json.getInt("DrawId"));

				}else{
					// When logged out, no decryption is tried and nothing throws, so even a plain
					// web link leads to the login screen.
					Intent intent =new Intent(this,LoginActivity.class);
					IntentUtils.getInstance().startActivity(this,intent);
				}

			}catch(Exception ex){
				// 解密失败时按网址处理，不是合法网址则抛出异常
				URL url=new URL(result);
				String protocol=url.getProtocol();
				// Protocols other than http and https, such as ftp, are rethrown so that the outer
				// catch shows the raw text instead.
				if(!"http".equalsIgnoreCase(protocol)&&!"https".equalsIgnoreCase(protocol)){
					throw new MalformedURLException(result);
				}
				Intent intent =new Intent(this, ReaderWebviewActivity.class);
				intent.putExtra(BaseConstant.WEBURL, result);
				startActivity(intent);
			}


		}catch (Exception e){
			e.printStackTrace();
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onScanQRCodeOpenCameraError() {
	}
	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.back:
				finish();
				break;
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		zxing.c();
	}

	@Override
	protected void onResume() {
		super.onResume();
		zxing.h();
	}

	@Override
	protected void onStop() {
		super.onStop();
		zxing.g();
	}

	@Override
	protected void onDestroy() {
		zxing.d();
		zxing.k();
		super.onDestroy();
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
	void getData(int DrawId)
	{
		GetDrawDetailReq req=new GetDrawDetailReq();
		req.DrawId=DrawId;
		App.getInstance().requestJsonData(req,new luckListenerListener(),null);
	}
	private class luckListenerListener implements Response.Listener<BaseBeanRsp<GetDrawDetailRsp>>{

		@Override
		public void onResponse(BaseBeanRsp<GetDrawDetailRsp> response) {
			if(response.verification&&response.data.size()>0)
			{
				// Only the first draw is used, copied field by field into a GetDrawListRsp that
				// travels as the DRAWLISTBEAN extra.
				GetDrawListRsp bean=new GetDrawListRsp();
				bean.drawid=response.data.get(0).drawid;
				bean.state=response.data.get(0).state;
				bean.totalCount=response.data.get(0).totalCount;
				bean.useCount=response.data.get(0).useCount;
				Intent intent=new Intent(QRCodeActivity.this, ShakeActivity.class);
				intent.putExtra(ShakeActivity.DRAWLISTBEAN,bean);
				startActivity(intent);
			}
		}
	}
}
