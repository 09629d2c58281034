/*
 * Lets the user rate and review a group-buy goods item, attach up to four pictures, and choose the
 * name option sent as showname. Each picture is taken or picked through DialogShowChoicePic,
 * returns in onActivityResult, and is uploaded at once on an OkHttp callback thread. The callback
 * stores the server path in result and posts to mHandler, which on the main thread appends it to
 * pathimages and to the grid adapter. submit sends the review with the joined server paths. A
 * reply with state 1 returns the caller's position and order state 5, then closes the screen.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.GoodsReplyGridViewAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogShowChoicePic;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.SetMerchantreplyListReq;
import hnzx.pydaily.requestbean.SetPictureAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetPictureAddRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.Uri2Path;
import hnzx.pydaily.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 评价团购商品：评分、内容、最多4张图片、匿名
 * <p/>
 * 从订单列表来时带"position"，发表成功后连同新状态"orderstate"返回给列表
 */
public class RecommendGoodsReplyActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * 已上传图片的服务器路径，与GoodsReplyGridViewAdapter的图片一一对应
     */
    public static List<String> pathimages;

    /**
     * Message codes for mHandler. The upload callback sends exactly one of them per upload.
     */
    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;

    GoodsReplyGridViewAdapter adapter;
    RatingBar startCount;
    EditText comment;
    CheckBox checkbox;
    int ProductID, shopID, position;
    String orderID;
    /**
     * Server path of the latest upload. The OkHttp callback writes it, and mHandler reads it only
     * on MSG_SUCESS.
     */
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goodsreply);
        // The list is static, so it is reset here to drop paths left by an earlier instance of
        // this screen.
        pathimages = new ArrayList<>();
        ProductID = getIntent().getIntExtra("ProductID", 0);
        shopID = getIntent().getIntExtra("shopID", 0);
        orderID = getIntent().getStringExtra("orderID");
        // Defaults to -1 when the screen is not opened from the order list, and is still echoed
        // back on success.
        position = getIntent().getIntExtra("position", -1);
        ((TextView) findViewById(R.id.topTitle)).setText("评价");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        GlideTools.GlideNofit(getIntent().getStringExtra("ProductPic"), (ImageView) findViewById(R.id.img), R.drawable.dingdan_moren);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("ProductName"));
        startCount = (RatingBar) findViewById(R.id.startCount);
        comment = (EditText) findViewById(R.id.comment);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gridView);
        adapter = new GoodsReplyGridViewAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //图片后面一格是添加图片
                if (position == pathimages.size()) {
                    // The add cell sits right after the pictures, so with 2 pictures it is
                    // position 2. With 4 pictures, a tap at position 4 only shows the limit toast.
                    if (pathimages.size() < 4) {
                        new DialogShowChoicePic(RecommendGoodsReplyActivity.this).show();
                    } else {
                        Toast.makeText(RecommendGoodsReplyActivity.this, "最多只能上传4张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    void submit() {
        // Only blank text is rejected. A zero rating and no pictures are both accepted.
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SetMerchantreplyListReq req = new SetMerchantreplyListReq();
        req.userid = App.getInstance().getLoginUser().userid;
        req.orderid = orderID;
        req.merchantid = shopID;
        req.goodsid = ProductID;
        req.totalfen = startCount.getRating();
        req.comment = comment.getText().toString();
        // Comma-joined server paths, for example "a.jpg,b.jpg", or an empty string when nothing
        // was uploaded.
        req.imglist = TextUtils.join(",", pathimages);
        // Sends 1 when the checkbox is ticked, otherwise 0.
        req.showname = checkbox.isChecked() ? 1 : 0;
        // There is no error listener, so a network failure shows no message.
        App.getInstance().requestJsonData(req, new replyListener(), null);
    }

    /**
     * 拍照(1)或从相册选择(2)以后上传图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The camera result carries no data. The photo is read from
            // DialogShowChoicePic.mCurrentFile, while the gallery Uri arrives in data.
            path = Uri2Path.getPath(this, Uri.fromFile(DialogShowChoicePic.mCurrentFile));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            path = Uri2Path.getPath(this, data.getData());
        }
        // Cancelled picks, or paths that could not be resolved, stop here and nothing is uploaded.
        if (TextUtils.isEmpty(path))
            return;
        SetPictureAddReq req = new SetPictureAddReq();
        // Keeps the part after the last slash, so "/sdcard/DCIM/p.jpg" gives "p.jpg".
        req.picturename = path.substring(path.lastIndexOf("/") + 1);
        req.img = path;
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("正在上传...");
        dialog.show();
        // The dialog is handed to the callback, which cancels it on both success and failure.
        App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, req), new File(path), new OkHttpcallback(dialog));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending upload messages so the handler no longer updates this activity's views
        // once it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the main thread, so it runs UI and list updates there for the OkHttp callbacks,
     * which arrive on a background thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SUCESS) {
                Toast.makeText(RecommendGoodsReplyActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                pathimages.add(result);
                adapter.notifyData(result);
            } else {
                Toast.makeText(RecommendGoodsReplyActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    class OkHttpcallback implements Callback {
        ProgressDialog dialog;

        OkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            dialog.cancel();
            mHandler.sendEmptyMessage(MSG_FAIL);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            dialog.cancel();
            BaseBeanRsp<SetPictureAddRsp> it = null;
            try {
                // A body that fastjson can't parse into this shape throws a RuntimeException, and
                // that is treated as a failure.
                it = JSON.parseObject(response.body().string(), new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
                });
            } catch (RuntimeException e) {
                it = null;
            }
            // A reply with no data entries returns no path, so it counts as a failure as well.
            if (it == null || it.data == null || it.data.size() == 0) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            // Stored before the message is sent, so the handler reads this upload's path.
            result = it.data.get(0).spath;
            mHandler.sendEmptyMessage(MSG_SUCESS);
        }
    }

    class replyListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                Toast.makeText(RecommendGoodsReplyActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Any state other than 1 keeps the screen open after showing the server message.
                if (rsp.data.get(0).state == 1) {
                    //交易成功
                    setResult(Activity.RESULT_OK, new Intent().putExtra("position", position).putExtra("orderstate", 5));
                    finish();
                }
            } else {
                // An unverified or empty reply shows a fixed failure text instead of a server
                // message.
                Toast.makeText(RecommendGoodsReplyActivity.this, "评价失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
