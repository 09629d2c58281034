/*
 * Runs the screen for one live event. A details request fills in the title, flower count, status
 * and tabs, then shows either a picture layout or a video player with a comment overlay. Playback
 * only opens once both the PlayerService binding and the video surface exist: whichever arrives
 * second sends OPEN_FILE to vPlayerHandler. Player callbacks are passed on as messages to
 * vPlayerHandler and mSubHandler, and lifecycle methods, broadcast receivers and the media
 * controller drive startPlayer and stopPlayer through the isInitialized guard. A five-minute
 * CountDownTimer fetches a new flower when it ends, and comment lists broadcast locally are turned
 * into overlay items.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.danmuku.view.DanmuView;
import com.nmbb.oplayer.b.c;
import com.nmbb.oplayer.b.g;
import com.nmbb.oplayer.b.i;
import com.nmbb.oplayer.b.j;
import com.nmbb.oplayer.ui.player.MediaController;
import com.nmbb.oplayer.ui.player.PlayerService;
import com.nmbb.oplayer.ui.player.VideoView;
import com.nmbb.oplayer.ui.player.p;
import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.FragmentStatePagerAdapter;
import hnzx.pydaily.dialog.DialogLiveTalk;
import hnzx.pydaily.dialog.FlowerDialog;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.requestbean.GetLiveDetialReq;
import hnzx.pydaily.requestbean.GetLiveFlowersReq;
import hnzx.pydaily.requestbean.SetLiveFlowersReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveDetialRsp;
import hnzx.pydaily.responbean.GetLiveSpeakRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.socket.SocketClient;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.DensityUtils;
import hnzx.pydaily.tools.GiftShareUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.GoodView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.OutlineTextView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDetailsActivity extends FragmentActivity implements MediaController.b_2, View.OnClickListener, VideoView.a_2, ShareNewsDialog.ShareListener {

	/**
	 * Null until onServiceConnected runs and set back to null on disconnect; every playback path
	 * checks it, directly or through isInitialized.
	 */
	PlayerService vPlayer;
	TextView mVideoLoadingText;
	private View mVideoLoadingLayout;
	
	//===播放===========
	VideoView mVideoView;
	
	Uri mUri;
	boolean mSaveUri;
	private View mViewRoot;
	private boolean mCreated = false;
	/**
	 * Set once playback completes; savePosition then stores 1.0 as the finished fraction.
	 */
	boolean mEnd = false;
	private boolean mReceiverRegistered = false;
	private ScreenReceiver mScreenReceiver;
	private UserPresentReceiver mUserPresentReceiver;
	private HeadsetPlugReceiver mHeadsetPlugReceiver;
	/**
	 * Remembers whether playback was running when headphones were unplugged, so plugging back in
	 * resumes only in that case.
	 */
	private boolean mHeadsetPlaying = false;
	MediaController mMediaController;
	/**
	 * Set by CLOSE_COMPLETE; setVideoData and onResume check it before calling reOpen.
	 */
	boolean mCloseComplete = false;
	boolean mIsHWCodec = false;
	OutlineTextView mSubtitleText;
	ImageView mSubtitleImage;
	private View mSubtitleContainer;
	/**
	 * Switches between the text and bitmap subtitle views and draws whichever kind the player
	 * sends, keeping state between messages in its own fields.
	 */
	Handler mSubHandler = new Handler() {
		byte[] pixels;

		Bundle data;
		String text;
		int width = 0;
		int height = 0;
		Bitmap bm = null;
		// Starts at 0, the same value as SUBTITLE_TEXT, so the first text message does not toggle
		// visibility; the first bitmap message does.
		int oldType = 0;

		@Override
		public void handleMessage(Message msg) {
			data = msg.getData();
			switch (msg.what) {
			case SUBTITLE_BITMAP:
				if (oldType != SUBTITLE_BITMAP) {
					mSubtitleText.setVisibility(View.GONE);
					mSubtitleImage.setVisibility(View.VISIBLE);
					oldType = SUBTITLE_BITMAP;
				}
				pixels = data.getByteArray("sub_pixels");
				// Reuses the bitmap while the size stays the same and makes a new one only when
				// the width or height changes; for example, 640x80 followed by 640x80 keeps one
				// bitmap.
				if (bm == null || width != data.getInt("sub_width") || height != data.getInt("sub_height")) {
					width = data.getInt("sub_width");
					height = data.getInt("sub_height");
					bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				}
				// ARGB_8888 uses 4 bytes per pixel, so the array must hold at least width*height*4
				// bytes, such as 204800 for 640x80, or the copy throws.
				if (pixels != null)
					bm.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
				mSubtitleImage.setImageBitmap(bm);
				break;
			case SUBTITLE_TEXT:
				if (oldType != SUBTITLE_TEXT) {
					mSubtitleImage.setVisibility(View.GONE);
					mSubtitleText.setVisibility(View.VISIBLE);
					oldType = SUBTITLE_TEXT;
				}
				text = data.getString("sub_text");
				// A null subtitle clears the text view and does not leave the old line on screen.
				mSubtitleText.setText(text == null ? "" : text.trim());
				break;
			}
		}
	};
	
	private static final int VIDEO_MAXIMUM_WIDTH = 2048;
	private static final int VIDEO_MAXIMUM_HEIGHT = 2048;
	
	
	String mDisplayName;
	private String mSubPath;
	private boolean mSubShown, mFromStart;
	private int mLoopCount;
	private float mStartPos;
	int mParentId;

	/**
	 * Message codes for vPlayerHandler; the subtitle codes below reuse the same numbers but only
	 * go to mSubHandler.
	 */
	private static final int OPEN_FILE = 0;
	private static final int OPEN_START = 1;
	private static final int OPEN_SUCCESS = 2;
	private static final int OPEN_FAILED = 3;
	private static final int HW_FAILED = 4;
	private static final int LOAD_PREFS = 5;
	private static final int BUFFER_START = 11;
	private static final int BUFFER_PROGRESS = 12;
	private static final int BUFFER_COMPLETE = 13;
	private static final int CLOSE_START = 21;
	private static final int CLOSE_COMPLETE = 22;
	private static final int SUBTITLE_TEXT = 0;
	private static final int SUBTITLE_BITMAP = 1;
	
	

	/**
	 * The screen filter gets ACTION_SCREEN_OFF added in onCreate, so ScreenReceiver sees both on
	 * and off.
	 */
	private static final IntentFilter USER_PRESENT_FILTER = new IntentFilter(Intent.ACTION_USER_PRESENT);
	private static final IntentFilter SCREEN_FILTER = new IntentFilter(Intent.ACTION_SCREEN_ON);
	private static final IntentFilter HEADSET_FILTER = new IntentFilter(
			AudioManager.ACTION_HEADSET_PLUG);
	
	/**
	 * The same translucent black as the paint colour in mBackgroundStuffer.
	 */
	private static final int BLACK_COLOR = 0x7c000000;

	/**
	 * Matches the action string that onResume uses to register newMsgReceiver.
	 */
	public static final String DANMU_RECEIVER_ACTION = "danmu_receiver_action";

	/**
	 * Does all UI work for player events; after any message it also calls mMediaController.c().
	 * mMediaController is only assigned in setVideoData.
	 */
	Handler vPlayerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FILE:
				// OPEN_FILE can be sent by both onServiceConnected and onSurfaceCreated, so the
				// lock plus mOpened lets only the first one through. mOpened is never reset in
				// this class.
				synchronized (mOpenLock) {
					// 只打开一次
					if (!mOpened.get() && vPlayer != null) {
						mOpened.set(true);
						vPlayer.a(vPlayerListener);
						// When vPlayer.b() is true, the player's own URI from vPlayer.c() replaces
						// the one parsed from the details response.
						if (vPlayer.b())
							mUri = vPlayer.c();
						if (mVideoView != null)
							vPlayer.a(mVideoView.getHolder());
						// The open call runs only when there is a parsed URI and the details
						// response carries a non-empty Livevideourl; otherwise the buffering
						// overlay stays up.
						if (mUri != null && getLiveDetialBean != null && !TextUtils.isEmpty(getLiveDetialBean.Livevideourl)) {
							vPlayer.a(mUri, mDisplayName, mSaveUri, getStartPosition(), vPlayerListener,
									mParentId, mIsHWCodec);
						} else {
							mVideoLoadingText.setText("正在缓冲...");
							setVideoLoadingLayoutVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case OPEN_START:
				mVideoLoadingText.setText("正在缓冲...");
				setVideoLoadingLayoutVisibility(View.VISIBLE);
				break;
			// Applies the fixed player settings, hides the overlay, lays out the video for
			// mVideoMode, calls vPlayer.l() (the call start() uses), and sizes the controller to
			// the portrait height.
			case OPEN_SUCCESS:
				loadVPlayerPrefs();
				setVideoLoadingLayoutVisibility(View.GONE);
				setVideoLayout(mVideoMode);
				vPlayer.l();
				mMediaController.setHeight(screenHeight, false);
				break;
			
			// resultFinish only sets the activity result and shows a message; the screen stays
			// open.
			case OPEN_FAILED:
				resultFinish(RESULT_FAILED);
				break;
			// Sent twice, the second time 200 ms later, by onHWRenderFailed. Each time the view is
			// hidden and shown again and set up again with false where initView passed mIsHWCodec.
			case HW_FAILED:
				if(mVideoView != null){
					mVideoView.setVisibility(View.GONE);
					mVideoView.setVisibility(View.VISIBLE);
					mVideoView.a(LiveDetailsActivity.this, LiveDetailsActivity.this, false);
				}
				break;
				
			case LOAD_PREFS:
				loadVPlayerPrefs();
				break;
			// Starts a one-second polling loop; BUFFER_PROGRESS schedules itself again until
			// vPlayer.u() reaches 100, and BUFFER_COMPLETE or applyResult removes any pending one.
			case BUFFER_START:
				setVideoLoadingLayoutVisibility(View.VISIBLE);
				vPlayerHandler.sendEmptyMessageDelayed(BUFFER_PROGRESS, 1000);
				
				break;
			// Each tick rewrites the overlay text with the value vPlayer.u() returns and calls
			// stopPlayer again.
			case BUFFER_PROGRESS:
				if (vPlayer.u() >= 100) {
					setVideoLoadingLayoutVisibility(View.GONE);
					break;
				}
				mVideoLoadingText.setText(getString(R.string.video_layout_buffering_progress, Float.valueOf(vPlayer.u())));
				vPlayerHandler.sendEmptyMessageDelayed(BUFFER_PROGRESS, 1000);
				stopPlayer();
				break;
			case BUFFER_COMPLETE:
				setVideoLoadingLayoutVisibility(View.GONE);
				vPlayerHandler.removeMessages(BUFFER_PROGRESS);
				break;
			case CLOSE_START:
				mVideoLoadingText.setText("正在退出…");
				setVideoLoadingLayoutVisibility(View.VISIBLE);
				break;
			// Has no break, but it is the last case, so control falls straight to the controller
			// call.
			case CLOSE_COMPLETE:
				mCloseComplete = true;
			}
			mMediaController.c();
		}

	};
	
	/**
	 * Most callbacks only post a message to vPlayerHandler or mSubHandler, so the view work
	 * happens in handleMessage; onPlaybackComplete and onBufferComplete also act directly.
	 */
	PlayerService.b_2 vPlayerListener = new PlayerService.b_2() {

		@Override
		public void onOpenStart() {
			vPlayerHandler.sendEmptyMessage(OPEN_START);
		}

		@Override
		public void onOpenSuccess() {
			vPlayerHandler.sendEmptyMessage(OPEN_SUCCESS);
		}

		@Override
		public void onOpenFailed() {
			vPlayerHandler.sendEmptyMessage(OPEN_FAILED);
		}

		@Override
		public void onDownloadRateChanged(int kbPerSec) {
		}

		// Stops playback while buffering; onBufferComplete restarts it only when vPlayer.h() is
		// false.
		@Override
		public void onBufferStart() {
			vPlayerHandler.sendEmptyMessage(BUFFER_START);
			stopPlayer();
		}

		@Override
		public void onBufferComplete() {
			Log.i("VideoActivity#onBufferComplete " + vPlayer.h());
			vPlayerHandler.sendEmptyMessage(BUFFER_COMPLETE);
			if (vPlayer != null && !vPlayer.h())
				startPlayer();
		}

		@Override
		public void onPlaybackComplete() {

			// Swaps the video area for the cover panel, relabels the start button as '直播已结束' and
			// enables it. The start_bottom click later checks for exactly this text to replay from
			// the start.
			mEnd = true;
			layout_video.setVisibility(View.GONE);
			cb_danmu.setVisibility(View.GONE);
			layoutVideoHide.setVisibility(View.VISIBLE);
			start_bottom.setText("直播已结束");
			start_bottom.setEnabled(true);
			Drawable drawable= getResources().getDrawable(R.drawable.zhibo_start);
	        /// 这一步必须要做,否则不会显示.
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        // setCompoundDrawables draws nothing unless bounds are set, which is why the line
	        // above sets them from the drawable's minimum size.
	        start_bottom.setCompoundDrawables(drawable, null, null, null);
			// Stops the flower countdown and greys out the flower button, because the event has
			// ended.
			if(count != null)
				count.cancel();
			setFlowerColor();
			
		}
		
		@Override
		public void onCloseStart() {
			vPlayerHandler.sendEmptyMessage(CLOSE_START);
		}

		@Override
		public void onCloseComplete() {
			vPlayerHandler.sendEmptyMessage(CLOSE_COMPLETE);
			
			
		}

		// Packs text subtitles into a Bundle under the keys that mSubHandler reads back.
		@Override
		public void onSubChanged(String text) {
			Message m = new Message();
			Bundle data = new Bundle();
			data.putString("sub_text", text);
			m.setData(data);
			m.what = SUBTITLE_TEXT;
			mSubHandler.sendMessage(m);
		}

		// Bitmap subtitles carry their raw pixels and size; mSubHandler rebuilds the Bitmap from
		// these three values.
		@Override
		public void onSubChanged(byte[] pixels, int bitWidth, int bitHeight) {
			Message m = new Message();
			Bundle data = new Bundle();
			data.putByteArray("sub_pixels", pixels);
			data.putInt("sub_width", bitWidth);
			data.putInt("sub_height", bitHeight);
			m.setData(data);
			m.what = SUBTITLE_BITMAP;
			mSubHandler.sendMessage(m);
		}

		// Landscape always uses layout mode 2; portrait uses whatever mode the controller last
		// picked through toggleVideoMode.
		@Override
		public void onVideoSizeChanged(int width, int height) {
			if (mVideoView != null) {
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setVideoLayout(2);
				} else {
					setVideoLayout(mVideoMode);
				}
			}
		}

		// Only acts on API levels below 11 and only when hardware decoding was asked for.
		@Override
		public void onHWRenderFailed() {
			if (Build.VERSION.SDK_INT < 11) {
				if (mIsHWCodec) {
					vPlayerHandler.sendEmptyMessage(HW_FAILED);
					vPlayerHandler.sendEmptyMessageDelayed(HW_FAILED,200);
				}
			}
		}
	};
	
	/**
	 * Result code passed to resultFinish when the path cannot be turned into a URI or the player
	 * fails to open.
	 */
	public static final int RESULT_FAILED = -7;

	

	/**
	 * Guards the single open in OPEN_FILE; it is an AtomicBoolean and is also read and set under
	 * mOpenLock.
	 */
	AtomicBoolean mOpened = new AtomicBoolean(false);
	/**
	 * Together with mServiceConnected, records which of the two preconditions for OPEN_FILE has
	 * already been met.
	 */
	boolean mSurfaceCreated = false;
	boolean mServiceConnected = false;

	/**
	 * Lock object for the OPEN_FILE check-and-set on mOpened.
	 */
	Object mOpenLock = new Object();

	//===宽高===========
	int screenHeight;
	
	/**
	 * Intent extra key for the event id; a missing extra gives 0.
	 */
	public static final String LIVEID="LiveID";
	int LiveID;
	
	//===title===========
	TextView title;
	/**
	 * The first item of the details response, stored before setView runs because setView and its
	 * helpers read it back from this field.
	 */
	GetLiveDetialRsp getLiveDetialBean;
	TextView start_bottom;
	FrameLayout layout_video;
	LinearLayout layoutVideoHide;
	ImageView liveimage;
	FrameLayout layout_flower;
	TextView layoutPicture_state;
	TextView layoutPicture_time;
	LinearLayout liveDetails_Layout;
	//===链表===========
	LinearLayout channelLayout;
	LinearLayout contentLayout;
	ViewPager zhiboPager;
	//===弹幕===========
	DanmuView danmakuView;
	CheckBox cb_danmu;
	
	LinearLayout controllerLayout;	//播放控制器
	
	View progressLayout,liveLayout;	//旋转图和直播内容
	FrameLayout layoutPicture;
	
	/**
	 * Tab titles in display order; setZhiboColumn drops the last one, '嘉宾', for users whose
	 * isguest is 0 or less.
	 */
	String[] zhiboColumn = new String[]{"直播","互动","嘉宾"};
	FragmentStatePagerAdapter adapter ;
	/**
	 * Set by hide() when it pauses running video, so the start_bottom click knows to resume.
	 */
	boolean isPlaying = false;// 隐藏视频时是否正在播放
	/**
	 * After onPause this is true whether or not the player was initialized, so onResume always
	 * tries startPlayer.
	 */
	Boolean isPause = false;// 是否是暂停处于播放状态
	
	TextView txt_flower,txt_flowerNumber;
	/**
	 * Flowers the user can still give; 0 makes the flower button open FlowerDialog instead of
	 * sending a request.
	 */
	int flowerNumber=0;
	/**
	 * 0 means the picture layout; any other value uses the video layout.
	 */
	int Liveclass=0;//后台返来的状态
	DialogLiveTalk dialogLiveTalk;
	GoodView mGoodView;
	/**
	 * Five-minute flower timer; set up only for logged-in viewers of an event that is live or can
	 * be played back.
	 */
	myCount count;
	/**
	 * A single instance, so onResume can remove it and add it again without ever registering it
	 * twice.
	 */
	private final onLayoutChange mLayoutChangeListener = new onLayoutChange();
	
	/**
	 * Public action name; it is not used anywhere in this class.
	 */
	public static final String LIVECOMMENTACTION = "LIVECommentAction";
	
	
	/**
	 * The order matters: initView must run before setSize and before any response arrives, and the
	 * receivers are registered before the library check. Because mCreated is already set when
	 * checkVitamioLibs fails, the lifecycle methods still treat the screen as created in that
	 * case.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_detail);
		if(getIntent().getBooleanExtra("isAdReadAdd", false) && App.getInstance().isLogin()){
			new AdreadAddUtils(this).setAddreadAdd();
		}
		initView();
		setSize(this);
		
		// Adds the screen-off action to the shared static filter so that one receiver handles both
		// screen events.
		SCREEN_FILTER.addAction(Intent.ACTION_SCREEN_OFF);
		manageReceivers();
		mCreated = true;

		// If the native libraries are missing, onCreate returns here: no service connection is
		// built, no details are requested and no socket is opened.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		// Binding happens in onStart; this callback only records the connection and sends
		// OPEN_FILE if the surface is already there.
		vPlayerServiceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				vPlayer = null;
				mServiceConnected = false;
			}

			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				vPlayer = ((PlayerService.a_2) iBinder).a();
				mServiceConnected = true;
				if (mSurfaceCreated)
					vPlayerHandler.sendEmptyMessage(OPEN_FILE);
			}
		};
		// screenHeight is the portrait video height, the value of c.c divided by 3.2; for example,
		// 1920 gives 600.
		screenHeight = (int) (c.c(LiveDetailsActivity.this)/3.2);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Fetches the details asynchronously; setView runs later in liveDetialListener.
		LiveID = getIntent().getIntExtra(LIVEID, 0);
		getLiveDetial();
		// The socket role is 1 for a logged-in user whose isMastersGuest is 1, 3 for any other
		// logged-in user, and 4 for anonymous viewers.
		SocketClient.init(this, LiveID, App.getInstance().isLogin() ? App.getInstance().getLoginUser().isMastersGuest == 1 ? 1 :3 :4);
	}
	
	/**
	 * Looks up the views and wires the comment-overlay checkbox. It first shows the rotating
	 * progress panel until the details arrive.
	 */
	void initView(){
		
		progressLayout = findViewById(R.id.progressLayout);
		liveLayout = findViewById(R.id.liveLayout);
		
		// A linear interpolator keeps the loading spinner turning at a constant speed with no
		// easing.
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		findViewById(R.id.rotate).startAnimation(operatingAnim);
		progressLayout();
		
		mViewRoot = findViewById(R.id.video_root);
		mVideoView = (VideoView) findViewById(R.id.video);
		// mIsHWCodec is still false here, because parseIntent only reads the hwCodec extra later.
		mVideoView.a(this, this, mIsHWCodec);

		mSubtitleContainer = findViewById(R.id.subtitle_container);
		mSubtitleText = (OutlineTextView) findViewById(R.id.subtitle_text);
		mSubtitleImage = (ImageView) findViewById(R.id.subtitle_image);
		mVideoLoadingText = (TextView) findViewById(R.id.video_loading_text);
		mVideoLoadingLayout = findViewById(R.id.video_loading);
		// Keeps the screen on for as long as the activity window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		cb_danmu = (CheckBox) findViewById(R.id.cb_danmu);
		controllerLayout = (LinearLayout) findViewById(R.id.controllerLayout);
		layout_video = (FrameLayout) findViewById(R.id.layout_video);
		layoutVideoHide = (LinearLayout) findViewById(R.id.layoutVideoHide);
		liveimage = (ImageView) findViewById(R.id.liveimage);
		start_bottom  = (TextView) findViewById(R.id.start_bottom);
		txt_flower  = (TextView) findViewById(R.id.txt_flower);
		txt_flowerNumber  = (TextView) findViewById(R.id.txt_flowerNumber);
		title = (TextView) findViewById(R.id.title);
		layoutPicture_state = (TextView) findViewById(R.id.layoutPicture_state);
		layoutPicture_time = (TextView) findViewById(R.id.layoutPicture_time);
		layout_flower = (FrameLayout) findViewById(R.id.layout_flower);
		layoutPicture = (FrameLayout) findViewById(R.id.layoutPicture);
		channelLayout = (LinearLayout) findViewById(R.id.channelLayout);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		zhiboPager = (ViewPager) findViewById(R.id.zhiboPager);
		mGoodView = new GoodView(this);
		
		layout_flower.setOnClickListener(this);
		findViewById(R.id.talk).setOnClickListener(this);
		danmakuView = (DanmuView) findViewById(R.id.danmakuView);
		// Checking the box shows the overlay and calls danmakuView.a(); unchecking hides it and
		// calls danmakuView.c().
		cb_danmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					danmakuView.setVisibility(View.VISIBLE);
					danmakuView.a();
				}else{
					danmakuView.setVisibility(View.GONE);
					danmakuView.c();
				}
			}
		});
		liveDetails_Layout=(LinearLayout) findViewById(R.id.liveDetails_Layout);
	}
	
	/**
	 * Shows the spinner panel and hides the content; setView swaps them back when a non-null bean
	 * arrives.
	 */
	void progressLayout(){
		progressLayout.setVisibility(View.VISIBLE);
		liveLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Sends user id 0 for anonymous viewers; the response is handled by liveDetialListener.
	 */
	void getLiveDetial(){
		GetLiveDetialReq req = new GetLiveDetialReq();
		req.liveid = LiveID;
		req.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:0;
		App.getInstance().requestJsonData(req, new liveDetialListener(), null);
	}
	
	/**
	 * One handler serves the back and share buttons of whichever header layout is visible, plus
	 * the comment, flower and start buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.talk:
			//点击评论
			dialogLiveTalk=new DialogLiveTalk(this, LiveID, 0, "HudongAction",null, false);
			dialogLiveTalk.show();
			break;
		
		

		// With no flowers left, a dialog is shown and dismissed after 4000 ms; otherwise a flower
		// is sent.
		case R.id.layout_flower:
			if(flowerNumber==0){
				final FlowerDialog dialog = new FlowerDialog(this);
				dialog.show();
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(dialog != null){
							dialog.dismiss();
						}
					}
				}, 4000);
			}else{
				setFlowersData();
			}
			break;
		case R.id.shares://分享
			shareClick();
			
			break;	
			

		// Brings back the video area that hide() or onPlaybackComplete collapsed.
		case R.id.start_bottom:
			layout_video.setVisibility(View.VISIBLE);
			layoutVideoHide.setVisibility(View.GONE);
			// Resumes only if hide() had paused running video, and clears the flag so the next
			// click does not resume again.
			if(isPlaying){
				isPlaying = false;
				startPlayer(); 
			}
			// After the end of playback, resets the label, calls vPlayer.l() and then
			// vPlayer.a(0.0f), the same call seekTo makes, with fraction 0.
			if(start_bottom.getText().toString().equals("直播已结束")){
				start_bottom.setText("点击查看视频");
				vPlayer.l();
				vPlayer.a(0.0f);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Reads liveid from getLiveDetialBean, so it must only run after the details response has
	 * arrived.
	 */
	void setFlowersData(){
		SetLiveFlowersReq req = new SetLiveFlowersReq();
		req.liveid = getLiveDetialBean.liveid;
		req.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:0;
		App.getInstance().requestJsonData(req, new setLiveFlowersListener(), null);
	}
	
	/**
	 * 直播类型  0图文  其余为视频
	 */
	private void setView(GetLiveDetialRsp bean){
		
		// A null bean leaves the spinner panel showing.
		if(bean != null){
			progressLayout.setVisibility(View.GONE);
			liveLayout.setVisibility(View.VISIBLE);
			
			// Builds the tabs first; they read getLiveDetialBean, which liveDetialListener has
			// already stored.
			setZhiboColumn(zhiboColumn,bean.isguest);//嘉宾专属
			title.setText(bean.livename);
			txt_flowerNumber.setText(String.valueOf(bean.flowers));
			flowerNumber=bean.flowers;
			// Counts above 99 are shown as '99+'; for example, 150 displays '99+' while
			// flowerNumber stays 150.
			if(bean.flowers>99){
				txt_flowerNumber.setText("99+");
			}
			// livestate 0 is not started, 2 is live and 4 is ended; any other value hides both
			// status lines.
			if(bean.livestate==0){
				layoutPicture_state.setText("未开始");
				String s = "";
				// For a start time laid out like 'yyyy-MM-dd HH:mm:ss', substring(11,16) takes the
				// 'HH:mm' part; shorter strings leave only the day text.
				if(bean.livestarttime.length() >= 19){
					s= bean.livestarttime.substring(11, 16).replace("-", ":");
				}
				layoutPicture_time.setText(bean.dayinfo+" "+s);
			}else if(bean.livestate==2){
				layoutPicture_state.setText("直播中");
				// Adding 1 happens before the string join, so onlinepeople 5 shows '6人参与'.
				layoutPicture_time.setText(bean.onlinepeople+1+"人参与");
			}else if(bean.livestate==4){
				layoutPicture_state.setText("已结束");
				layoutPicture_time.setText(bean.onlinepeople+1+"人参与");
			}else{
				layoutPicture_state.setVisibility(View.GONE);
				layoutPicture_time.setVisibility(View.GONE);
			}
			// In picture mode the timer runs only when the event is live and the user is logged
			// in; in every other case the flower button is greyed out at once.
			Liveclass = bean.Liveclass;
			if(Liveclass == 0){
				ImageView back = (ImageView) layoutPicture.findViewById(R.id.back);
				ImageView shares = (ImageView) layoutPicture.findViewById(R.id.shares);//分享
				TextView textTitle = (TextView) layoutPicture.findViewById(R.id.title);
				textTitle.setText(bean.livename);
				back.setOnClickListener(this);
				shares.setOnClickListener(this);
				textTitle.setText(bean.livename);
				GlideTools.Glide(this, bean.liveimgage, liveimage, R.drawable.banner_default);
				layoutPicture.setVisibility(View.VISIBLE);
				cb_danmu.setVisibility(View.GONE);
				if(bean.livestate==2){
					if(App.getInstance().isLogin()){
						try {
							count = new myCount(300000,1000);
							count.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						setFlowerColor();
					}
				}else{
					setFlowerColor();
				}
			}else{//video类型
				layoutPicture.setVisibility(View.GONE);
				ImageView back = (ImageView) layoutVideoHide.findViewById(R.id.back);
				ImageView shares = (ImageView) layoutVideoHide.findViewById(R.id.shares);//分享
				TextView textTitle = (TextView) layoutVideoHide.findViewById(R.id.title);
				textTitle.setText(bean.livename);
				back.setOnClickListener(this);
				shares.setOnClickListener(this);
				// A live event plays Livevideourl2 with seeking allowed if it is present;
				// otherwise it plays Livevideourl without seeking.
				if(bean.livestate==2){
					if(TextUtils.isEmpty(bean.Livevideourl2)){
						setVideoData(false,bean.Livevideourl);
					}else{
						setVideoData(true,bean.Livevideourl2);
					}
				}else if(bean.livestate==0){//未开始
					cb_danmu.setVisibility(View.GONE);
					layoutVideoHide.setVisibility(View.VISIBLE);
					start_bottom.setText("直播未开始");
					start_bottom.setCompoundDrawables(null, null, null, null);
					setFlowerColor();
				}else{//已结束
					// An ended event with no Livevideourl2 shows a disabled '直播已结束' button; with
					// Livevideourl2 it plays that with seeking. The flower button is greyed out in
					// both cases.
					if(TextUtils.isEmpty(bean.Livevideourl2)){
						cb_danmu.setVisibility(View.GONE);
						layoutVideoHide.setVisibility(View.VISIBLE);
						start_bottom.setText("直播已结束");
						start_bottom.setEnabled(false);
						start_bottom.setCompoundDrawables(null, null, null, null);
					}else{
						setVideoData(true,bean.Livevideourl2);
					}
					setFlowerColor();
					
				}
			}
		}
	}
	
	/**
	 * 直播视频回看显示
	 */
	public void setVideoData(boolean seekIsVisible,String path) {
		  
		// Reads getLiveDetialBean for the controller labels, so it runs only from setView after
		// the bean is stored. Each call adds a new MediaController to controllerLayout.
		cb_danmu.setVisibility(View.VISIBLE);
		layout_video.setVisibility(View.VISIBLE);
		parseIntent(getIntent(),path);
		
		setViewRootHeight(screenHeight);
		
		// Created at the portrait height; onConfigurationChanged and OPEN_SUCCESS resize it later.
		mMediaController = new MediaController(mVideoView.getContext(), screenHeight);
		
		mMediaController.setMediaPlayer(this);
		mMediaController.setFileName(getLiveDetialBean.livename);
		mMediaController.setNumber(getLiveDetialBean.onlinepeople+1+"人参与");
		mMediaController.setSeekIsVisible(seekIsVisible);
		controllerLayout.addView(mMediaController);
		
		// Tapping the video brings back the controller only while it is hidden.
		mViewRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mMediaController.getmMediaController().getVisibility() == View.GONE){
					mMediaController.setTimer();
				}
			}
		});
		
		
		// Logged-in viewers get the five-minute flower timer; anonymous viewers get a greyed-out
		// flower button.
		if(App.getInstance().isLogin()){
			try {
				count = new myCount(300000,1000);
				count.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			setFlowerColor();
		}
		start_bottom.setOnClickListener(this);
		// Playback starts here only if the player is already initialized and the keyguard is not
		// in restricted input mode; otherwise it waits for OPEN_FILE.
		if (mCreated) {
			if (!isInitialized()) {
				if (mCloseComplete)
					reOpen();
			} else {
				KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				if (!mKeyguardManager.inKeyguardRestrictedInputMode())
					startPlayer();
			}
		}
	}
	
	/**
	 * Greys out the flower button and disables it, so taps no longer reach onClick.
	 */
	void setFlowerColor(){
		Drawable drawable= getResources().getDrawable(R.drawable.zhibo_flower_off);
        txt_flower.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		txt_flower.setTextColor(getResources().getColor(R.color.squaregry));
		txt_flower.setBackground(getResources().getDrawable(R.drawable.flower_off_bg));
		txt_flowerNumber.setBackground(getResources().getDrawable(R.drawable.flower_number_off_bg));
		layout_flower.setEnabled(false);
	}
	
	/***
	 * 直播频道  isGuest 嘉宾权限
	 */
	void setZhiboColumn(String[] columnName,int isGuest){
		// Rebuilds the tab headers and the fragment list together, so tab i matches page i in the
		// pager.
		channelLayout.removeAllViews();
		ArrayList<Fragment> fragments = new ArrayList<>();
		String name;
		int length = columnName.length;
		// A non-guest gets one column fewer, which removes the last name, '嘉宾'.
		if(isGuest <= 0){
			length = length - 1;
		}
		// A name other than the three known ones still gets a header but no fragment, which would
		// put the headers and pages out of step.
		for(int i=0;i<length;i++){
			switch (columnName[i]) {
			case "互动":
				HudongFragment hudongFragment = new HudongFragment();
				hudongFragment.setLiveId(getLiveDetialBean.liveid,getLiveDetialBean.iscanspeak);
				fragments.add(hudongFragment);
				break;
			case "直播":
				ZhiboFragment zhiboFragment = new ZhiboFragment();
				zhiboFragment.setLiveId(getLiveDetialBean.liveid,getLiveDetialBean.livestate,getLiveDetialBean.iscanspeak);
				fragments.add(zhiboFragment);
				break;
			case "嘉宾":
				JiabinFragment jiabinFragment = new JiabinFragment();
				jiabinFragment.setLiveId(getLiveDetialBean.liveid);
				fragments.add(jiabinFragment);
				break;

			default:
				break;
			}
			name = columnName[i];
			// columnChoice and moveTitleLabel cast each header to RelativeLayout with the name at
			// child 0 and the line at child 1, so the layout must keep that shape.
			View view = LayoutInflater.from(this).inflate(R.layout.flower_colum, null);
			TextView text = (TextView) view.findViewById(R.id.name);
			ImageView line = (ImageView) view.findViewById(R.id.line);
			text.setText(name);
			text.setOnClickListener(new columnChoice());
			
			// Only the first tab starts red with its underline showing, which matches the pager
			// opening on page 0.
			text.setTextColor(i ==0 ? getResources().getColor(R.color.red): getResources().getColor(R.color.squareblack));
			line.setVisibility(i ==0 ? View.VISIBLE : View.INVISIBLE);
			channelLayout.addView(view);
		}
		
		// One page either side is kept alive, so with three tabs all pages can stay loaded.
		adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),fragments);
		zhiboPager.setOffscreenPageLimit(1);//预加载的数量
		zhiboPager.setAdapter(adapter);
		zhiboPager.setOnPageChangeListener(new pagerChangerListener());
	}
	
	/**
	 * Finds the index of the tapped header by matching its TextView and moves the pager there; the
	 * page listener then restyles the headers.
	 */
	class columnChoice implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			for (int i = 0;i<channelLayout.getChildCount();i++) {
				RelativeLayout rl=(RelativeLayout) channelLayout.getChildAt(i);
				TextView text =(TextView) rl.getChildAt(0);
				if(text == v){
					zhiboPager.setCurrentItem(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Only page selection matters; moveTitleLabel restyles the headers and scrolls the strip.
	 */
	class pagerChangerListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			moveTitleLabel(position);
		}
	}
	
	/**
	 * Highlights the selected header and scrolls the parent HorizontalScrollView to try to centre
	 * it.
	 */
	@SuppressLint("NewApi")
	private void moveTitleLabel(int position){
		int reWidth = 0;
		int mTempPosition = 0;
		
		// Pins the strip to its measured width with FrameLayout params, so its parent must be a
		// FrameLayout-based container such as HorizontalScrollView.
		channelLayout.measure(channelLayout.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				channelLayout.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		channelLayout.setLayoutParams(layoutParams);

		// Each header counts as its text width plus 20 px. mTempPosition adds up the headers
		// before the selected one, and reWidth adds up all of them.
		for (int i = 0; i < channelLayout.getChildCount(); i++) {
			RelativeLayout rl= (RelativeLayout) channelLayout.getChildAt(i);
			TextView text =(TextView) rl.getChildAt(0);
			ImageView line =(ImageView) rl.getChildAt(1);
			
			int width = text.getMeasuredWidth();
			// For example, with 100 px texts and position 2, mTempPosition is 240 and reWidth for
			// three tabs is 360.
			if (i < position) {
				mTempPosition = mTempPosition + width +20;
			}
			reWidth = reWidth + width +20;
			
			text.setTextColor(position == i ? getResources().getColor(R.color.red): getResources().getColor(R.color.squareblack));
			line.setVisibility(position == i ? View.VISIBLE : View.INVISIBLE);
		}
		
		// The neighbour's width is left at 0 for the first and the last tab.
		int moveWidthPrevious = 0;
		int spaceWidth = channelLayout.getChildAt(position).getMeasuredWidth();
		if (position > 0) {
			if (position == channelLayout.getChildCount() - 1) {
				moveWidthPrevious = 0;
			} else {
				moveWidthPrevious = channelLayout.getChildAt(position - 1).getMeasuredWidth();
			}
		}
		int screenWidth = ScreenUtil.getScreenWidth(this);
		// middle is the scroll offset that would put the selected header in the centre; with
		// mTempPosition 120, a header 100 wide and a 1080 px screen, it is 120 - 490 = -370.
		int middle = mTempPosition - (screenWidth - spaceWidth)/2;
		/** 滚动 */
		if (0 < position) {
			// Scrolls to the selected tab only once the tabs up to it reach half the screen width;
			// for the first tab, only when the whole strip reaches that width.
			if (spaceWidth + mTempPosition + moveWidthPrevious >= ScreenUtil.getScreenWidth(this) / 2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(middle, 0);
			}
		} else {
			if (reWidth-mTempPosition >= screenWidth / 2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(middle, 0);
			}
		}
	}
	
	
	/**
	 * 设置高度
	 * @param height
	 */
	private void setViewRootHeight(int height){
		// The video root gets the requested height so it can switch between the portrait height
		// and the full height in quanping.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = height;
		mViewRoot.setLayoutParams(params);
		
		// The overlay gets the same height so the comments cover exactly the video area.
		FrameLayout.LayoutParams danmuParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		danmuParams.height = height;
		danmakuView.setLayoutParams(danmuParams);
	}

	/**
	 * Turns the given stream path into mUri and reads the other playback options from the launch
	 * intent.
	 */
	private void parseIntent(Intent intent,String path) {
		// Puts the path into a new Intent because g.a takes an Intent.
		Intent data = new Intent();
		data.setData(Uri.parse(path));
		data.setData(Uri.parse(path));
		// A null result calls resultFinish(RESULT_FAILED) and returns, which leaves mUri and the
		// other options as they were.
		Uri uri = g.a(data);
		if (uri == null) {
			resultFinish(RESULT_FAILED);
			return;
		}

		// path2 comes from the same uri, so the comparison is always equal and mUri is set to uri.
		String path2 = uri.toString();
		if (!path2.equals(uri.toString()))
			mUri = Uri.parse(path2);
		else
			mUri = uri;

		// Each extra has a default, so a plain launch still works: display name null, save flag
		// true, loop count 1, parent id 0, subtitles shown, software decoding.
		mDisplayName = intent.getStringExtra("displayName");
		mFromStart = intent.getBooleanExtra("fromStart", false);
		mSaveUri = intent.getBooleanExtra("saveUri", true);

		// The default of -1 is outside 0 to 1, which makes getStartPosition use the fraction
		// stored under mUri + '.last'.
		mStartPos = intent.getFloatExtra("startPosition", -1.0f);
		mLoopCount = intent.getIntExtra("loopCount", 1);
		mParentId = intent.getIntExtra("parentId", 0);
		mSubPath = intent.getStringExtra("subPath");
		mSubShown = intent.getBooleanExtra("subShown", true);
		mIsHWCodec = intent.getBooleanExtra("hwCodec", false);

	}

	// 亮屏、锁屏、解锁、耳机插拔等广播
	private void manageReceivers() {
		// Acts as a toggle: the first call, from onCreate, registers all three receivers, and the
		// second, from onDestroy, unregisters them.
		if (!mReceiverRegistered) {
			mScreenReceiver = new ScreenReceiver();
			registerReceiver(mScreenReceiver, SCREEN_FILTER);

			mUserPresentReceiver = new UserPresentReceiver();
			registerReceiver(mUserPresentReceiver, USER_PRESENT_FILTER);

			mHeadsetPlugReceiver = new HeadsetPlugReceiver();
			registerReceiver(mHeadsetPlugReceiver, HEADSET_FILTER);

			mReceiverRegistered = true;
		} else {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch swallows it.
			try {
				if (mScreenReceiver != null)
					unregisterReceiver(mScreenReceiver);

				if (mUserPresentReceiver != null)
					unregisterReceiver(mUserPresentReceiver);
				if (mHeadsetPlugReceiver != null)
					unregisterReceiver(mHeadsetPlugReceiver);

			} catch (IllegalArgumentException e) {
			}
			// Cleared even after a failed unregister, so a later call would register again.
			mReceiverRegistered = false;
		}
	}

	/**
	 * Uses the requested orientation set by quanping to choose layout mode 2 at full height, or
	 * mVideoMode at screenHeight.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// mMediaController is dereferenced in both branches, and it exists only after setVideoData
		// has run.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (isInitialized()) {
			}
			setVideoLayout(2);
			mMediaController.setHeight(c.c(LiveDetailsActivity.this),true);
		} else {
			mMediaController.setHeight(screenHeight,false);
			setVideoLayout(mVideoMode);
			if (isInitialized()) {
			}
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Puts a fixed placeholder entry into the bundle before the superclass saves, so the saved
		// state always has at least one entry.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Packs the playback result into an Intent and sets it; it does not finish the activity.
	 */
	private void applyResult(int resultCode) {
		// Stops the buffering poll first so it does not keep running after a failure.
		vPlayerHandler.removeMessages(BUFFER_PROGRESS);

		Intent intent = new Intent();
		intent.putExtra("filePath", mUri != null ? mUri.toString() : null);
		if (isInitialized()) {
			// position is a fraction of the duration; for example, 30000 of 120000 gives 0.25.
			intent.putExtra("position", (((double)vPlayer.s()) / vPlayer.r()));
			intent.putExtra("duration", vPlayer.r());
			savePosition();
		}

		switch (resultCode) {
		case RESULT_FAILED:
			j.b(LiveDetailsActivity.this, "对不起,这个视频不能播放。");
			break;
		}
		setResult(resultCode, intent);
	}

	/**
	 * Wraps applyResult and adds nothing else.
	 */
	final void resultFinish(int resultCode) {
		applyResult(resultCode);
	}



	/**
	 * Only reached from onDestroy, and only when the player is initialized and vPlayer.n() is
	 * false.
	 */
	private void release() {
		if (vPlayer != null) {
			vPlayer.j();
			vPlayer.a();
		}
	}

	private void reOpen(final Uri uri, final String display,boolean b) {
	}

	public void reOpen() {
		reOpen(mUri, mDisplayName, false);
	}

	/**
	 * Starts or resumes playback only when the player is initialized, ScreenReceiver last saw the
	 * screen on, and vPlayer.x() is false.
	 */
	protected void startPlayer() {
		// mScreenReceiver is created by the first manageReceivers call in onCreate, so this needs
		// onCreate to have reached it.
		if (isInitialized() && mScreenReceiver.screenOn && !vPlayer.x()) {
			Log.i("VideoActivity#startPlayer");
			if (!vPlayer.n())
				vPlayer.l();
		}
	}

	/**
	 * Calls vPlayer.k(), the same call pause() makes, and does nothing until the player is
	 * initialized.
	 */
	protected void stopPlayer() {
		if (isInitialized()) {
			vPlayer.k();
		}
	}

	private boolean isRootActivity() {
		return com.nmbb.oplayer.b.a_2.a(getApplicationContext(), getClass().getName());
	}

	/**
	 * Applies a fixed set of player options plus the subtitle options parsed from the intent; it
	 * is called on OPEN_SUCCESS and LOAD_PREFS.
	 */
	final void loadVPlayerPrefs() {
		if (isInitialized()) {

			// Literal settings passed to the player; the values are fixed here and not read from
			// any preference.
			vPlayer.c(524288);
			vPlayer.d(0);
			vPlayer.b(false);

			vPlayer.a(1.0f, 1.0f);// 播放速度
			vPlayer.a("auto");

			// The subtitle container must sit in a parent whose LayoutParams are
			// MarginLayoutParams, or this cast throws.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mSubtitleContainer.getLayoutParams();

			lp.bottomMargin = 10;

			mSubtitleContainer.setLayoutParams(lp);// set position

			vPlayer.a(mSubShown);
			setTextViewStyle(mSubtitleText);
			if (!TextUtils.isEmpty(mSubPath))
				vPlayer.b(mSubPath);

			if (mVideoView != null && isInitialized())
				setVideoLayout(mVideoMode);

		}
	}

	/**
	 * White, bold text with a 2 px black shadow so subtitles stay readable on any frame.
	 */
	private void setTextViewStyle(OutlineTextView textview) {

		textview.setTextColor(0xFFFFFFFF);
		int style = 0;
		Typeface font = p.a(0);
		// 1 | 0 is 1, the Typeface.BOLD style.
		textview.setTypeface(font, 1 | style);
		textview.setShadowLayer(2, 0.0f, 0.0f, android.graphics.Color.BLACK);
	}

	/**
	 * True only after onCreate, while bound to the service, and when vPlayer.b() is true; most
	 * player calls check this first.
	 */
	private boolean isInitialized() {
		return mCreated && vPlayer != null && vPlayer.b();
	}

	/**
	 * A null check, so handler messages that arrive before or without the layout do nothing.
	 */
	final void setVideoLoadingLayoutVisibility(int visibility) {
		if (mVideoLoadingLayout != null)
			mVideoLoadingLayout.setVisibility(visibility);
	}

	/**
	 * Stores two entries under the stream URI: a 'current / total' text, and under mUri + '.last'
	 * the played fraction that getStartPosition later reads.
	 */
	private void savePosition() {
		if (vPlayer != null && mUri != null) {
			com.nmbb.oplayer.a.a_2.b(mUri.toString(),
					i.c((int) (vPlayer.s()+0.5)) + " / " + i.c(vPlayer.r()));
			// A finished stream stores 1.0 and does not use the fraction at the moment of the
			// call.
			if (mEnd){
				com.nmbb.oplayer.a.a_2.b(mUri + ".last", 1.0f);
			}else{
				com.nmbb.oplayer.a.a_2.b(mUri + ".last", (float) (((double)vPlayer.s()) / vPlayer.r()));
			}

		}
	}

	/**
	 * Returns 1.1f if fromStart was set, mStartPos if it lies strictly between 0 and 1, and
	 * otherwise the stored '.last' fraction, with 7.7f as the fallback.
	 */
	final float getStartPosition() {
		return mFromStart ? 1.1f : mStartPos <= 0.f || mStartPos >= 1.f ? com.nmbb.oplayer.a.a_2.a(mUri + ".last", 7.7f)
				: mStartPos;
	}

	@Override
	public int getBufferPercentage() {
		// Scales vPlayer.u() by 100 for the controller and reports 0 before initialization.
		return isInitialized() ? (int) (vPlayer.u() * 100) : 0;
	}

	@Override
	public long getCurrentPosition() {
		// Before initialization but while bound, estimates the position as the start fraction
		// times the duration; for example, 0.5 of 120000 gives 60000.
		return isInitialized() ? vPlayer.s() : (vPlayer != null ? (long) (getStartPosition() * vPlayer.r()) : 0);
	}

	@Override
	public long getDuration() {
		return isInitialized() ? vPlayer.r() : 0;
	}

	@Override
	public boolean isPlaying() {
		return isInitialized() ? vPlayer.n() : false;
	}

	@Override
	public void pause() {
		if (isInitialized())
			vPlayer.k();
	}

	@Override
	public void seekTo(long i) {
		// The player takes a fraction, so the millisecond target is divided by the duration; for
		// example, 45000 of 90000 gives 0.5.
		if (isInitialized())
			vPlayer.a((float) (((double) i) / vPlayer.r()));
	}

	@Override
	public void start() {
		if (isInitialized())
			vPlayer.l();
	}

	@Override
	public void previous() {
		
	}

	@Override
	public void next() {
	}

	@Override
	public float scale(float delta) {
		return delta;
	}

	/**
	 * Layout mode for portrait, changed by toggleVideoMode; landscape always uses 2.
	 */
	int mVideoMode = 1;

	@Override
	public void toggleVideoMode(int videoMode) {
		mVideoMode = videoMode;
		setVideoLayout(mVideoMode);
	}

	@Override
	public void stop() {
		// The controller's stop button acts like the back key and closes the screen.
		onBackPressed();
	}

	@Override
	public long goForward() {
		return 0;
	}

	@Override
	public void removeLoadingView() {
		mVideoLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Dereferences vPlayer with no null check, so callers run it only once the service is bound.
	 */
	final void setVideoLayout(int videoMode) {
		mVideoView.setVideoLayout(videoMode, 0.0f, vPlayer.o(), vPlayer.p(), vPlayer.q());
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		Log.i("onSurfaceCreated");
		// Recording the surface first lets onServiceConnected send OPEN_FILE if the binding
		// finishes later.
		mSurfaceCreated = true;
		// If the service is already bound, this is the second of the two preconditions, so the
		// open is sent now.
		if (mServiceConnected)
			vPlayerHandler.sendEmptyMessage(OPEN_FILE);
		if (vPlayer != null)
			vPlayer.a(holder);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (vPlayer != null) {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				setVideoLayout(2);
			else
				setVideoLayout(mVideoMode);
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		Log.i("onSurfaceDestroyed");
		// Calls vPlayer.k() and vPlayer.a(1) only when vPlayer.n() is true, then calls
		// vPlayer.m(), and calls vPlayer.l() again when vPlayer.h() is true.
		if (vPlayer != null && vPlayer.b()) {
			if (vPlayer.n()) {
				vPlayer.k();
				vPlayer.a(1);
			}
			vPlayer.m();
			if (vPlayer.h())
				vPlayer.l();
		}
	}

	@Override
	public void share() {
		shareClick();
	}

	/**
	 * 点击分享
	 */
	void shareClick(){
		// Sharing needs the details bean, so before the response arrives it only shows a failure
		// toast.
		if(getLiveDetialBean == null){
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}else{
			ShareData shareData = ShareData.initShareData(this, getLiveDetialBean.livename,getLiveDetialBean.liveintroduce, getLiveDetialBean.liveimgage, getLiveDetialBean.url);
			ShareNewsDialog dialog = new ShareNewsDialog(this, shareData);
			dialog.setShareListener(this);
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public void hide() {
		// Collapses the video to the cover panel; the start_bottom click brings it back.
		layout_video.setVisibility(View.GONE);
		layoutVideoHide.setVisibility(View.VISIBLE);
		
		if(isInitialized()){
			// Saves the position and, if vPlayer.n() is true, pauses and sets isPlaying so the
			// start_bottom click can resume.
			savePosition();
			if(vPlayer != null && vPlayer.n()){
				stopPlayer();
				isPlaying = true;
			}
		}
	}

	@Override
	public void quanping() {
		// Toggles full screen: landscape clears the fullscreen flag and goes back to portrait at
		// screenHeight; portrait sets the flag, turns to landscape and grows the root to c.c.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //显示状态栏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setViewRootHeight(screenHeight);
		}else{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setViewRootHeight(c.c(LiveDetailsActivity.this));
		}
	}
	
	/**
	 * Pads values below 10 with a leading zero, so 5 gives '05' and 12 gives '12'.
	 */
	private String getFormatTime(long time){
		if(time < 10){
			return "0"+String.valueOf(time);
		}else{
			return String.valueOf(time);
		}
	}

	/**
	 * Called when the countdown ends; asks for a new flower and handles the reply in
	 * getLiveFlowersListener.
	 */
	void getLiveFlowers(){
		GetLiveFlowersReq req = new GetLiveFlowersReq();
		req.liveid = getLiveDetialBean.liveid;
		req.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:0;
		App.getInstance().requestJsonData(req, new getLiveFlowersListener(), null);
	}

	/**
	 * Tracks whether the screen is on for startPlayer and stops playback when the screen goes off;
	 * screen-on only sets the flag and does not resume.
	 */
	private class ScreenReceiver extends BroadcastReceiver {
		/**
		 * Starts true, so playback is allowed before any screen broadcast arrives.
		 */
		private boolean screenOn = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				screenOn = false;
				stopPlayer();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screenOn = true;
			}
		}
	}

	/**
	 * Reads the platform's headset state extra: 0 means unplugged, so it remembers whether video
	 * was running and stops it; 1 means plugged in, so it resumes only if video was running at the
	 * unplug.
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.hasExtra("state")) {
				int headSetState = intent.getIntExtra("state", -1);
				switch (headSetState) {
				case 0:
					mHeadsetPlaying = isPlaying();
					stopPlayer();
					break;
				case 1:
					if (mHeadsetPlaying)
						startPlayer();
					break;
				}
			}
		}
	}

	/**
	 * On unlock, resumes playback only if this activity is the root activity, as isRootActivity
	 * reports.
	 */
	private class UserPresentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isRootActivity())
				startPlayer();
		}
	}

	/**
	 * Built in onCreate after the library check; onStart and onStop bind and unbind with it.
	 */
	private ServiceConnection vPlayerServiceConnection;

	@Override
	public void onStart() {
		super.onStart();
		// Binds each time the activity starts; BIND_AUTO_CREATE creates the service if needed, and
		// onServiceConnected then sets vPlayer.
		if (mCreated) {
			Intent intent = new Intent(this, PlayerService.class);
			intent.putExtra("isHWCodec", mIsHWCodec);
			bindService(intent, vPlayerServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the position and stops playback so the video does not keep playing in the
		// background.
		if (mCreated) {
			if (isInitialized()) {// 播放中
				savePosition();
				if (vPlayer != null) {
					stopPlayer();// 关闭视频进程，防止后台一直播放
					isPause = true;
				} else {
					isPause = false;
				}
			} else {
				isPause = true;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// unbindService does not call onServiceDisconnected, so mServiceConnected is cleared here
		// by hand. mOpened stays true, so after rebinding an OPEN_FILE does nothing.
		if (mCreated) {
			if (isInitialized())
				vPlayer.m();

			if (mServiceConnected) {
				unbindService(vPlayerServiceConnection);
				mServiceConnected = false;
			}
		}

	}
	
	// 布局高度变大（键盘收起）时关闭评论框
	class onLayoutChange implements View.OnLayoutChangeListener{
		@Override
		public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
			// A change counts only if the bottom edge moves by more than a third of the screen
			// height; for example, more than 640 px on a 1920 px screen.
			int measuredHeight = ScreenUtil.getScreenHeight(LiveDetailsActivity.this);
			// Shrinking does nothing; growing by that much, as when the keyboard closes, cancels
			// an open comment dialog.
			if (oldb != 0 && b != 0 && (oldb - b > measuredHeight / 3)) {
			} else if (oldb != 0 && b != 0 && (b - oldb > measuredHeight / 3) && dialogLiveTalk != null && dialogLiveTalk.isShowing()) {
				dialogLiveTalk.cancel();
			}
		}
	}
	
	/**
	 * Handles the countdown's flower request: state 1 adds one flower and starts the timer again;
	 * any other state shows the server's message.
	 */
	class getLiveFlowersListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>>{
		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			if(response.verification){
				// Reads data.get(0) without checking size, so a verified reply must contain at
				// least one item.
				if(response.data.get(0).state == 1){
					flowerNumber+=1;
					txt_flowerNumber.setText(String.valueOf(flowerNumber));
					if(flowerNumber>99){
						txt_flowerNumber.setText("99+");
					}
					txt_flower.setText("05:OO");
					// Restarting the same timer begins another five minutes, so each round of
					// countdown and reply can add one flower.
					count.start();
				}else{
					Toast.makeText(LiveDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	}
	
	/**
	 * Shows the remaining time as mm:ss on the flower button and asks for a flower when it reaches
	 * zero.
	 */
	class myCount extends CountDownTimer{

		public myCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getLiveFlowers();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 185000 ms left gives mm = 3 and ss = 5, shown as '03:05'.
			long mm = (millisUntilFinished % (3600000)) / (60000);
			long ss = (millisUntilFinished % (60000)) / (1000);
			txt_flower.setText(getFormatTime(mm)+":"+getFormatTime(ss));
			
		}
	}
	
	/**
	 * Ignores unverified or empty replies, which leaves the spinner panel up.
	 */
	class liveDetialListener implements Response.Listener<BaseBeanRsp<GetLiveDetialRsp>>{
		@Override
		public void onResponse(BaseBeanRsp<GetLiveDetialRsp> response) {
			if(response.verification){
				if(response.data!= null && response.data.size() > 0){
					// The bean is stored before setView because the tab and video setup read it
					// from the field.
					getLiveDetialBean = response.data.get(0);
					setView(response.data.get(0));
				}
				
			}
		}
	}
	
	/**
	 * On success, plays the flower animation on the button and lowers the local count by one.
	 */
	class setLiveFlowersListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>>{
		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			if(response.verification){
				if(response.data!= null && response.data.size() > 0){
					mGoodView.setImage(getResources().getDrawable(R.drawable.zhibo_flower_on));
					mGoodView.show(layout_flower);
					mGoodView.reset();
					// The count is written as a plain number here, without the '99+' cap that
					// setView uses.
					flowerNumber=flowerNumber-1;
					txt_flowerNumber.setText(String.valueOf(flowerNumber));
				}
			}
		}
	}
	

	
	/**
	 * Stops onResume from registering newMsgReceiver a second time.
	 */
	private boolean newMsgReceiverRegistered;

	@Override
	protected void onResume() {
		super.onResume();
		// Removes the listener first so that repeated resumes never add it twice.
		liveDetails_Layout.removeOnLayoutChangeListener(mLayoutChangeListener);
		liveDetails_Layout.addOnLayoutChangeListener(mLayoutChangeListener);
		// The action must match DANMU_RECEIVER_ACTION, which this class exposes for senders.
		IntentFilter it= new IntentFilter("danmu_receiver_action");
		if (!newMsgReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).registerReceiver(newMsgReceiver, it);
			newMsgReceiverRegistered = true;
		}
		if (mCreated) {
			// Resumes after a pause; startPlayer does nothing until the player is initialized.
			if (isPause) {
				startPlayer();
			}
		} else {
			if (mCloseComplete)
				reOpen();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The second manageReceivers call unregisters the three system receivers registered in
		// onCreate.
		if (mCreated) {
			manageReceivers();
			// Calls release() only when the player is initialized and vPlayer.n() is false.
			if (isInitialized()) {
				if (!vPlayer.n()) {
					release();
				}
			}
		}
		// Cancels the flower timer so onFinish cannot send a request after the screen is gone.
		if(count != null)
			count.cancel();
		
		// Closes the socket opened in onCreate.
		SocketClient.destroy(true);
		try{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(newMsgReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * These sizes start in dp and are turned into pixels once by setSize in onCreate.
	 */
	private int BITMAP_WIDTH = 18;
	private int BITMAP_HEIGHT = 18;
	private int DANMU_TEXT_SIZE = 14;
	private int EMOJI_SIZE = 14;
	int DANMU_RADIUS = 11;
	int DANMU_PADDING_TOP = 2;
	int DANMU_PADDING_LEFT = 3;
	int DANMU_PADDING_BOTTOM = 3;
	/**
	 * Turns each comment list sent under the 'HudongAction' extra into overlay items and adds them
	 * to danmakuView.
	 */
	BroadcastReceiver newMsgReceiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null list adds nothing; the background drawer is still set.
			ArrayList<GetLiveSpeakRsp> commentList = (ArrayList<GetLiveSpeakRsp>) intent.getSerializableExtra("HudongAction");
			danmakuView.setBackgroundStuffer(mBackgroundStuffer);
			if(commentList != null){
				for(int i = 0;i<commentList.size();i++){
					com.danmuku.view.b_2 barrage = new com.danmuku.view.b_2();
					// Indexes 0, 4, 8 get e = 1.2f, indexes 2, 6 get e = 1, and odd indexes keep
					// the default.
					if(i%4==0){
						barrage.e = 1.2f;
					}else if(i%2==0){
						barrage.e = 1;
					}
					barrage.d = commentList.get(i).getLivespeak();
					barrage.c = Color.WHITE;
					barrage.b= DensityUtils.dip2px(LiveDetailsActivity.this, 18);
					danmakuView.a(barrage);
				}
			}
		}
	};
	
	/**
	 * Builds the same overlay items as newMsgReceiver but returns them in shuffled order and does
	 * not add them to the view.
	 */
	private List<com.danmuku.view.b_2> setDataList(ArrayList<GetLiveSpeakRsp> list){
		List<com.danmuku.view.b_2> lst = new ArrayList<>();
		for(int i = 0;i<list.size();i++){
			com.danmuku.view.b_2 barrage = new com.danmuku.view.b_2();
			if(i%4==0){
				barrage.e = 1.2f;
			}else if(i%2==0){
				barrage.e = 1;
			}
			
			barrage.d = list.get(i).getLivespeak();
			barrage.c = Color.WHITE;
			barrage.b= DensityUtils.dip2px(this, 18);
			lst.add(barrage);
		}
		// Shuffles the built list in place.
		Collections.shuffle(lst); // 打乱顺序
		return lst;
	}
    
    /**
     * Draws a translucent rounded box behind overlay items whose a field is 1; other items get no
     * background.
     */
    com.danmuku.view.a_2 mBackgroundStuffer = new com.danmuku.view.a_2() {
		
		@Override
		public void drawBackground(com.danmuku.view.b_2 barrage, Canvas canvas, float left, float top) {
			// The rectangle pads the left and top by DANMU_PADDING_LEFT and DANMU_PADDING_TOP, and
			// ends at barrage.b() plus the left padding and barrage.c() plus the bottom padding.
			if(barrage.a == 1){
				Paint strokePaint = new Paint();
				strokePaint.setAntiAlias(true);
				strokePaint.setColor(0x7c000000);
				RectF rectF = new RectF(left-DANMU_PADDING_LEFT, top-DANMU_PADDING_TOP,
						barrage.b() + DANMU_PADDING_LEFT, barrage.c() + DANMU_PADDING_BOTTOM);
				canvas.drawRoundRect(rectF, DANMU_RADIUS, DANMU_RADIUS, strokePaint);
			}
		}
	};
	
	/**
	 * 根据显示环境设置控件大小
	 */
	final void setSize(Context context) {
		// 设置位图的宽
		BITMAP_WIDTH = DensityUtils.dip2px(context, BITMAP_HEIGHT);
		// Converts the dp sizes to pixels for this screen; it must run only once, because each
		// call converts the current value again.
		BITMAP_HEIGHT = DensityUtils.dip2px(context, BITMAP_HEIGHT);
		EMOJI_SIZE = DensityUtils.dip2px(context, EMOJI_SIZE);

		// 设置弹幕的参数
		DANMU_RADIUS = DensityUtils.dip2px(context, DANMU_RADIUS);
		DANMU_TEXT_SIZE = DensityUtils.dip2px(context, DANMU_TEXT_SIZE);
		DANMU_PADDING_TOP = DensityUtils.dip2px(context, DANMU_PADDING_TOP);
		DANMU_PADDING_LEFT = DensityUtils.dip2px(context, DANMU_PADDING_LEFT);
		DANMU_PADDING_BOTTOM = DensityUtils.dip2px(context, DANMU_PADDING_BOTTOM);

	}

	/**
	 * Called by ShareNewsDialog after a share; logged-in users are then recorded through
	 * GiftShareUtils with fixed arguments and the event id and name.
	 */
	@Override
	public void setShare(String platform) {
		if(App.getInstance().isLogin()){
			GiftShareUtils giftShareUtils = new GiftShareUtils(this);
			giftShareUtils.SetCollect(16, 1, false, getLiveDetialBean.liveid, getLiveDetialBean.livename);
		}
		
		
	}
	
	/**
	 * Passes activity results on to UMShareAPI so the share flow gets its callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
