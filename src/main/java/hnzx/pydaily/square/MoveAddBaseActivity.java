/*
 * Collects a post made of text, an optional title, a phone number and a name, pictures guarded at
 * nine, and, for the live-report title, one recorded audio clip. It then submits the post either
 * to a live room or as a source or disclosure entry. Intent extras read in onCreate decide which
 * fields afterViews shows and which request other() builds. Pictures come back through
 * onActivityResult and are uploaded with OkHttp; the server paths collect in the static path list
 * while the grid shows the returned thumbnails, and the handler refreshes the grid on the main
 * thread. Audio arrives as a broadcast carrying the recorded file path, is uploaded, and the
 * returned URL is kept in the static audio_Url that other() sends with live posts. Topic titles
 * inserted into the content are drawn as image spans and matched back to topic ids when the post
 * is submitted.
 */
package hnzx.pydaily.square;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import android.support.v4.app.ActivityCompat;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.OpenAcitivityAdapter;
import hnzx.pydaily.adapter.SourceAdapter;
import hnzx.pydaily.dialog.MoveChoicePictureDialog;
import hnzx.pydaily.dialog.OpenRecoderSureDialog;
import hnzx.pydaily.dialog.SourceVoiceDialog;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.permission.PermissionsActivity;
import hnzx.pydaily.permission.PermissionsChecker;
import hnzx.pydaily.requestbean.BeanSetSourceAdd;
import hnzx.pydaily.requestbean.BeanUploadAudio;
import hnzx.pydaily.requestbean.SetLiveMasterspeakReq;
import hnzx.pydaily.requestbean.SetPictureAddBean;
import hnzx.pydaily.requestbean.SetPictureAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractNoteRsp;
import hnzx.pydaily.responbean.GetInteractTopicDetailRsp;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;
import hnzx.pydaily.responbean.MsgBean;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.responbean.SourceBean;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.responbean.UploadAudioBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.OpenActivityBean;
import hnzx.pydaily.tools.Uri2Path;
import hnzx.pydaily.view.ClearEditText;
import hnzx.pydaily.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles taps on the top-bar items through the onClick switch and taps on the picture grid
 * through onItemClick; onCreate and afterViews attach both listeners.
 */
