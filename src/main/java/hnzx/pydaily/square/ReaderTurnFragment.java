/*
 * Shows a reading-community web page in a WebView and connects it to native back, share, login and
 * book-download actions. initView builds the start address from the "url" argument, the route
 * "barlist" and a uid query value, and loads it. onPageFinished takes the title, share image and
 * share address from each loaded page. Three JavaScript objects let the page call back into the
 * fragment. DownloaderTask saves a book to external storage and opens it in ReadingBook. loginurl
 * carries a page across the login screen, and a receiver registered in onResume loads addresses
 * sent with the ContinueShop or 打赏 actions.
 */
package hnzx.pydaily.square;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.network.Algorithm;
import hnzx.pydaily.reader.ReadingBook;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.nmbb.oplayer.b.i;

public class ReaderTurnFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The inflated root is kept in this field so that onCreateView can hand back the same view,
     * and the loaded page inside it, when the fragment's view is created again.
     */
    View view;
    LinearLayout progressLayout;
    ImageView progressWeb;
    private TextView back;
    TextView title;
    String url;
    WebView web;
    TextView other;
    String shareTitle;
    String shareUrl;
    String imageurl = null;//分享图片
    /**
     * Page address saved by gologin before the login screen opens. onResume reloads it with the
     * uid once the user is logged in, then sets it back to null.
     */
    String loginurl = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_view_reader, container, false);
            initView();
        } else {
            // A view that still has a parent cannot be added to a new container; Android throws
            // IllegalStateException. The cached view is therefore detached first.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
        return view;
    }

    void initView() {
        url = getArguments().get("url") + "barlist";
        web = (WebView) view.findViewById(R.id.web);
        progressLayout = (LinearLayout) view.findViewById(R.id.progressLayout);
        progressWeb = (ImageView) view.findViewById(R.id.progressWeb);
        back = (TextView) view.findViewById(R.id.back);
        title = (TextView) view.findViewById(R.id.title);
        other = (TextView) view.findViewById(R.id.other);
        other.setBackgroundResource(R.drawable.reader_share);
        // The share button stays hidden until onPageFinished sees the details page title.
        other.setVisibility(View.GONE);
        title.setText("翻篇儿");
        back.setOnClickListener(ReaderTurnFragment.this);
        other.setOnClickListener(ReaderTurnFragment.this);

        // 加载进度图片
        Glide.with(App.getInstance().getApplicationContext())
                .load(Integer.valueOf(R.drawable.pic404))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(progressWeb);

        // 下面的代码主要是设置webview支持JavaScript的
        WebSettings settings = web.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setPluginState(WebSettings.PluginState.ON);// 支持插件
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowFileAccess(true); // 支持文件操作
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // webview监听在webview中点击连接
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressLayout.setVisibility(View.GONE);
                shareTitle = view.getTitle();
                shareUrl = url;
                System.out.println("" + view.getTitle() + "=" + url);
                if (shareTitle.contains("-")) {
                    String[] titles = shareTitle.split("-");
                    shareTitle = titles[0].toString();
                    imageurl = titles[titles.length - 1].toString();
                }
                title.setText(shareTitle);
                // The share button is shown only when the trimmed title exactly equals 翻篇儿吧详情;
                // every other page hides it.
                if (shareTitle.equals("翻篇儿吧详情")) {
                    other.setVisibility(View.VISIBLE);
                } else {
                    other.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回true 在webview中打开
                view.loadUrl(url);
                // Every link is loaded inside this WebView instead of being handed to another app.
                return true;
            }
        });
        web.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The WebView takes focus on press and on release if it does not already have it.
                // Returning false lets the WebView still handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }

        });
        // The page reaches these objects by the names jsInterfaceName (webback), jsInterfaceGo and
        // bookjs.
        web.addJavascriptInterface(new webback(), "jsInterfaceName");
        web.addJavascriptInterface(new Goanywhere(activity, web), "jsInterfaceGo");
        web.addJavascriptInterface(new JsObject(), "bookjs");
        try {
            String uid = null;
            if (App.getInstance().isLogin()) {
                // A logged-in user's id is passed through Algorithm.DesEncrypt. A logged-out
                // visitor sends the fixed value -10000 through the same call instead.
                uid = Algorithm.DesEncrypt(Integer
                        .toString(App.getInstance().getLoginUser().userid), "DES_KEY_PLACEHOLDER");
            } else {
                uid = Algorithm.DesEncrypt(Integer
                        .toString((int) (-10000)), "DES_KEY_PLACEHOLDER");
            }
            // The uid is added as a further parameter or as the first one. For example,
            // ".../barlist" becomes ".../barlist?uid=X" and ".../barlist?a=1" becomes
            // ".../barlist?a=1&uid=X". If encryption throws, the address loads with no uid.
            if (url.contains("?")) {
                url = url + "&uid=" + uid;
            } else {
                url = url + "?uid=" + uid;
            }
        } catch (Exception e) {
        }
        web.loadUrl(url);
    }

    /**
     * Set after the first registration so that later onResume calls do not register the receiver
     * again.
     */
    private boolean receiverRegistered;

    @Override
    public void onResume() {
        super.onResume();
        // This runs only when gologin saved an address and the user has since logged in. A visitor
        // who backs out of the login screen keeps loginurl for the next resume.
        if (App.getInstance().isLogin() && loginurl != null) {
            try {
                String uid = Algorithm.DesEncrypt(Integer.toString(App.getInstance().getLoginUser().userid), "DES_KEY_PLACEHOLDER");
                if (loginurl != null) {
                    if (loginurl.contains("?")) {
                        loginurl = loginurl + "&uid=" + uid;
                    } else {
                        loginurl = loginurl + "?uid=" + uid;
                    }
                    web.loadUrl(loginurl);
                    // Cleared so that the page is reloaded only once after login.
                    loginurl = null;
                }
            } catch (Exception e) {
            }
        }
        if (!receiverRegistered) {
            // Both actions are registered on the same receiver object, so the single
            // unregisterReceiver call in onDestroy removes both.
            activity.registerReceiver(receiver, new IntentFilter("ContinueShop"));
            activity.registerReceiver(receiver, new IntentFilter("打赏"));
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and stopped before destroy() so that no load runs on a destroyed
        // view.
        if (web != null) {
            web.setVisibility(View.GONE);
            web.stopLoading();
            web.destroyDrawingCache();
            web.destroy();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example when onResume never ran. The catch covers that case.
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在SD卡上创建一个文件
     */
    public void writeToSDCard(String fileName, InputStream input) {
        //判断是否插入了SDCard
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The target is the root of external storage, joined with the given name.
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            File saveFile = new File(sdCardDir, fileName);
            // isInsideDir rejects names such as "../x" that would resolve outside the storage
            // root.
            if (!isInsideDir(sdCardDir, saveFile)) {
                Log.i("CD", "Invalid file name.");
                return;
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // Copies in 2048-byte chunks until read returns -1. The input stream is left open
                // for the caller to close.
                byte[] b = new byte[2048];
                int j = 0;
                while ((j = input.read(b)) != -1) {
                    fos.write(b, 0, j);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("CD", "NO SDCard.");
        }
    }

    /**
     * Compares canonical paths, which resolves "..", ".", and symbolic links. For example, with
     * base "/sdcard", the path "/sdcard/book.txt" passes and "/sdcard/../etc/x" (which becomes
     * "/etc/x") fails. An IOException counts as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as "/sdcard2/x" from matching the base
            // "/sdcard".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null value means no dialog is showing. showProgressDialog, closeProgressDialog and the
     * dismiss listener keep the field in step with the dialog.
     */
    ProgressDialog mDialog;

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // At most one dialog is shown; a second call while one is up does nothing.
        if (mDialog == null) {
            mDialog = new ProgressDialog(activity);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage("正在加载 ，请等待...");
            mDialog.setIndeterminate(false);
            // The back key can cancel the dialog, which runs onDismiss and clears mDialog. The
            // download task keeps running, and onPostExecute still reports its result.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });

            mDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    private void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 开启异步线程下载文件
     */
    private class DownloaderTask extends AsyncTask<String, Void, String> {

        public DownloaderTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            String filePath = params[0];
            // The file name is the text after the last "/", URL-decoded. For example,
            // ".../my%20book.txt" gives "my book.txt".
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String decodedFilename = URLDecoder.decode(fileName);
            Log.i("CD", "fileName=" + decodedFilename);

            if (decodedFilename.length() <= 0 || decodedFilename == null) {
                return null;
            } else {
                File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
                File sdFile = new File(sdCardDir, decodedFilename);
                if (!isInsideDir(sdCardDir, sdFile)) {
                    return null;
                }

                //判断文件是不是已经存在
                if (sdFile.exists()) {
                    Log.i("cd", "The file has already exists.");
                    Intent intent = new Intent(activity, ReadingBook.class);
                    intent.putExtra("bookpath", sdFile.getAbsolutePath());
                    intent.putExtra("isfist", false);
                    startActivity(intent);
                    return "exist";
                } else {
                    try {
                        HttpGet getRequest = new HttpGet(filePath);
                        DefaultHttpClient httpClient = new DefaultHttpClient();
                        HttpResponse response = httpClient.execute(getRequest);
                        int statusCode = response.getStatusLine().getStatusCode();
                        // Only status 200 saves the body; any other status returns null, which
                        // shows the connection-error toast.
                        if (HttpStatus.SC_OK == statusCode) {
                            HttpEntity entity = response.getEntity();
                            InputStream input = entity.getContent();
                            writeToSDCard(decodedFilename, input);
                            input.close();
                        } else {
                            return null;
                        }
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            // onPostExecute rebuilds the full path from this decoded name under the same storage
            // root.
            return decodedFilename;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            closeProgressDialog();
            // A null name shows the error toast, "exist" does nothing more, and any other name
            // shows the saved toast and opens the file in ReadingBook. The dialog is closed in
            // every case.
            if (fileName == null) {
                Toast.makeText(activity, "连接错误！请稍后再试！", Toast.LENGTH_SHORT).show();
            } else if (!fileName.equals("exist")) {
                Toast toast = Toast.makeText(activity, "已保存到SD卡！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                File sdCardDir = Environment.getExternalStorageDirectory();
                File sdFile = new File(sdCardDir, fileName);
                Log.i("CD", "Path=" + sdFile.getAbsolutePath());
                Intent intent = new Intent(activity, ReadingBook.class);
                intent.putExtra("bookpath", sdFile.getAbsolutePath());
                intent.putExtra("isfist", false);
                startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Exposed to the page as bookjs.
     */
    class JsObject {
        @JavascriptInterface
        public void Resout(String msg1, String msg2) {
            // msg1 is the download address; msg2 is only logged.
            System.out.println("msg=" + msg1 + msg2);
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
            DownloaderTask task = new DownloaderTask();
            // The spinner is shown before the task starts, and DownloaderTask.onPostExecute closes
            // it.
            showProgressDialog();
            task.execute(msg1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回事件
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    activity.finish();
                }
                break;
            case R.id.other:
                //分享
                share(imageurl);
                break;
        }
    }

    //分享弹窗
    private void share(String imgurl) {
        // shareUrl is set only in onPageFinished, so sharing before the first page finishes
        // loading shows the failure toast.
        if (shareUrl == null) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The page title serves as both the share title and the description, with "" used when it
        // is null. A null image uses App.defaultShareImg.
        ShareNewsDialog mShareDlg = new ShareNewsDialog(activity, ShareData.initShareData(activity, shareTitle == null ? ""
                : shareTitle, shareTitle == null ? "" : shareTitle, imgurl == null ? App.defaultShareImg : imgurl,
                shareUrl));
        if (mShareDlg.isShowing()) {
        } else {
            mShareDlg.show();
        }
    }

    /**
     * Exposed to the page as jsInterfaceName.
     */
    class webback {
        @JavascriptInterface
        public void goback() {
            // JavaScript interface methods run off the UI thread, so the WebView calls are posted
            // to the view's own thread.
            web.post(new Runnable() {
                public void run() {
                    System.out.println("canGoBack=" + web.canGoBack());
                    if (web.canGoBack()) {
                        web.goBack();
                    } else {
                        activity.finish();
                    }
                }
            });

        }

        @JavascriptInterface
        public void share(String imgurl) {
            if (shareUrl == null) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is built through the handler so that it is created on the main thread.
            // what=1 selects the share case, and the image address travels under the key "url".
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", imgurl);
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void gologin(String url) {
            // Only a logged-out user is sent to LoginActivity. The address is kept so that
            // onResume can load it with the uid after login.
            if (!App.getInstance().isLogin()) {
                IntentUtils.getInstance().startActivity(activity, new Intent(
                        activity, LoginActivity.class));
                loginurl = url;
            }
            System.out.println("88url=" + url);
        }
    }

    /**
     * 显示分享弹窗
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Builds the same dialog as share(), using the image address from the message.
                case 1:
                    String imgurl = msg.getData().getString("url");
                    ShareNewsDialog mShareDlg = new ShareNewsDialog(activity, ShareData.initShareData(activity, shareTitle == null ? ""
                            : shareTitle, shareTitle == null ? "" : shareTitle, imgurl == null ? App.defaultShareImg : imgurl,
                            shareUrl));
                    if (mShareDlg.isShowing()) {
                    } else {
                        mShareDlg.show();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The address comes from the intent's "url" extra and is loaded into the current
                // WebView.
                String url = intent.getStringExtra("url");
                if (!i.b(url)) {
                    web.loadUrl(url);
                }
            }
        }
    };

}
