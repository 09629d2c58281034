/*
 * Composes a post for a live session, whose id comes from the "liveid" extra, from typed text with
 * emoji, uploaded pictures, one recorded video or one recorded audio clip, and sends it to the
 * server as a SetLiveMasterspeakReq. Uploads run through OkHttp callbacks that only store the
 * parsed result in fields and post a message to mHandler, which then does all view updates and any
 * follow-up request on the main thread. The choose flag picks whether an activity result and an
 * upload success are treated as a picture or as the video path. The Voice flag routes a finished
 * upload to the audio branch. A video post takes three steps in order: the video upload, then its
 * thumbnail upload, then the post request itself.
 */
package hnzx.pydaily.square;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ExpressionsAdapter;
import hnzx.pydaily.adapter.HomePictureAdapter;
import hnzx.pydaily.adapter.OpenAcitivityAdapter;
import hnzx.pydaily.adapter.ZhuchiAdapter;
import hnzx.pydaily.dialog.DialogShowChoicePic;
import hnzx.pydaily.dialog.OpenRecoderSureDialog;
import hnzx.pydaily.dialog.SourceVoiceDialog;
import hnzx.pydaily.live.view.Contant;
import hnzx.pydaily.live.view.Expressions;
import hnzx.pydaily.live.view.FileUtils;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.permission.PermissionsActivity;
import hnzx.pydaily.permission.PermissionsChecker;
import hnzx.pydaily.requestbean.BeanUploadAudio;
import hnzx.pydaily.requestbean.SetLiveMasterspeakReq;
import hnzx.pydaily.requestbean.SetPictureAddReq;
import hnzx.pydaily.requestbean.SetVideoAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetPictureAddRsp;
import hnzx.pydaily.responbean.SetVideoAddRsq;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.OpenActivityBean;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.Uri2Path;
import hnzx.pydaily.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZhuchiActivity extends Activity implements View.OnClickListener {
    /**
     * Used only for the permission screen; onActivityResult treats resultCode 1 under this code as
     * a refusal and resultCode 0 as a grant, and a grant reopens the picture chooser.
     */
    private static final int REQUEST_CODE = 0x00000008; // 请求码
    static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA};

    /**
     * Written on the OkHttp thread from the picture upload response and read by mHandler after
     * MSG_SUCESS: the spath value is shown in the grid, and resultpath is kept for the post.
     */
    String result = "";
    String resultpath = "";
    /**
     * Message codes sent to mHandler; MSG_VIDEOSUCESS serves both the video upload and the audio
     * upload.
     */
    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;
    final int MSG_VIDEOSUCESS = 2;

    /**
     * One NoScrollGridView page per setExpressions call; the pager adapter is given this whole
     * list, so pages accumulate in call order.
     */
    ArrayList<View> views = new ArrayList<>();

    private FrameLayout videoLayout;
    private ImageView videoImg;
    private TextView videoDelete;

    LinearLayout columFrameLayout;
    private ViewPager columPager;
    HomePictureAdapter pictureAdapter;
    ExpressionsAdapter expressionsAdapter1;
    NoScrollGridView mylistView;
    /**
     * Starts true and is cleared after the five emoji pages are built on the first panel opening,
     * so later taps only toggle visibility.
     */
    boolean isAddtExpressions = true;

    private RadioGroup dot;
    private EditText content;

    /**
     * Set to true by the picture button and false by the video button; onActivityResult and the
     * MSG_SUCESS branch both read it to decide what a result means.
     */
    boolean choose = false;
    ZhuchiAdapter zhuchiAdapter;
    /**
     * Server paths of the uploaded pictures, later joined with commas into the request's images
     * field; onCreate replaces it so each screen starts with an empty list.
     */
    public static List<String> path = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private ImageView img1, img2, img3, img4;
    /**
     * Defaults to 0 when the intent carries no "liveid" extra.
     */
    int liveid;

    // 美颜程度
    private int beautySkinProgress;
    public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";
    /**
     * Server spath of the uploaded audio. An empty string means no audio, and a non-empty value
     * blocks a second recording and counts as content when sending.
     */
    public static String audio_Url;
    /**
     * Local path of the last recording, taken from the broadcast; it is uploaded, shown in the
     * confirm dialog, and deleted when the user chooses to record again.
     */
    String filePath;

    BeanUploadAudio voiceBean;
    ListView voice_listView;
    OpenAcitivityAdapter mAdapter;

    /**
     * Progress dialog shared by the video upload, its follow-up thumbnail upload and the audio
     * upload; each flow replaces it with a new instance.
     */
    ProgressDialog videodialog;
    /**
     * Built when the send button is tapped. For a video post it is finished and sent later by
     * mHandler, once the thumbnail upload succeeds.
     */
    SetLiveMasterspeakReq setLiveMasterSpeak;
    /**
     * Parsed response of the last video or audio upload, assigned on the OkHttp thread and read in
     * the MSG_VIDEOSUCESS branch.
     */
    BaseBeanRsp<SetVideoAddRsq> SetVideoAddRsp;

    /**
     * Server url of the uploaded video, copied into the post's video field once the thumbnail
     * upload returns.
     */
    String videoGetPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuchi);
        // The field is static, so it is reset here to keep an earlier screen's audio from counting
        // as content in this one.
        audio_Url = "";
        liveid = getIntent().getIntExtra("liveid", 0);

        columFrameLayout = (LinearLayout) findViewById(R.id.columFrameLayout);
        FrameLayout expression_layout = (FrameLayout) findViewById(R.id.expression_layout);
        dot = (RadioGroup) findViewById(R.id.dot);
        columPager = (ViewPager) findViewById(R.id.columPager);

        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img2 = (ImageView) findViewById(R.id.img2);
        img1 = (ImageView) findViewById(R.id.img1);

        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        videoDelete = (TextView) findViewById(R.id.videoDelete);
        videoImg = (ImageView) findViewById(R.id.videoImg);

        mylistView = (NoScrollGridView) findViewById(R.id.mylistView);

        content = (EditText) findViewById(R.id.content);
        voice_listView = (ListView) findViewById(R.id.voice_listView);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);

        videoDelete.setOnClickListener(this);

        TextView back = (TextView) findViewById(R.id.back);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView other = (TextView) findViewById(R.id.other);

        topTitle.setText("发布");
        other.setVisibility(View.VISIBLE);
        other.setText("发送");
        other.setOnClickListener(this);
        back.setOnClickListener(this);

        // 设置聊天表情
        expressionsAdapter1 = new ExpressionsAdapter(new onClickExpressionsListener());

        // The checker is created once per activity instance and is used by the picture button
        // before opening the chooser.
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }

        path = new ArrayList<>();
        zhuchiAdapter = new ZhuchiAdapter();
        mylistView.setAdapter(zhuchiAdapter);
        mylistView.setOnItemClickListener(new onClick());

        // varrlist is initialised as a field before onCreate runs, so the adapter receives a
        // non-null list; the audio confirm listener later adds at most one entry to it.
        mAdapter = new OpenAcitivityAdapter(this, varrlist, voice_listView);
        voice_listView.setAdapter(mAdapter);

        // The emoji panel spans the screen width, and its height is width / 2.3 truncated to int;
        // for example, 1080 / 2.3 = 469.56, so the height is 469 px.
        LinearLayout.LayoutParams layoutPramse = (LinearLayout.LayoutParams) columFrameLayout
                .getLayoutParams();
        layoutPramse.width = ScreenUtil.getScreenWidth(this);
        layoutPramse.height = (int) (ScreenUtil.getScreenWidth(this) / 2.3);

        // Touching the text box hides the emoji panel, and returning false leaves the touch to the
        // EditText so it still gets focus and the cursor.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                columFrameLayout.setVisibility(View.GONE);
                return false;
            }
        });

        img3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    columFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    columFrameLayout.setVisibility(View.GONE);
                }
            }
        });

        columPager.addOnPageChangeListener(new pageChangeListener());
    }

    /**
     * Keeps the dot indicator in step with the emoji pager. This works because dots() gives each
     * RadioButton an id equal to its page index.
     */
    class pageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            dot.check(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * The permission screen answers through onActivityResult under REQUEST_CODE, with choose
     * already set to true by the picture button.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE,
                CAMERA_PERMISSION);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img3:
                // The emoji button toggles the panel. The five pages and five dots are built only
                // on the first opening, and the first dot is checked.
                if (columFrameLayout.getVisibility() == View.VISIBLE) {
                    columFrameLayout.setVisibility(View.GONE);
                } else {
                    columFrameLayout.setVisibility(View.VISIBLE);
                    if (isAddtExpressions) {
                        setExpressions(Expressions.expressionImgs1,
                                Expressions.expressionImgNames1);
                        setExpressions(Expressions.expressionImgs2,
                                Expressions.expressionImgNames2);
                        setExpressions(Expressions.expressionImgs3,
                                Expressions.expressionImgNames3);
                        setExpressions(Expressions.expressionImgs4,
                                Expressions.expressionImgNames4);
                        setExpressions(Expressions.expressionImgs5,
                                Expressions.expressionImgNames5);
                        dots(dot, 5, 0);
                        isAddtExpressions = false;
                    }
                }
                break;
            case R.id.other:
                columFrameLayout.setVisibility(View.GONE);
                // Sending needs at least one of trimmed text, an uploaded picture, a recorded
                // video or an uploaded audio; otherwise only a toast is shown.
                if (TextUtils.isEmpty(content.getText().toString().trim()) && path.size() == 0 && TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(audio_Url)) {
                    Toast.makeText(this, "请输入要发布的内容", Toast.LENGTH_SHORT).show();
                } else {
                    setLiveMasterSpeak = new SetLiveMasterspeakReq();
                    setLiveMasterSpeak.liveid = liveid;
                    // The user id is left null when nobody is logged in.
                    setLiveMasterSpeak.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : null;
                    setLiveMasterSpeak.content = content.getText().toString();

                    // Each path is prefixed with a comma, and the first comma is then dropped; for
                    // example, ["a.jpg", "b.jpg"] gives ",a.jpg,b.jpg" and then "a.jpg,b.jpg",
                    // while an empty list gives "".
                    StringBuilder sources = new StringBuilder();
                    for (int i = 0; i < path.size(); i++) {
                        sources.append(",").append(path.get(i));
                    }
                    setLiveMasterSpeak.images = sources.toString().replaceFirst(",", "");

                    // The audio length is read by preparing the uploaded url with MediaPlayer, and
                    // getDuration is in milliseconds. The player is released at once, since it is
                    // only needed for the duration.
                    if (audio_Url.length() > 0) {
                        setLiveMasterSpeak.audio = audio_Url;
                        MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(audio_Url));
                        // create() returns null when the audio cannot be prepared
                        if (mediaPlayer != null) {
                            setLiveMasterSpeak.audiolength = mediaPlayer.getDuration();
                            mediaPlayer.release();
                        }
                    }

                    // With a video, the post is not sent here. The video is uploaded first, and
                    // mHandler carries on with the thumbnail and then the post. Without a video,
                    // the post is sent at once.
                    if (!TextUtils.isEmpty(videoPath)) {
                        videodialog = new ProgressDialog(ZhuchiActivity.this);
                        videodialog.setCanceledOnTouchOutside(true);
                        videodialog.setTitle("正在上传...");
                        videodialog.show();

                        SetVideoAddReq videoReq = new SetVideoAddReq();
                        videoReq.videoname = videoPath;
                        File file = new File(videoPath);
                        // videoOkHttpcallback keeps the dialog open for a video, because the
                        // thumbnail upload's callback is the one that cancels it.
                        App.getInstance().doPostAsyncfile(GetData.requestPicUrl(GetData.SetVideoAdd, videoReq), file, new videoOkHttpcallback(videodialog));
                    } else {
                        App.getInstance().requestJsonData(setLiveMasterSpeak, new liveListener(), null);
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.img1:
                // A picture cannot be added while a video preview is shown. choose is set before
                // the permission check so that the permission result is handled as a picture flow.
                columFrameLayout.setVisibility(View.GONE);
                if (videoLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "图片和视频不能同时上传", Toast.LENGTH_SHORT).show();
                    return;
                }

                choose = true;
                if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                    startPermissionsActivity();
                } else {
                    new DialogShowChoicePic(ZhuchiActivity.this).show();
                }
                break;
            case R.id.img2:
                columFrameLayout.setVisibility(View.GONE);
                // A grid count above one is treated as pictures already being present; the last
                // grid cell opens the chooser (see onItemClick).
                if (zhuchiAdapter.getCount() > 1) {
                    Toast.makeText(this, "图片和视频不能同时上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (videoLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "每次只能上传一个视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                // choose is cleared so the recorder's result is read as a video in
                // onActivityResult.
                choose = false;
                startRecordActivity();
                break;
            case R.id.img4:
                // Audio is refused when pictures, a video or an earlier audio is present, so a
                // post holds at most one kind of media besides text.
                columFrameLayout.setVisibility(View.GONE);
                if (zhuchiAdapter.getCount() > 1) {
                    Toast.makeText(this, "图片和音频不能同时上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (videoLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "视频和音频不能同时上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(audio_Url)) {
                    Toast.makeText(this, "一次只能上传一个音频！", Toast.LENGTH_SHORT).show();
                    return;
                }
                IntentFilter filter = new IntentFilter();
                // 设置广播Action，作为广播标识
                filter.addAction(ACTION_RECORD_VOICE_FILEPATH_NAME);
                // registered on the first tap only, and unregistered in onDestroy
                if (!voiceReceiverRegistered) {
                    registerReceiver(getRecordVoiceFilePathBroadCast, filter);
                    voiceReceiverRegistered = true;
                }
                // The receiver is registered before the dialog opens, so a broadcast with
                // ACTION_RECORD_VOICE_FILEPATH_NAME and the recording path can reach it.
                new SourceVoiceDialog(this).show();
                break;
            case R.id.videoDelete:
                // Clearing videoPath makes the send button skip the video upload, and hiding the
                // layout lets the picture and video buttons work again.
                videoLayout.setVisibility(View.GONE);
                videoImg.setBackgroundResource(R.drawable.woxiu_add_pic);
                videoPath = null;
                break;
        }
    }

    /**
     * Rebuilds the indicator from scratch with length dots. Each dot's id equals its index, so
     * check(checked) and onPageSelected can select a dot by page number. Each dot is a square as
     * wide as the page_focused drawable, with 5 dp margins on both sides.
     */
    void dots(RadioGroup dot, int length, int checked) {
        dot.clearCheck();
        dot.removeAllViews();
        int width = dot.getContext().getResources()
                .getDrawable(R.drawable.page_focused).getIntrinsicWidth();
        int margin = DisplayUtil.dp2px(dot.getContext(), 5.0F);

        for (int i = 0; i < length; i++) {
            RadioButton btn = new RadioButton(dot.getContext());
            btn.setClickable(false);
            btn.setId(i);
            btn.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    width, width);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            btn.setLayoutParams(layoutParams);
            dot.addView(btn);
        }
        dot.check(checked);
    }

    /**
     * One EditorCreateInfo is reused across recordings; startRecordActivity overwrites its session
     * settings and output paths each time.
     */
    private final EditorCreateInfo _CreateInfo = new EditorCreateInfo();
    /**
     * This value is also 1, the same as the camera case in onActivityResult, which is why that
     * method branches on choose and not on the request code.
     */
    private static int QUPAI_RECORD_REQUEST = 1;
    private String videoPath;

    /**
     * Sets 80 as the beauty level, asks for a 480x360 recording with a thumbnail of the same size,
     * and opens the recorder page. The thumbnail path is the video path plus ".png", and
     * onActivityResult rebuilds it the same way from the returned path.
     */
    public void startRecordActivity() {
        // 美颜程度
        beautySkinProgress = 80;
        final MovieExportOptions mMovieExportOptions = new MovieExportOptions.Builder()
                .setVideoProfile("high").setVideoBitrate(Contant.DEFAULT_BITRATE)
                .setVideoPreset(Contant.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(Contant.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(Contant.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(Contant.DEFAULT_VIDEO_TUNE)
                .configureMuxer(Contant.DEFAULT_VIDEO_MOV_FLAGS_KEY,
                        Contant.DEFAULT_VIDEO_MOV_FLAGS_VALUE).build();
        VideoSessionCreateInfo info = new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(Contant.DEFAULT_DURATION_MAX_LIMIT)
                .setOutputDurationMin(Contant.DEFAULT_DURATION_LIMIT_MIN)
                .setMovieExportOptions(mMovieExportOptions)
                .setBeautyProgress(beautySkinProgress).setBeautySkinOn(true)
                .setCameraFacing(0)
                // 设置录制分辨率
                .setVideoSize(480, 360)
                // 设置预览界面分辨率
                .setCaptureHeight(getResources().getDimension(
                        R.dimen.qupai_recorder_capture_height_size))
                // 设置是否显示美颜View
                .setBeautySkinViewOn(true).setFlashLightOn(true)
                .setTimelineTimeIndicator(true).build();
        _CreateInfo.setSessionCreateInfo(info);
        _CreateInfo.setNextIntent(null);
        _CreateInfo.setOutputThumbnailSize(480, 360);
        // videoPath takes the recording only when the recorder answers with one
        String outputPath = FileUtils.newOutgoingFilePath(this);
        _CreateInfo.setOutputVideoPath(outputPath);
        _CreateInfo.setOutputThumbnailPath(outputPath + ".png");
        new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(_CreateInfo).build()
                .showRecordPage(this, QUPAI_RECORD_REQUEST);
    }

    /**
     * Each call sets a new HomePictureAdapter on the pager, appends a six-column grid to views,
     * and hands the adapter the whole list. After five calls the pager shows five pages, and
     * expressionsAdapter1 refers to the last page's adapter.
     */
    void setExpressions(int[] imgs, String[] filtName) {
        pictureAdapter = new HomePictureAdapter();
        columPager.setAdapter(pictureAdapter);

        NoScrollGridView myGridView = new NoScrollGridView(this);
        ViewGroup.LayoutParams viewLayoutParms = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        myGridView.setLayoutParams(viewLayoutParms);
        myGridView.setNumColumns(6);
        expressionsAdapter1 = new ExpressionsAdapter(
                new onClickExpressionsListener());
        myGridView.setAdapter(expressionsAdapter1);
        views.add(myGridView);

        pictureAdapter.notifyDataSetChanged(views);
        expressionsAdapter1.addData(imgs, filtName);
    }

    /**
     * Callback through which an emoji grid hands back the chosen emoji as a SpannableString.
     */
    public interface OnClickExpressions {
        void setOnClicks(SpannableString text);
    }

    public class onClickExpressionsListener implements OnClickExpressions {
        @Override
        public void setOnClicks(SpannableString text) {
            // append adds the emoji at the end of the text, not at the cursor.
            content.append(text);
        }
    }

    class onClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            columFrameLayout.setVisibility(View.GONE);
            // Only the last cell opens the picture chooser; taps on other cells just hide the
            // emoji panel.
            if (position == zhuchiAdapter.getCount() - 1) {
                new DialogShowChoicePic(ZhuchiActivity.this).show();
            }
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch follows choose, not requestCode. Any result after the video button is read as
        // a recording, and any result after the picture button goes through the permission, camera
        // or gallery cases.
        if (!choose) { // 发布视频
            if (resultCode == RESULT_OK) {
                // The recorder's result intent is kept so the draft can be deleted after the video
                // upload succeeds.
                this.data = data;
                EditorResult _Result = new EditorResult(data);
                videoPath = _Result.getPath();
                _Result.getThumbnail();
                _Result.getDuration();
                Uri uri = Uri.fromFile(new File(videoPath + ".png"));

                // The thumbnail path follows the ".png" naming set in startRecordActivity and is
                // uploaded after the video upload.
                voideImgPath = videoPath + ".png";
                videoLayout.setVisibility(View.VISIBLE);
                GlideTools.GlideGif(this, uri.toString(), videoImg, R.drawable.moren_icon);
            }
        } else {
            if (requestCode == REQUEST_CODE && resultCode == 1) {
                Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            } else if (requestCode == REQUEST_CODE && resultCode == 0) {
                new DialogShowChoicePic(ZhuchiActivity.this).show();
            } else {
                String str = null;

                switch (requestCode) {
                    case 1: // 拍照
                        // resultCode -1 equals RESULT_OK. The camera photo is read from
                        // DialogShowChoicePic.mCurrentFile, and the gallery pick from the result
                        // intent's data uri.
                        if (resultCode == -1) {
                            Uri fileUri = Uri
                                    .fromFile(DialogShowChoicePic.mCurrentFile);
                            str = Uri2Path.getPath(this, fileUri);
                        }
                        break;

                    case 2: // 相册
                        if (resultCode == -1) {
                            if (data != null) {
                                Uri uri = data.getData();
                                str = Uri2Path.getPath(this, uri);
                            }
                        }
                        break;

                    default:
                        break;
                }

                // A failed or cancelled pick leaves str null, so nothing is uploaded.
                if (!TextUtils.isEmpty(str)) {
                    SetPictureAddReq req = new SetPictureAddReq();
                    // The picture name is the text after the last slash; for example,
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg". With no slash, lastIndexOf returns -1,
                    // so the whole string is used.
                    req.picturename = str.substring(str.lastIndexOf("/") + 1, str.length());
                    req.img = str;

                    ProgressDialog mProgressdialog = new ProgressDialog(
                            ZhuchiActivity.this);
                    mProgressdialog.setCanceledOnTouchOutside(true);
                    mProgressdialog.setTitle("正在上传...");
                    mProgressdialog.show();
                    File file = new File(str);
                    App.getInstance()
                            .doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, req), file,
                                    new OkHttpcallback(mProgressdialog)
                            );
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending upload messages are dropped so that mHandler does not update views or send
        // requests after the screen is gone.
        this.mHandler.removeCallbacksAndMessages(null);
        if (voiceReceiverRegistered) {
            // The flag matters because unregisterReceiver throws IllegalArgumentException for a
            // receiver that was never registered.
            unregisterReceiver(getRecordVoiceFilePathBroadCast);
        }
    }

    private boolean voiceReceiverRegistered;

    /**
     * Handles the picture upload, which serves both for added pictures and for the video
     * thumbnail. It runs on the OkHttp thread, so it only stores results and posts MSG_SUCESS or
     * MSG_FAIL for mHandler.
     */
    class OkHttpcallback implements Callback {
        ProgressDialog dialog;

        public OkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            dialog.cancel();
            mHandler.sendEmptyMessage(MSG_FAIL);
            System.out.println("FAIL");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            dialog.cancel();
            // An unparseable body, a null data list or an empty one makes parseObject or get(0)
            // throw a RuntimeException, which is reported as MSG_FAIL, so result fields are only
            // set when the first item exists.
            String body = response.body().string();

            try {
                BaseBeanRsp<SetPictureAddRsp> mSetPictureAddRsp = JSON.parseObject(body,
                        new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
                        });

                result = (mSetPictureAddRsp.data.get(0).spath);
                resultpath = (mSetPictureAddRsp.data.get(0).path);
            } catch (RuntimeException e) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }

            mHandler.sendEmptyMessage(MSG_SUCESS);
        }
    }

    // 视频上传
    class videoOkHttpcallback implements Callback {
        /**
         * Handles both the video upload and the audio upload; the Voice flag set by the broadcast
         * receiver tells mHandler which one finished.
         */
        ProgressDialog dialog;

        public videoOkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            dialog.cancel();
            mHandler.sendEmptyMessage(MSG_FAIL);
            System.out.println("FAIL");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body().string();

            SetVideoAddRsp = JSON.parseObject(body, new TypeReference<BaseBeanRsp<SetVideoAddRsq>>() {
            });

            System.out.println("==body===" + body);
            mHandler.sendEmptyMessage(MSG_VIDEOSUCESS);
            // Only the audio flow closes the dialog here. In the video flow, the same dialog is
            // handed on to the thumbnail upload, and that upload's callback closes it.
            if (Voice) {
                dialog.cancel();
            }
        }
    }

    /**
     * Set to true by the broadcast receiver just before an audio upload, and reset to false after
     * mHandler handles any message.
     */
    boolean Voice = false;
    String voideImgPath;
    Intent data;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and start the next request.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCESS:
                    Toast.makeText(ZhuchiActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                    // With choose true, a picture was added: its server path is kept for the post
                    // and its spath is shown in the grid. Otherwise, the success is the video
                    // thumbnail, which completes the post fields and sends the post.
                    if (choose) {
                        path.add(resultpath);
                        zhuchiAdapter.addData(result);
                        mylistView.setVisibility(View.VISIBLE);
                    } else {
                        setLiveMasterSpeak.video = videoGetPath;
                        setLiveMasterSpeak.videoimg = resultpath;
                        App.getInstance().requestJsonData(setLiveMasterSpeak, new liveListener(), null);
                    }
                    break;
                case MSG_FAIL:
                    Toast.makeText(ZhuchiActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_VIDEOSUCESS:
                    if (Voice) {
                        // For audio with state 1, the confirm dialog opens on the local file and
                        // audio_Url takes the server spath. Any other state clears audio_Url and
                        // shows the server's message.
                        if (SetVideoAddRsp.data.get(0).state == 1) {
                            sureDialog = new OpenRecoderSureDialog(ZhuchiActivity.this, R.style.moreDialogNoAnimationDim, filePath, listener);
                            sureDialog.setCanceledOnTouchOutside(false);
                            sureDialog.show();
                            audio_Url = SetVideoAddRsp.data.get(0).spath;
                        } else {
                            audio_Url = "";
                            Toast.makeText(ZhuchiActivity.this, SetVideoAddRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a video with state 1, the url is kept, the recorder draft is deleted
                        // using the saved result intent, and the thumbnail is uploaded with the
                        // shared videodialog, whose success finishes the post.
                        if (SetVideoAddRsp.data.get(0).state == 1) {
                            videoGetPath = SetVideoAddRsp.data.get(0).url;

                            final QupaiDraftManager mDraftManager = new QupaiDraftManager();
                            //删除草稿箱
                            mDraftManager.deleteDraft(data);

                            //上传视频缩略图
                            SetPictureAddReq req = new SetPictureAddReq();
                            req.picturename = voideImgPath.substring(voideImgPath.lastIndexOf("/") + 1, voideImgPath.length());
                            req.img = voideImgPath;
                            File file = new File(voideImgPath);
                            App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, req), file, new OkHttpcallback(videodialog));
                        }
                    }
                    break;
            }
            // Cleared after every message, so a later upload is taken as a video unless the
            // receiver sets the flag again.
            Voice = false;

            super.handleMessage(msg);
        }
    };

    /**
     * Shows the server's message only when verification is true and data has at least one item,
     * and closes the screen only when that item's state is 1.
     */
    class liveListener implements com.android.volley.Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            if (response.verification == true && response.data != null && response.data.size() > 0) {
                Toast.makeText(ZhuchiActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                if (response.data.get(0).state == 1)
                    finish();
            }
        }
    }


    //录音广播
    BroadcastReceiver getRecordVoiceFilePathBroadCast = new BroadcastReceiver() {
        // Receives the recording path under the "record_voice_filepath" extra. It sets Voice to
        // true before starting the upload, so the MSG_VIDEOSUCESS branch treats the response as
        // audio.
        @Override
        public void onReceive(Context context, Intent intent) {
            filePath = intent.getExtras().getString("record_voice_filepath");
            videodialog = new ProgressDialog(ZhuchiActivity.this);
            videodialog.setCanceledOnTouchOutside(true);
            videodialog.setTitle("正在上传...");
            videodialog.show();

            voiceBean = new BeanUploadAudio();
            voiceBean.audioname = filePath;
            File file = new File(filePath);
            Voice = true;
            App.getInstance().doPostAsyncfile(GetData.requestPicUrl(GetData.Upload_Audio, voiceBean), file, new videoOkHttpcallback(videodialog));
        }
    };

    OpenRecoderSureDialog sureDialog;

    //选择完音频后回调
    OpenRecoderSureDialog.OpenRecoderSuerDialogListener listener = new OpenRecoderSureDialog.OpenRecoderSuerDialogListener() {
        @Override
        public void getType(int type) {
            if (type == 0) {//重录
                File f = new File(filePath);
                f.delete();
                audio_Url = "";
            } else {//发送
                voice_listView.setVisibility(View.VISIBLE);
                if (varrlist.size() < 1) {
                    varrlist.add(new OpenActivityBean(filePath, 1));
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ZhuchiActivity.this, "一次只能上传一个音频！", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    /**
     * Backing list for the voice list adapter; it holds at most one recording.
     */
    ArrayList<OpenActivityBean> varrlist = new ArrayList<>();
}
