/*
 * Runs the settings screen: it shows the chosen text-size label and the total size of Glide's
 * photo cache directory, saves the push switch in preferences, and opens the feedback, about, user
 * or login screens. A text-size change goes out to TextSizeActivity with request code 10 and comes
 * back through onActivityResult, where the returned position indexes two parallel size arrays.
 * Clearing the cache runs Glide's disk clear on a new thread, and a message to the handler then
 * finishes the work on the main thread.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.SPUtil;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends SlidingActivity implements View.OnClickListener {
    private TextView size;
    /**
     * Parallel arrays from resources: the same index pairs a stored size number in text_size_num
     * with its label in text_size.
     */
    int[] text_size_num;
    String[] text_size;
    TextView cacheSize;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it runs on the main looper. Any message, whatever its what, clears Glide's memory cache
     * and resets the cache label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Glide.get(SettingActivity.this).clearMemory();
            cacheSize.setText("0M");
            Toast.makeText(SettingActivity.this, "  清理完毕  ", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = this.getResources();
        text_size_num = resources.getIntArray(R.array.text_size_num);
        text_size = resources.getStringArray(R.array.text_size);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.cache).setOnClickListener(this);
        findViewById(R.id.yijian).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new pushSwitchCheck());
        findViewById(R.id.textSize).setOnClickListener(this);
        findViewById(R.id.user).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cache).setOnClickListener(this);
        // Push defaults to on when nothing has been saved. The listener is already attached, so if
        // this call changes the box's state it fires and writes the same value back.
        checkBox.setChecked((Boolean) SPUtil.get(this, BaseConstant.PUSHSWITCH, true));
        size = (TextView) findViewById(R.id.size);
        cacheSize = (TextView) findViewById(R.id.cacheSize);
        // Shows the total byte size of every file under the directory from Glide.getPhotoCacheDir(this), formatted by
        // FormetFileSize.
        cacheSize.setText(FormetFileSize(getFileSize(Glide.getPhotoCacheDir(this))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textSize:
                Intent intent1 = new Intent(this, TextSizeActivity.class);
                // Request code 10 is the only one onActivityResult acts on.
                IntentUtils.getInstance().startActivityResult(this, new Intent(this, TextSizeActivity.class), 10);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.user:
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(this, new Intent(this, UserActivity.class));
                } else {
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.about:
                IntentUtils.getInstance().startActivity(this, new Intent(this, AboutActivity.class));
                break;
            case R.id.yijian:
                IntentUtils.getInstance().startActivity(this, new Intent(this, FeedBackActivity.class));
                break;
            case R.id.cache:
                // Glide's disk clear does file I/O and must run off the main thread, while
                // clearMemory and view updates must run on it, so the worker only signals the
                // handler when done.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                        handler.sendEmptyMessage(0);
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Saves each change of the push checkbox under BaseConstant.PUSHSWITCH and logs the value read
     * back.
     */
    class pushSwitchCheck implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SPUtil.put(SettingActivity.this, BaseConstant.PUSHSWITCH, isChecked);
            App.getInstance().Log.d(SPUtil.get(SettingActivity.this, BaseConstant.PUSHSWITCH, false));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int sizePosition = App.getInstance().getSize();
        // Maps App's size to a label index: 22 to 0, 20 to 1, 18 to 2, 16 to 3. Any other value
        // leaves the label as it was. This runs on every resume.
        switch (sizePosition) {
            case 22:
                size.setText(text_size[0]);
                break;
            case 20:
                size.setText(text_size[1]);
                break;
            case 18:
                size.setText(text_size[2]);
                break;
            case 16:
                size.setText(text_size[3]);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only non-null data is acted on, and resultCode is not checked. A missing extra falls
        // back to position 2. For position 1 the label becomes text_size[1] and text_size_num[1]
        // is stored under BaseConstant.textSizePosition.
        if (data != null) {
            if (requestCode == 10) {
                size.setText(text_size[data.getIntExtra("sizePosition", 2)]);
                SPUtil.put(SettingActivity.this, BaseConstant.textSizePosition, text_size_num[data.getIntExtra("sizePosition", 2)]);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks a unit by range, with two decimals. For example, 500 gives "500B". 50,000 gives "0M",
     * as does anything from 1024 up to 99,999. 200,000 / 1024 = 195.3125, shown as "195.31KB".
     * 3,145,728 gives "3.00MB".
     */
    public String FormetFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize < 1024) {
            fileSizeString = fileSize + "B";
        } else if (fileSize < 1048576) {
            if (fileSize < 100000) {
                fileSizeString = "0M";
            } else {
                fileSizeString = df.format((double) fileSize / 1024) + "KB";
            }
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Sums file lengths under f by recursing into each subdirectory, and directory entries add
     * nothing themselves. Expects f to be a directory whose listing succeeds, since the array from
     * listFiles is read without a check.
     */
    public long getFileSize(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }
}