public class MoveAddBaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ClearEditText mContent;
    ClearEditText mContentTitle;
    TextView other, agreement, tel, illustrate;
    ImageView img;
    TextView mPic;
    TextView mVoice;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked before the picture chooser opens; when it is missing, the same array is handed to
     * PermissionsActivity.
     */
    static final String[] CAMERA_PERMISSION = new String[]{ // 要申请的权限
            Manifest.permission.CAMERA};
    /**
     * Keeps the permission screen's result apart from the camera (1), gallery (2) and topic (10)
     * results handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 8; // 权限请求码
    TextView title;
    LinearLayout agreementLayout;
    /**
     * Read from the "type" extra and sent as sourcetype, but only for submissions that are not
     * disclosures.
     */
    int mType;
    String mTitleString;
    boolean isDisclose;
    ClearEditText mPhoneNum, mUserName;
    Context context;
    SourceAdapter adapter;
    /**
     * Server paths of the uploaded pictures, in upload order; other() joins them with commas and
     * its size enforces the nine-picture limit. Because the field is static, every instance shares
     * it, and afterViews replaces it with a new list.
     */
    public static List<String> path;
    /**
     * Message codes sent to handler by the upload callbacks; the failure code dismisses the
     * progress dialog with a toast.
     */
    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;
    View headView, footView;
    NoScrollGridView mylistView;
    ProgressDialog dialog;
    GetInteractNoteRsp interactNoteBean;
    CheckBox checkbox;

    OpenRecoderSureDialog sureDialog;
    /**
     * Audio entries shown in the voice list; the sure-dialog listener adds an entry only while
     * this list is empty, so it holds at most one.
     */
    ArrayList<OpenActivityBean> varrlist = new ArrayList<>();
    OpenAcitivityAdapter mAdapter;
    TextView mVote_voice;
    String recorder_fileName;
    /*** 语音文件路径  */
    public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";
    String filePath;
    /**
     * When islive is 1, other() posts to the live room identified by LiveID instead of creating a
     * source entry.
     */
    int islive = 0;
    int LiveID = 0;
    /**
     * Broadcast action sent after a successful live post.
     */
    String Live_Master = "Live_Master";
    ArrayList<SourceBean> arrlist = new ArrayList<>();
    SourceBean mSourceBean = new SourceBean();
    /**
     * Topics whose titles were inserted into the content; other() sends the ids of those whose
     * titles are still present, and sourceListener clears the list on every response.
     */
    List<GetInteractTopiclistRsp> topicList = new ArrayList<>();
    GetInteractTopicDetailRsp interactTopicDetail;

    /**
     * When the extra is non-empty, a broadcast with this action and the extra list=1 follows a
     * successful source submission.
     */
    String RECEIVERACTION;
    // 通过广播获取，语音文件保存名
    BroadcastReceiver getRecordVoiceFilePathBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            filePath = bundle.getString("record_voice_filepath");  // 获取录音成功的文件路径
            Log.d("CD", "音频完全路劲：" + filePath);
            voiceBean = new BeanUploadAudio();
            voiceBean.audioname = filePath;
            // Shown before the upload starts; the handler dismisses it on failure, and
            // UploadAudiaListener cancels it once a reply arrives.
            dialog.show();
            App.getInstance().doPostAsyncfile(GetData.requestPicUrl(GetData.Upload_Audio, voiceBean)
                    , new File(filePath), new AudioOkHttpcallback());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_disclose);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mTitleString = intent.getStringExtra("title");
        isDisclose = intent.getBooleanExtra("isDisclose", false);
        interactNoteBean = (GetInteractNoteRsp) intent.getSerializableExtra("interactNoteBean");
        islive = intent.getIntExtra("islive", 0);
        LiveID = intent.getIntExtra("LiveID", 0);
        interactTopicDetail = (GetInteractTopicDetailRsp) intent.getSerializableExtra("GetInteractTopicDetail");
        // All extras are read before afterViews runs, because it uses them to choose which views
        // to show.
        RECEIVERACTION = intent.getStringExtra("RECEIVERACTION");

        agreementLayout = (LinearLayout) findViewById(R.id.agreementLayout);
        mPhoneNum = (ClearEditText) findViewById(R.id.mPhoneNum);
        mUserName = (ClearEditText) findViewById(R.id.mUserName);
        mContentTitle = (ClearEditText) findViewById(R.id.mContentTitle);
        mContentTitle = (ClearEditText) findViewById(R.id.mContentTitle);
        mContent = (ClearEditText) findViewById(R.id.mContent);
        mPic = (TextView) findViewById(R.id.mPic);
        title = (TextView) findViewById(R.id.topTitle);
        other = (TextView) findViewById(R.id.other);
        illustrate = (TextView) findViewById(R.id.illustrate);
        mVote_voice = (TextView) findViewById(R.id.mVote_voice);
        tel = (TextView) findViewById(R.id.tel);
        img = (ImageView) findViewById(R.id.img);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        mylistView = (NoScrollGridView) findViewById(R.id.mylistView);

        // Taps on these three views reach the onClick switch, which dispatches to other(), tel()
        // and agreement().
        findViewById(R.id.other).setOnClickListener(this);
        findViewById(R.id.tel).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        // Must run after the findViewById calls, since it configures the views they return.
        afterViews();
    }

    //初始化数据
    void afterViews() {
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("正在上传...");
        // Resets both static fields, so pictures and audio from an earlier instance are not
        // carried into this post.
        path = new ArrayList<>();
        audio_Url = "";
        context = MoveAddBaseActivity.this;
        title.setText(mTitleString);
        adapter = new SourceAdapter();
        mylistView.setAdapter(adapter);
        mylistView.setOnItemClickListener(this);
        ListView voice_listView = (ListView) findViewById(R.id.voice_listView);
        mAdapter = new OpenAcitivityAdapter(this, varrlist, voice_listView);
        voice_listView.setAdapter(mAdapter);
        mPic.setOnClickListener(new picClick());
        other.setVisibility(View.VISIBLE);
        other.setText("提交");
        //标题、内容、采访电话、采访人、图片、音频、同意协议、
        if (isDisclose) {
            mPhoneNum.setVisibility(View.VISIBLE);
            mUserName.setVisibility(View.VISIBLE);
            illustrate.setVisibility(interactNoteBean != null ? View.VISIBLE : View.GONE);
            agreementLayout.setVisibility(interactNoteBean != null ? View.VISIBLE : View.GONE);
            tel.setVisibility(interactNoteBean != null ? View.VISIBLE : View.GONE);
            tel.setText(interactNoteBean != null ? "拨打热线：" + interactNoteBean.telnumber : "");
            illustrate.setText(interactNoteBean != null ? interactNoteBean.contractnote : "");

        } else {
            // mTitleString comes from the "title" extra and must be non-null here, because equals
            // is called on it.
            if (mTitleString.equals("我秀")) {
                mContentTitle.setVisibility(View.GONE);
                illustrate.setVisibility(View.VISIBLE);
                mPhoneNum.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
            } else {
                mPhoneNum.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
                illustrate.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.GONE);
                tel.setVisibility(View.GONE);
            }
        }
        // The live-report title hides the title field and exposes the voice button; every other
        // title hides the voice button.
        if (mTitleString.equals("实况直播")) {
            mContentTitle.setVisibility(View.GONE);
            mVote_voice.setVisibility(View.VISIBLE);
            mVote_voice.setOnClickListener(new voiceClick());
        } else {
            mVote_voice.setVisibility(View.GONE);
        }
        // Caps the content at 2000 characters; MyInputFilter passes the text through unchanged.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000), new MyInputFilter()});
        // A topic passed in through the intent is recorded in topicList, so other() can find its
        // id, and its title is inserted as image spans at the cursor.
        if (interactTopicDetail != null) {
            GetInteractTopiclistRsp rsp = new GetInteractTopiclistRsp();
            rsp.id = interactTopicDetail.id;
            rsp.title = interactTopicDetail.title;
            rsp.images = interactTopicDetail.images;
            rsp.details = interactTopicDetail.details;
            topicList.add(rsp);
            int index = mContent.getSelectionStart();
            Editable editable = mContent.getText();
            editable.insert(index, setAtImageSpan(rsp.title));
            // Sets the text again while keeping the selection, so the inserted spans are laid out.
            mContent.setTextKeepState(mContent.getText());
        }
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
    }

    class picClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The limit counts pictures already uploaded. Without the camera permission the user
            // goes to PermissionsActivity, whose result returns with REQUEST_CODE.
            if (path.size() < 9) {
                if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                    startPermissionsActivity();
                } else {
                    new MoveChoicePictureDialog(MoveAddBaseActivity.this).show();
                }
            } else {
                Toast.makeText(context, "最多只能上传9张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class voiceClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            IntentFilter filter = new IntentFilter();
            /** 注册广播ACTION */
            filter.addAction(ACTION_RECORD_VOICE_FILEPATH_NAME);
            // registered on the first tap only, and unregistered in onDestroy
            if (!voiceReceiverRegistered) {
                registerReceiver(getRecordVoiceFilePathBroadCast, filter);
                voiceReceiverRegistered = true;
            }
            new SourceVoiceDialog(MoveAddBaseActivity.this).show();
        }

    }

    private boolean voiceReceiverRegistered;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceReceiverRegistered) {
            unregisterReceiver(getRecordVoiceFilePathBroadCast);
        }
    }

    /**
     * Returning source as given keeps every typed character unchanged, including "#".
     */
    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("#")) {

            }
            return source;
        }
    }


    /**
     * 发布上传
     */
    void other() {
        // The live branch skips the agreement, content and login checks; userid is null when
        // nobody is logged in.
        if (islive == 1) {
            //上传到直播间
            SetLiveMasterspeakReq req = new SetLiveMasterspeakReq();
            req.liveid = LiveID;
            req.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
            req.content = mContent.getText().toString();
            // Builds a comma-separated list; for paths [a, b] the loop gives ",a,b" and
            // replaceFirst drops the leading comma to give "a,b". An empty list gives "".
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < path.size(); i++) {
                str.append(",").append(path.get(i));
            }
            req.images = str.toString().replaceFirst(",", "");
            req.audio = audio_Url;
            Log.d("CD", JSON.toJSONString(req));
            App.getInstance().requestJsonData(req, new liveListener(), null);
        } else {
            // The checks run in order: agreement ticked, then some text or at least one picture,
            // then login. The request goes out only when all three pass.
            if (!checkbox.isChecked()) {
                Toast.makeText(context, "请同意并阅读《报料协议》", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mContent.getText().toString().trim()) && path.size() == 0) {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                if (!App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(context, new Intent(context, LoginActivity.class));
                } else {
                    BeanSetSourceAdd add = new BeanSetSourceAdd();
                    add.userid = App.getInstance().getLoginUser().userid;
                    add.title = mContentTitle.getText().toString();
                    add.details = mContent.getText().toString();
                    add.username = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userName : null;
                    add.phone = mPhoneNum.getText().toString();
                    StringBuilder Topicstr = new StringBuilder();
                    for (int i = 0; i < topicList.size(); i++) {
                        // contains compares against the title's plain text, so topics whose titles
                        // were deleted are left out. Example: topics with ids 3 and 7, and only
                        // the second title still in the content, give topicid "7".
                        if (mContent.getText().toString().contains(setAtImageSpan(topicList.get(i).title))) {
                            Topicstr.append(",").append(topicList.get(i).id);
                        }
                    }
                    add.topicid = Topicstr.toString().replaceFirst(",", "");
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < path.size(); i++) {
                        str.append(",").append(path.get(i));
                    }
                    add.images = str.toString().replaceFirst(",", "");
                    // Disclosures set only provideway=1; other posts carry sourcetype from the
                    // intent and sourceway=1.
                    if (isDisclose) {
                        add.provideway = 1;
                    } else {
                        add.sourcetype = mType;
                        add.sourceway = 1;
                    }
                    App.getInstance().requestPostJsonData(add, new sourceListener(), null);
                }
            }

        }

    }

    /**
     * On a verified reply with state 1, broadcasts the Live_Master action and closes the screen;
     * the server message is shown for any verified reply.
     */
    class liveListener implements com.android.volley.Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> rsp) {
            if (rsp.verification) {
                // Only the first element of data is read.
                if (rsp.data.get(0).state == 1) {
                    Intent intent = new Intent(Live_Master);
                    MoveAddBaseActivity.this.sendBroadcast(intent);
                    finish();
                }
                Toast.makeText(context, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class sourceListener implements com.android.volley.Response.Listener<BaseBeanRsp<SmsSendcodeBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> rsp) {
            // Cleared before the result is checked, so this happens whether or not the submission
            // succeeded.
            topicList.clear();
            if (rsp.verification) {
                if (rsp.data.get(0).state == 1) {
                    finish();
                    if (!TextUtils.isEmpty(RECEIVERACTION)) {
                        Intent intent = new Intent(RECEIVERACTION);
                        intent.putExtra("list", 1);
                        sendBroadcast(intent);
                    }
                }
                Toast.makeText(context, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 左上角返回键
     *
     * @param view
     */
    public void topBack(View view) {
        finish();
    }


    // 跳转到权限设置界面
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
    }

    /**
     * Permission-screen results are handled first: code 1 means refused, code 0 means granted and
     * reopens the chooser. Every other request goes through the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picPath = null;
        // 权限页返回：1 为拒绝，0 为授权
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            Toast.makeText(context, "请开启相机权限", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_CODE && resultCode == 0) {
            new MoveChoicePictureDialog(this).show();
        } else {
            switch (requestCode) {
                case 1:
                    // 拍照返回
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera writes to the file kept in
                        // MoveChoicePictureDialog.mCurrentFile, so the path is taken from there
                        // instead of from data.
                        Uri mUriCameraTarget = Uri.fromFile(MoveChoicePictureDialog.mCurrentFile);
                        // 返回的完整图片路径
                        picPath = Uri2Path.getPath(MoveAddBaseActivity.this, mUriCameraTarget);
                    }
                    break;
                case 2:
                    // 从相册选取图片返回
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        // 返回的完整图片路径
                        Uri uri = data.getData();
                        picPath = Uri2Path.getPath(MoveAddBaseActivity.this, uri);
                    }
                    break;
                case 10:
                    // A topic picked on another screen is stored in topicList and inserted as
                    // image spans at the cursor.
                    if (data != null) {
                        GetInteractTopiclistRsp topiclistRsp = (GetInteractTopiclistRsp) data.getSerializableExtra("topicList");
                        if (topiclistRsp != null) {
                            topicList.add(topiclistRsp);
                            int index = mContent.getSelectionStart();
                            Editable editable = mContent.getText();
                            editable.insert(index, setAtImageSpan(topiclistRsp.title));
                            // Removes the character just before the insertion point; with the
                            // cursor at 5, the title goes in at 5 and the character at 4 is
                            // deleted.
                            if (index >= 1) {
                                mContent.getText().replace(index - 1, index, "");
                            }
                            mContent.setTextKeepState(mContent.getText());
                        }
                    }
                    break;
            }
            // Both camera and gallery results end here; a path that is null or empty uploads
            // nothing.
            if (!TextUtils.isEmpty(picPath)) {
                SetPictureAddReq req = new SetPictureAddReq();
                // The picture name is the part after the last slash, so "/sdcard/DCIM/a.jpg" gives
                // "a.jpg".
                req.picturename = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.length());
                req.img = picPath;
                dialog.show();
                App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, req), new File(picPath), new OkHttpcallback());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell of the grid opens the chooser, and it checks the nine-picture limit
        // but not the camera permission.
        if (position == adapter.getCount() - 1) {
            if (path.size() < 9) {
                new MoveChoicePictureDialog(this).show();
            } else {
                Toast.makeText(context, "最多只能上传9张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Splits the text on spaces and covers each non-blank word with a bitmap of that word. indexOf
     * finds the first match, so in "ab ab" both words map to 0..2 and the second "ab" stays plain
     * text. A null text becomes "null" with no spans.
     */
    private SpannableString setAtImageSpan(String text) {
        String at = String.valueOf(text);
        SpannableString spannableString = new SpannableString(at);
        if (text != null) {
            String[] subarray = text.split(" ");
            if (subarray != null && subarray.length > 0) {
                for (String s : subarray) {
                    if (s != null && s.trim().length() > 0) {
                        final Bitmap bitmap = getNameBitmap(s);
                        // Places the span only when the word's range lies inside the text.
                        if (at.indexOf(s) >= 0 && at.indexOf(s) + s.length() <= at.length()) {
                            DynamicDrawableSpan span_at_end = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                                @Override
                                public Drawable getDrawable() {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    return drawable;
                                }
                            };
                            spannableString.setSpan(span_at_end, at.indexOf(s), at.indexOf(s) + s.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * Draws the name in blue at 14sp. The width comes from measureText and the height from the
     * text bounds.
     */
    private Bitmap getNameBitmap(String name) {
        String mNode = "" + name;
        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.color_blue));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtil.sp2px(context, 14.0f));
        Rect bounds = new Rect();
        textPaint.getTextBounds(mNode, 0, mNode.length(), bounds);
        float wid = textPaint.measureText(mNode);
        Bitmap bitmap = Bitmap.createBitmap((int) wid, bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Since bounds.top is negative, a baseline at height minus bottom equals -top, which puts
        // the top of the glyphs at row 0.
        canvas.drawText(mNode, bounds.left, bounds.height() - bounds.bottom, textPaint);
        return bitmap;
    }

    /**
     * 跳转协议
     */
    void agreement() {
        // Hands the note bean on, so the agreement screen can show its content.
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("interactNoteBean", interactNoteBean);
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then dials the hotline from interactNoteBean. The call starts only if
     * CALL_PHONE is already granted; otherwise nothing happens.
     */
    void tel() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定拨打热线？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + interactNoteBean.telnumber));
                if (ActivityCompat.checkSelfPermission(MoveAddBaseActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        }).create().show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreement:
                agreement();
                break;

            case R.id.tel:
                tel();
                break;

            case R.id.other:
                other();
                break;

            default:
                break;
        }
    }

    /**
     * Runs on an OkHttp background thread. It updates path and the adapter's data there, then
     * leaves the grid refresh to the handler.
     */
    class OkHttpcallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            handler.sendEmptyMessage(MSG_FAIL);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            BaseBeanRsp<SetPictureAddBean> bean = JSON.parseObject(response.body().string(), new TypeReference<BaseBeanRsp<SetPictureAddBean>>() {
            });
            // The success message is sent even when verification is false, so the dialog closes
            // either way.
            if (bean.verification) {
                path.add(bean.data.get(0).path);
                adapter.addData(bean.data.get(0).spath);
            }
            handler.sendEmptyMessage(MSG_SUCESS);

        }
    }


    // 音频上传返回，交给 UploadAudiaListener
    class AudioOkHttpcallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            handler.sendEmptyMessage(MSG_FAIL);
        }

        /**
         * Reads the body on the background thread and posts the parsing to the handler, because
         * UploadAudiaListener shows dialogs and toasts.
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final String body = response.body().string();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new UploadAudiaListener(dialog).onResponse(body);
                }
            });
        }
    }

    /**
     * Created as a field when the activity is built, so its messages are handled on the thread
     * that built it, the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FAIL:
                    Toast.makeText(MoveAddBaseActivity.this, "上传图片失败!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case MSG_SUCESS:
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Result of the sure dialog. With 0 the recorded file is deleted and audio_Url cleared; with
     * any other value the recording is added to the voice list if the list is still empty.
     */
    private OpenRecoderSureDialog.OpenRecoderSuerDialogListener listener = new OpenRecoderSureDialog.OpenRecoderSuerDialogListener() {

        @Override
        public void getType(int i) {
            if (i == 0) {
                new File(filePath).delete();
                audio_Url = "";
            } else {
                if (varrlist.size() < 1) {
                    varrlist.add(new OpenActivityBean(filePath, 1));
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "一次只能上传一个音频！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Parses the reply as a MsgBean whose data is a JSON array string. State 1 opens the sure
     * dialog and keeps the returned spath as audio_Url; any other state clears audio_Url and shows
     * the server message.
     */
    class UploadAudiaListener implements com.android.volley.Response.Listener<String> {
        ProgressDialog dialog;

        public UploadAudiaListener(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onResponse(String s) {
            dialog.cancel();
            Log.d("CD", JSON.toJSONString(s));
            MsgBean msgbean = JSON.parseObject(s, MsgBean.class);
            // The array is parsed before verification is checked, and only its first element is
            // read.
            List<UploadAudioBean> beanlist = JSON.parseArray(msgbean.data, UploadAudioBean.class);
            if (msgbean.verification) {
                if (beanlist.get(0).state == 1) {
                    sureDialog = new OpenRecoderSureDialog(MoveAddBaseActivity.this,
                            R.style.moreDialogNoAnimationDim, filePath, listener);
                    sureDialog.show();
                    audio_Url = beanlist.get(0).spath;
                } else {
                    audio_Url = "";
                    Toast.makeText(context, beanlist.get(0).msg, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    /*
     * 上传语音实体
     */
    BeanUploadAudio voiceBean;
    /**
     * Static and reset in afterViews. The audio upload reply sets it, the sure dialog's discard
     * choice clears it, and other() sends it with live posts.
     */
    public static String audio_Url;

}
