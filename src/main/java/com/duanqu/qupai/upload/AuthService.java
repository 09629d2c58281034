/*
 * A shared single instance that authenticates the app against a remote service and runs upload
 * tasks. startAuth stores the key, secret and space in static Contant fields, then posts them with
 * the package name and signing info as a multipart request from a background AsyncTask.
 * onAuthComplte and onAuthError save a code and message through AppGlobalSetting and report to the
 * listener on the main thread. Both callbacks depend on the listener having been set and on
 * startAuth having stored a context. startUp runs a MultipartUploadTask on the caller's thread,
 * but only for intents whose action is the namespaced upload action.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.duanqu.qupai.bean.QupaiAuthTask;
import com.duanqu.qupai.utils.AppGlobalSetting;
import com.duanqu.qupai.utils.Contant;
import com.duanqu.qupai.utils.SingnatureUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;

public class AuthService {
	public static final String ACTION_JSON = "qupai.action.json";
	private static final String USER_AGENT = "AuthService";
	public static final int REQUEST_TYPE_AUTH = 0;
	/**
	 * Public and mutable; getActionUpload reads it on every call, so changing it changes which
	 * action startUp accepts.
	 */
	public static String NAMESPACE = "com.duanqu.qupai";

	private static final String ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload";

	protected static final String PARAM_METHOD = "method";
	protected static final String PARAM_URL = "url";
	protected static final String PARAM_FILES = "files";
	protected static final String PARAM_REQUEST_HEADERS = "requestHeaders";
	protected static final String PARAM_REQUEST_PARAMETERS = "requestParameters";
	protected static final String PARAM_ID = "id";
	protected static final String PARAM_MAX_RETRIES = "maxRetries";
	protected static final String PARAM_CUSTOM_USER_AGENT = "customUserAgent";

	protected static final String REQUEST_TYPE = "requestType";

	protected Context context;
	protected static String authUrl = "https://auth.media-sdk.example";

	protected static String getActionUpload() {
		return NAMESPACE + ACTION_UPLOAD_SUFFIX;// "com.duanqu.qupai" .uploadservice.action.upload
	}

	protected static int getRequestType() {
		return REQUEST_TYPE_AUTH;
	}

	private static AuthService instance;

	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both passed the first check from each creating one.
	 */
	public static AuthService getInstance() {
		if (instance == null) {
			synchronized (AuthService.class) {
				if (instance == null) {
					instance = new AuthService();
				}
			}
		}
		return instance;
	}

	private static HttpUploadTask currentTask;

	QupaiAuthListener qupaiAuthListener;

	public void setQupaiAuthListener(QupaiAuthListener qal) {
		this.qupaiAuthListener = qal;
	}

	/**
	 * doInBackground does nothing, and all the work runs in onPostExecute on the main thread.
	 * responseMessage must be JSON with an "accessToken" string. On JSONException, nothing is
	 * saved and the listener is not called.
	 */
	void onAuthComplte(final int responseCode, final String responseMessage) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				JSONObject jsObj;
				try {
					jsObj = new JSONObject(responseMessage);
					qupaiAuthListener.onAuthComplte(responseCode, jsObj.getString("accessToken"));// 推送到程序中
					AppGlobalSetting appG = new AppGlobalSetting(context);
					appG.saveGlobalConfigItem("qupai.minisdk.auth.error.code", responseCode);
					appG.saveGlobalConfigItem("qupai.minisdk.auth.error.message", jsObj.getString("accessToken"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}.execute();

	}

	/* 验证失败 */
	void onAuthError(final int errorCode, final String message) {

		// The two settings are saved off the main thread first, and the listener is called only
		// after both are written.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				AppGlobalSetting appG = new AppGlobalSetting(context);
				appG.saveGlobalConfigItem("qupai.minisdk.auth.error.code", errorCode);
				appG.saveGlobalConfigItem("qupai.minisdk.auth.error.message", message);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				qupaiAuthListener.onAuthError(errorCode, message);// 推送到程序中
			}
		}.execute();

	}

	/**
	 * Null intents and any other action are ignored. A matching one replaces the static
	 * currentTask and blocks the caller until run() returns.
	 */
	public void startUp(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (getActionUpload().equals(action)) {
			currentTask = new MultipartUploadTask(this, intent);
		} else {
			return;
		}
		currentTask.run();
	}

	/**
	 *  Authenticate asynchronous
	 * @param context
	 * @param appkey
	 * @param appSecret
	 * @param space
	 */
	public void startAuth(Context context, String appkey, String appSecret, String space) {
		// Kept so the later callbacks can build an AppGlobalSetting from it.
		this.context = context;
		Contant.appkey = appkey;
		Contant.space = space;
		Contant.appSecret = appSecret;
		QupaiAuthTask qupaiAuthTask = new QupaiAuthTask();
		qupaiAuthTask.setAppkey(appkey);
		qupaiAuthTask.setAppsecret(appSecret);
		qupaiAuthTask.setPackageName(context.getPackageName());
		qupaiAuthTask.setSignature(SingnatureUtils.getSingInfo(context));
		qupaiAuthTask.setQuid(space);

		new StartAuthTask().execute(qupaiAuthTask);
	}

	/** Sends the auth request in the background. */
	private class StartAuthTask extends AsyncTask<QupaiAuthTask, Void, Void> {
		@Override
		protected Void doInBackground(QupaiAuthTask... params) {
			MultipartUploadRequest muq;
			try {
				// The space is passed as the request's first argument. A malformed URL is only
				// printed, so no request is sent.
				muq = new MultipartUploadRequest(params[0].getQuid(), authUrl + "/auth");
				// The request is retried at most twice and identifies itself with the fixed
				// "AuthService" user agent.
				muq.addParameter("appKey", params[0].getAppkey()).addParameter("appSecret", params[0].getAppsecret()).addParameter("packageName", params[0].getPackageName())
						.addParameter("signature", params[0].getSignature()).addParameter("quid", params[0].getQuid()).setCustomUserAgent(USER_AGENT).setMaxRetries(2);
				muq.startAuth();
			} catch (final MalformedURLException exc) {
				exc.printStackTrace();
			}
			return null;
		}
	}

}
