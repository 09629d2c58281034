/*
 * Form screen where a logged-in user writes a question to a department and attaches images and
 * voice recordings before submitting it. Department, field and category are chosen in child
 * screens and come back by result code (111, 222, 333) into bean, bean2 and bean3, through both
 * onActivityResult and onActivityReenter. Photos come back by request code (1 camera, 2 gallery)
 * and voice file paths arrive by broadcast; both are uploaded with okhttp, and the callbacks
 * append to arrlist and message mHandler to refresh the list. submit checks the fields in a fixed
 * order, then joins the server paths of the attachments by type into comma-separated strings. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package hnzx.pydaily.goverment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.OpenAcitivityAdapter;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.ChoicePictureDialog;
import hnzx.pydaily.dialog.OpenRecoderSureDialog;
import hnzx.pydaily.dialog.SourceVoiceDialog;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.SetInstitutionsQuestionaddReq;
import hnzx.pydaily.requestbean.SetPictureAdd1Req;
import hnzx.pydaily.requestbean.SetPictureAddBean;
import hnzx.pydaily.requestbean.SetUploadAudioReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsFieldlistRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestionclassRsp;
import hnzx.pydaily.responbean.MsgBean;
import hnzx.pydaily.responbean.SetInstitutionsQuestionaddRsp;
import hnzx.pydaily.responbean.UploadAudioBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.OpenActivityBean;
import hnzx.pydaily.tools.RegexUtil;
import hnzx.pydaily.tools.Uri2Path;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ActivityQuestion extends SlidingActivity {
	TextView qDepartment, //部门
			qInstiton, //领域
			qClass, //分类
			other, topTitle;
	/**
	 * 部门id
	 */
	int cid = -1;
	CheckedTextView illustrate;//使用条例
	/**
	 * 标题，内容，姓名，电话
	 */
	EditText qTitle, qContent, qName, qTel;
	ListView mylistView;
	/**
	 * Holds the same list instance that mAdapter displays, so the upload callbacks only append
	 * here and then ask mHandler to refresh.
	 */
	ArrayList<OpenActivityBean> arrlist = new ArrayList<OpenActivityBean>();
	OpenAcitivityAdapter mAdapter;
	/**
	 * Starts empty unless the launching intent carries a "voiceBean" extra; the broadcast receiver
	 * later sets its audioname before the audio upload uses it.
	 */
	SetUploadAudioReq voiceBean = new SetUploadAudioReq();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("voiceBean")) {
			voiceBean = (SetUploadAudioReq) getIntent().getSerializableExtra(
					"voiceBean");
		}
		setContentView(R.layout.activity_question);
		topTitle = (TextView) findViewById(R.id.topTitle);
		other = (TextView) findViewById(R.id.other);
		qDepartment = (TextView) findViewById(R.id.qDepartment);
		qInstiton = (TextView) findViewById(R.id.qInstiton);
		qClass = (TextView) findViewById(R.id.qClass);
		mylistView = (ListView) findViewById(R.id.mylistView);
		illustrate = (CheckedTextView) findViewById(R.id.illustrate);
		qTitle = (EditText) findViewById(R.id.qTitle);
		qContent = (EditText) findViewById(R.id.qContent);

		qName = (EditText) findViewById(R.id.qName);
		qTel = (EditText) findViewById(R.id.qTel);

		topTitle.setText("发起提问");
		other.setText("部门查询");
		other.setVisibility(View.GONE);
		illustrate.setChecked(true);
		mAdapter = new OpenAcitivityAdapter(ActivityQuestion.this, arrlist,
				mylistView);
		mylistView.setAdapter(mAdapter);
		// Listens for the recorded voice file path; the matching unregister is in onDestroy, so
		// the receiver lives exactly as long as the activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_RECORD_VOICE_FILEPATH_NAME); // 获取上传输语音的文件路径
		registerReceiver(getRecordVoiceFilePathBroadCast, filter);
	}

	/**
	 * 声音地址
	 */
	String filePath;
	/**
	 * 音频文件名
	 */
	String recorder_fileName;
	public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";
	BroadcastReceiver getRecordVoiceFilePathBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle mBundle = intent.getExtras();
			filePath = mBundle.getString("record_voice_filepath");
			// The substring starts at the last slash and keeps it, e.g. "/sdcard/rec/a.amr" gives
			// "/a.amr", which is the name shown in the confirm dialog.
			recorder_fileName = filePath.substring(filePath.lastIndexOf("/"));
			voiceBean.audioname = filePath;
			// The confirm dialog reports the user's choice to the listener field below, which
			// either deletes the file or uploads it.
			sureDialog = new OpenRecoderSureDialog(ActivityQuestion.this,
					R.style.moreDialogNoAnimationDim, recorder_fileName,
					listener);
			sureDialog.show();
		}
	};

	public void topBack(View v) {
		finish();
	}

	/**
	 * Every picker uses request code 3; the result handlers tell the pickers apart only by result
	 * code.
	 */
	public void qDepartment(View v) {
		Intent intent = new Intent(this, ActivityAllInstitu2.class);
		IntentUtils.getInstance().startActivityResult(this, intent, 3);
	}

	public void other(View v){
		Intent intent = new Intent(this, ActivityAllInstitu2.class);
		IntentUtils.getInstance().startActivityResult(this, intent, 3);
	}
	public void qInstiton(View v) {
		Intent intent = new Intent(this, ActivityFieldlist.class);
		IntentUtils.getInstance().startActivityResult(this, intent, 3);
	}

	public void qClass(View v) {
		Intent intent = new Intent(this, ActivityInstituClass.class);
		IntentUtils.getInstance().startActivityResult(this, intent, 3);
	}

	public void illustrate(View v) {
		illustrate.setChecked(!illustrate.isChecked());
	}

	GetInstitutionsListRsp bean;
	GetInstitutionsFieldlistRsp bean2;
	GetInstitutionsQuestionclassRsp bean3;

	public void agreementTv(View v) {
		Intent intent = new Intent(this, ActivityMoileProtocal.class);
		IntentUtils.getInstance().startActivityResult(this, intent, 3);
	}

	/**
	 * Checks run in this order and only the first failure is shown; the request is built only when
	 * all pass, including the agreement checkbox.
	 */
	public void submit(View v) {
		if (TextUtils.isEmpty(qTitle.getText())) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (bean2 == null) {
			Toast.makeText(this, "请选择领域", Toast.LENGTH_SHORT).show();
		} else if (bean3 == null) {
			Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
		} else if (bean == null) {
			Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(qContent.getText())) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(qName.getText())) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(qTel.getText())) {
			Toast.makeText(this, "请输入联系号码", Toast.LENGTH_SHORT).show();
		} else if (!RegexUtil.isCellphone(qTel.getText().toString())) {
			Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
		} else if (!illustrate.isChecked()) {
			Toast.makeText(this, "请先同意发布同意规定", Toast.LENGTH_SHORT).show();
		} else {
			SetInstitutionsQuestionaddReq reqs = new SetInstitutionsQuestionaddReq();
			reqs.userid = App.getInstance().getLoginUser().userid;
			reqs.title = qTitle.getText().toString();
			reqs.fieldid = bean2.fieldid;
			reqs.cid = cid;
			reqs.questclassid = bean3.cid;
			reqs.institutionid = bean.id;
			reqs.notes = qContent.getText().toString();
			// E.g. image items with server paths "a.jpg" and "b.jpg" build ",a.jpg,b.jpg";
			// dropping the first comma gives "a.jpg,b.jpg", and no images gives an empty string.
			StringBuilder stringBuildersti = new StringBuilder();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				if (mAdapter.getItem(i).getType() == 0) {//图片
					stringBuildersti.append(",").append(
							mAdapter.getItem(i).getFileSpath());
				}
			}
			reqs.images = stringBuildersti.toString().replaceFirst(",", "");

			// Same joining as for images, but for items of type 1, the voice recordings.
			StringBuilder stringBuilderstiv = new StringBuilder();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				if (mAdapter.getItem(i).getType() == 1) {//语音
					stringBuilderstiv.append(",").append(
							mAdapter.getItem(i).getFileSpath());
				}
			}
			reqs.audios = stringBuilderstiv.toString().replaceFirst(",", "");
			reqs.username = qName.getText().toString();
			reqs.userphone = qTel.getText().toString();
			Log.d("ZZZ", JSON.toJSONString(reqs));
			// new listener() names the inner class listener, not the dialog listener field of the
			// same name.
			App.getInstance()
					.requestJsonData(reqs, new listener(), new error());
		}

	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		switch (resultCode) {
			case 111:
				bean = (GetInstitutionsListRsp) data
						.getSerializableExtra("Bean");
				cid = data.getIntExtra("cid", -1);
				qDepartment.setText(bean.name);
				break;
			case 222:
				bean2 = (GetInstitutionsFieldlistRsp) data
						.getSerializableExtra("Bean");
				qInstiton.setText(bean2.classname);
				break;
			case 333:
				bean3 = (GetInstitutionsQuestionclassRsp) data
						.getSerializableExtra("Bean");
				qClass.setText(bean3.classname);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Chosen by resultCode alone, so any screen returning 111, 222 or 333 fills that selection
		// whatever requestCode was used.
		switch (resultCode) {
			case 111:
				bean = (GetInstitutionsListRsp) data
						.getSerializableExtra("Bean");
				cid = data.getIntExtra("cid", -1);
				qDepartment.setText(bean.name);
				break;
			case 222:
				bean2 = (GetInstitutionsFieldlistRsp) data
						.getSerializableExtra("Bean");
				qInstiton.setText(bean2.classname);
				break;
			case 333:
				bean3 = (GetInstitutionsQuestionclassRsp) data
						.getSerializableExtra("Bean");
				qClass.setText(bean3.classname);
				break;
			default:
				break;
		}

		String picPath = null;
		// Code 1 reads the file the camera dialog wrote to ChoicePictureDialog.mCurrentFile; code
		// 2 takes the gallery Uri from the intent and is skipped when data is null.
		switch (requestCode) {
			case 1:// 拍照
				if (resultCode == RESULT_OK) {
					Uri imageUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
					picPath = Uri2Path.getPath(this, imageUri);
				}
				break;
			case 2:// 相册
				if (resultCode == RESULT_OK) {
					if (data == null)
						break;
					Uri selectedImage = data.getData();
					picPath = Uri2Path.getPath(this, selectedImage);
				}
				break;
		}
		// picPath stays null unless a camera or gallery result came back with RESULT_OK, so the
		// upload only starts for a chosen picture.
		if (!TextUtils.isEmpty(picPath)) {// 得到照片地址就上传
			SetPictureAdd1Req req = new SetPictureAdd1Req();
			// Keeps only the name after the last slash, e.g. "/sdcard/DCIM/x.jpg" gives "x.jpg".
			req.picturename = picPath.substring(picPath.lastIndexOf("/") + 1,
					picPath.length());
			req.img = picPath;
			ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.setTitle("正在上传...");
			pDialog.show();
			// The dialog and local path go to the callback, which closes the dialog and records
			// the path beside the server path.
			App.getInstance().doPostAsyncfile(
					GetData.requestPicUrl(GetData.SetPictureAdd, req),
					new File(picPath), new OkHttpcallback(pDialog, picPath));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(getRecordVoiceFilePathBroadCast);
	}

	public void voice(View v) {
		new SourceVoiceDialog(this).show();
	}

	public void pic(View v) {
		new ChoicePictureDialog(this).show();
	}

	/**
	 * Shows the first message the server returns and closes the screen only when its state is 1;
	 * otherwise the form stays filled for another try.
	 */
	class listener implements
			com.android.volley.Response.Listener<BaseBeanRsp<SetInstitutionsQuestionaddRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<SetInstitutionsQuestionaddRsp> arg0) {
			Toast.makeText(ActivityQuestion.this, arg0.data.get(0).msg,
					Toast.LENGTH_SHORT).show();
			if (arg0.data.get(0).state == 1) {
				finish();
			}
		}
	}

	/**
	 * Any Volley error shows the same retry message and leaves the form unchanged.
	 */
	class error implements com.android.volley.Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError arg0) {
			Toast.makeText(ActivityQuestion.this, "提交失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
	}

	OpenRecoderSureDialog sureDialog;
	/**
	 * Type 0 means cancel and deletes the recorded file; any other type uploads it with voiceBean
	 * as the request.
	 */
	OpenRecoderSureDialog.OpenRecoderSuerDialogListener listener = new OpenRecoderSureDialog.OpenRecoderSuerDialogListener() {
		@Override
		public void getType(int type) {
			if (type == 0) {// 取消
				File file = new File(filePath);
				file.delete();
			} else {
				ProgressDialog pDialog = new ProgressDialog(
						ActivityQuestion.this);
				pDialog.setCanceledOnTouchOutside(true);
				pDialog.setTitle("正在上传...");
				pDialog.show();
				App.getInstance().doPostAsyncfile(
						GetData.requestPicUrl(GetData.Upload_Audio, voiceBean),
						new File(filePath),
						new videoOkHttpcallback(pDialog));
			}
		}
	};

	/**
	 * Handles the image upload; the dialog is cancelled on both failure and response, and a failed
	 * upload adds nothing to the list.
	 */
	class OkHttpcallback implements Callback {
		ProgressDialog pDialog;
		String path = null;

		public OkHttpcallback(ProgressDialog pDialog, String path) {
			this.pDialog = pDialog;
			this.path = path;
		}

		@Override
		public void onFailure(Call arg0, IOException arg1) {
			pDialog.cancel();
		}

		@Override
		public void onResponse(Call arg0, Response arg1) throws IOException {
			pDialog.cancel();
			String result = arg1.body().string();
			BaseBeanRsp<SetPictureAddBean> json = JSON.parseObject(result,
					new TypeReference<BaseBeanRsp<SetPictureAddBean>>() {
					});
			if (json.verification) {// 验证通过
				// Type 0 marks an image; the local path is kept for display and the server path is
				// the one submit sends.
				arrlist.add(new OpenActivityBean(path, json.data.get(0).path, 0));
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Handles the audio upload; an item is added only when verification passes and the first
	 * result's state is 1.
	 */
	class videoOkHttpcallback implements Callback {
		ProgressDialog pDialog;

		public videoOkHttpcallback(ProgressDialog pDialog) {
			this.pDialog = pDialog;
		}

		@Override
		public void onFailure(Call call, IOException arg1) {
			pDialog.cancel();
			System.out.println("FAIL");
		}

		@Override
		public void onResponse(Call call, Response resp) throws IOException {
			pDialog.cancel();
			String result = resp.body().string();
			// The data field is parsed as a JSON array of UploadAudioBean before the verification
			// check is looked at.
			MsgBean json = JSON.parseObject(result, MsgBean.class);
			List<UploadAudioBean> ss = JSON.parseArray(json.data,
					UploadAudioBean.class);
			if (json.verification) {// 验证通过
				UploadAudioBean juen = ss.get(0);
				if (juen.state == 1) {// 成功
					// Uses the filePath field as it is when the response arrives, so a newer
					// recording received in between would be paired with this server path.
					arrlist.add(new OpenActivityBean(filePath, ss.get(0).spath, 1));
					mHandler.sendEmptyMessage(1);
				}
			}
		}
	}

	/**
	 * Ignores msg.what; any message refreshes the adapter and resizes the list to fit its items.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mAdapter.notifyDataSetChanged();
			MyBaseRecyclerAdapter.setListViewHeightBasedOnChildren(mylistView);
		};
	};
}
