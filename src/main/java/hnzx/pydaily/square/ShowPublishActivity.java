/*
 * Builds and submits a post made of text, topic tags and up to nine uploaded pictures. Topics come
 * from the launching intent or from the topic screen. Each is inserted into the text as an image
 * span and remembered in topicList. Pictures from the camera or gallery are uploaded one at a time
 * through OkHttp. mHandler receives each result on the main thread, records the server path in
 * pathimages and refreshes the grid. Publishing joins the ids of the topics still in the text and
 * the image paths into comma lists. interactAddLisener then handles the server's verdict.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ShowAddGridPicAdapter;
import hnzx.pydaily.dialog.DialogShowChoicePic;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.SetInteractAddReq;
import hnzx.pydaily.requestbean.SetPictureAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractTopicDetailRsp;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;
import hnzx.pydaily.responbean.SetPictureAddRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.Uri2Path;
import hnzx.pydaily.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

// 我秀 -- 发表动态
public class ShowPublishActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Request code for the picture chooser; onActivityResult reads result code 1 as missing camera
     * permission and 0 as a signal to reopen the chooser.
     */
    private static final int REQUEST_CODE = 8;

    public static String ISRESULT = "isResult";
    private EditText mContent;

    ShowAddGridPicAdapter adapter;
    /**
     * Static list of server paths for the uploaded images. onCreate resets it, mHandler appends to
     * it, and it feeds both the nine-image limit and the images field at publish time.
     */
    public static List<String> pathimages;

    /**
     * Every topic ever inserted is kept here, but publish only sends the ids whose title still
     * appears in the text, so a tag the user deleted is dropped.
     */
    List<GetInteractTopiclistRsp> topicList;// 话题集合列表
    GetInteractTopicDetailRsp interactTopicDetail;// 点击什么话题就传什么过来

    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;

    /**
     * Broadcast action sent after a successful publish; when the intent carries no "action",
     * nothing is broadcast.
     */
    String ACTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_publish);

        pathimages = new ArrayList<>();
        topicList = new ArrayList<>();

        interactTopicDetail = (GetInteractTopicDetailRsp) getIntent().getSerializableExtra("interactTopicDetail");
        ACTION = getIntent().getStringExtra("action");

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        NoScrollGridView myGridview = (NoScrollGridView) findViewById(R.id.mygridView);

        TextView mTopic = (TextView) findViewById(R.id.mTopic);

        mTopic.setOnClickListener(this);

        mContent = (EditText) findViewById(R.id.mContent);
        TextView other = (TextView) findViewById(R.id.other);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("我秀");
        other.setOnClickListener(this);
        other.setVisibility(View.VISIBLE);
        other.setText("发表");

        if (interactTopicDetail != null) {// 如果不为空，把话题加到contain里面
            GetInteractTopiclistRsp topiclistRsp = new GetInteractTopiclistRsp();
            topiclistRsp.id = interactTopicDetail.id;
            topiclistRsp.title = interactTopicDetail.title;
            topicList.add(topiclistRsp);
            int pos = mContent.getSelectionStart();// 插入内容的位置
            Editable edit_text = mContent.getText();//获取EditText的文字
            edit_text.insert(pos, setAtImageSpan(topiclistRsp.title));//把数据插入到光标的位置上，即pos位
            mContent.setTextKeepState(edit_text);
        }
        adapter = new ShowAddGridPicAdapter();
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(new itemClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.mTopic://话题

                Intent hotIntent = new Intent(this, ShowHotActivity.class);
                hotIntent.putExtra(ISRESULT, true);
                startActivityForResult(hotIntent, 10);

                break;

            case R.id.other:// 发表动态
                // Publishing is refused only when both the trimmed text and the image list are
                // empty; either one alone is enough.
                if (TextUtils.isEmpty(mContent.getText().toString().trim()) && pathimages.size() == 0) {

                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                SetInteractAddReq addReq = new SetInteractAddReq();
                addReq.details = mContent.getText().toString();
                // contains() compares against the span's plain text, i.e. the bare title. With
                // topics 3 and 7 still present this builds ",3,7".
                StringBuilder strTopic = new StringBuilder();
                for (int i = 0; i < topicList.size(); i++) {
                    if (mContent.getText().toString().contains(setAtImageSpan(topicList.get(i).title))) {
                        strTopic.append(",").append(topicList.get(i).id);
                    }
                }
                // replaceFirst strips only the leading comma, so ",3,7" becomes "3,7" and an empty
                // builder stays "".
                addReq.topicid = strTopic.toString().replaceFirst(",", "");
                StringBuilder strimages = new StringBuilder();
                for (int i = 0; i < pathimages.size(); i++) {
                    strimages.append(",").append(pathimages.get(i));
                }
                addReq.images = strimages.toString().replaceFirst(",", "");
                addReq.sourcetype = 1;
                addReq.userid = App.getInstance().getLoginUser().userid;
                addReq.username = App.getInstance().getLoginUser().userName;
                // The outcome is handled by interactAddLisener.
                App.getInstance().requestJsonData(addReq, new interactAddLisener(), null);
                break;
        }
    }

    /**
     * item 的点击事件
     */
    private class itemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid's last cell is the add button; other cells do nothing when tapped.
            if (position == adapter.getCount() - 1) {//最后一项是添加图片
                if (ShowPublishActivity.pathimages.size() < 9) {
                    new DialogShowChoicePic(ShowPublishActivity.this).show();
                } else
                    Toast.makeText(ShowPublishActivity.this, "最多只能上传9张图片", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * 获得照片的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String path = null;
        // Only REQUEST_CODE gets these two special result codes; every other request falls through
        // to the switch below.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();

        } else if (requestCode == REQUEST_CODE && resultCode == 0) {
            DialogShowChoicePic dialog = new DialogShowChoicePic(this);
            dialog.show();
        } else {
            switch (requestCode) {

                case 1: //拍照以后
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera result carries no data URI, so the file that
                        // DialogShowChoicePic prepared before launching the camera is read
                        // instead.
                        Uri uri = Uri.fromFile(DialogShowChoicePic.mCurrentFile);
                        path = Uri2Path.getPath(this, uri);

                    }
                    break;

                case 2://从相册选择图片以后
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        path = Uri2Path.getPath(this, uri);
                    }
                    break;

                // Request 10 comes from the mTopic click; it adds a topic but never sets path, so
                // the method returns before any upload.
                case 10:// 选择我秀的话题
                    if (data != null) {
                        GetInteractTopiclistRsp topiclistRsp = (GetInteractTopiclistRsp) data.getSerializableExtra("topicList");
                        if (topiclistRsp != null) {
                            topicList.add(topiclistRsp);
                            int pos = mContent.getSelectionStart();// 插入内容的位置
                            Editable edit_text = mContent.getText();//获取EditText的文字
                            edit_text.insert(pos, setAtImageSpan(topiclistRsp.title));//把数据插入到光标的位置上，即pos位
                            // Inserting at pos leaves earlier text unchanged, so pos-1 is still
                            // the character that sat before the cursor; a "#" there is removed
                            // after insertion, as the topic brings its own. Other text stays.
                            if (pos >= 1 && edit_text.charAt(pos - 1) == '#') {
                                edit_text.replace(pos - 1, pos, "");//删除光标前的 #
                            }
                            mContent.setTextKeepState(edit_text);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        // path is set only after a successful camera or gallery result; cancelled picks and topic
        // results stop here.
        if (TextUtils.isEmpty(path))
            return;

        SetPictureAddReq req = new SetPictureAddReq();
        // Takes the part after the last slash as the upload name, e.g. "/sdcard/DCIM/a.jpg" gives
        // "a.jpg".
        String s = path.substring(path.lastIndexOf("/") + 1, path.length());

        req.picturename = s;
        req.img = path;

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("正在上传...");
        dialog.show();
        File f = new File(path);
        // The upload result does not touch views directly; OkHttpcallback forwards it to mHandler.
        App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, req), f, new OkHttpcallback(dialog));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued upload results so handleMessage does not toast or update the adapter after
        // the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Created during field initialisation on the main thread, so its messages are handled there.
     * MSG_SUCESS carries the server path of the uploaded picture in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCESS:

                    Toast.makeText(ShowPublishActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                    String result = (String) msg.obj;
                    pathimages.add(result);
                    adapter.notifyData(result);
                    break;
                case MSG_FAIL:
                    Toast.makeText(ShowPublishActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();

                    break;
            }


            super.handleMessage(msg);
        }
    };

    /**
     * Closes the progress dialog it was given and turns the network outcome into a MSG_SUCESS or
     * MSG_FAIL message.
     */
    class OkHttpcallback implements Callback {
        ProgressDialog dialog;

        public OkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this.dialog.cancel();
            mHandler.sendEmptyMessage(MSG_FAIL);
            System.out.println("FAIL");
        }


        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            this.dialog.cancel();

            String spath;
            try {
                BaseBeanRsp<SetPictureAddRsp> it = JSON.parseObject(response.body().string(), new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
                });
                // Only the first entry's spath is kept; it travels with the message, and
                // handleMessage reads it.
                spath = it.data.get(0).spath;
            } catch (RuntimeException e) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            mHandler.obtainMessage(MSG_SUCESS, spath).sendToTarget();


        }
    }


    private class interactAddLisener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> rsp) {
            // The topic list is cleared on every response, successful or not.
            topicList.clear();
            // A positive state in the first entry means the post was accepted. The screen closes
            // and the optional broadcast lets the caller react.
            if (rsp.data.size() > 0 && rsp.data.get(0).state > 0) {
                finish();
                if (ACTION != null) {
                    Intent intent = new Intent(ACTION);
                    sendBroadcast(intent);
                }
            }
            if (rsp.data.size() > 0) {
                Toast.makeText(ShowPublishActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取指定的内容。进行空格分割。转换成imageSpan
     */
    private SpannableString setAtImageSpan(String content) {
        // String.valueOf turns a null content into the text "null", which gets no spans because
        // the null check below skips the loop.
        String text = String.valueOf(content);
        SpannableString spannableString = new SpannableString(text);
        if (content != null) {
            // Each space-separated word gets its own image span, e.g. "a b" gives spans over 0–1
            // and 2–3, while the spaces stay plain text.
            String[] names = content.split(" ");
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (name != null && name.trim().length() > 0) {
                        final Bitmap nameBitmap = getNameBitmap(name);
                        // indexOf finds the first occurrence, so a repeated word places every span
                        // over that first position.
                        if (text.indexOf(name) >= 0 && text.indexOf(name) + name.length() <= text.length()) {
                            DynamicDrawableSpan span = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                                @Override
                                public Drawable getDrawable() {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), nameBitmap);
                                    drawable.setBounds(0, 0, nameBitmap.getWidth(), nameBitmap.getHeight());
                                    return drawable;
                                }
                            };
                            // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the
                            // tag out of the span.
                            spannableString.setSpan(span, text.indexOf(name), text.indexOf(name) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * 画笔获取文字bitmap
     */
    private Bitmap getNameBitmap(String name) {
        String text = "" + name;// 文本
        Paint mPaint = new Paint(); // 画笔
        mPaint.setColor(getResources().getColor(R.color.color_blue));// 画笔颜色
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DisplayUtil.sp2px(this, 14.0F));// 绘制字体的大小
        Rect bounds = new Rect();
        // The bitmap is measureText wide and as tall as the glyph bounds, so it fits the text with
        // no padding.
        mPaint.getTextBounds(text, 0, text.length(), bounds);// 通过画笔获取文本的宽高
        // 根据文本确定Bitmap的宽高
        Bitmap icon = Bitmap.createBitmap((int) mPaint.measureText(text), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        // bounds.top is negative above the baseline. For example top -30 and bottom 8 give height
        // 38 and baseline y 30, which places the glyphs from 0 to 38.
        canvas.drawText(text,
                bounds.left, (bounds.height() - bounds.bottom),
                mPaint);
        return icon;
    }

}
