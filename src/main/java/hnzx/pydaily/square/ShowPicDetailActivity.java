/*
 * Full-screen pager for the image URLs passed in the "showpics" extra, opening at "clickPosition".
 * The title shows the 1-based position over the total and is refreshed on each page change, and
 * tapping a photo closes the screen. The "other" button starts an AsyncTask. It fetches the
 * current image into Glide's download cache off the main thread, then copies that file into a
 * fixed folder on external storage and reports the result with a toast.
 */
package hnzx.pydaily.square;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ShowPictureListDetailAdapter;
import hnzx.pydaily.tools.FileUtil;
import hnzx.pydaily.view.HackyViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPicDetailActivity extends AutoLayoutActivity implements View.OnClickListener {

    private HackyViewPager pager;
    private TextView other;
    private TextView topTitle;
    private ShowPictureListDetailAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic_detail);
        // A missing clickPosition defaults to the first picture.
        ArrayList<String> showpics = getIntent().getStringArrayListExtra("showpics");
        int clickPosition = getIntent().getIntExtra("clickPosition", 0);
        other = (TextView) findViewById(R.id.other);
        topTitle = (TextView) findViewById(R.id.topTitle);
        pager = (HackyViewPager) findViewById(R.id.pager);
        other.setOnClickListener(this);
        adapter = new ShowPictureListDetailAdapter(new photoTapListener());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new pagerChangerListener());
        // Data must be added before the title is set, because the total comes from
        // adapter.getCount. With clickPosition 0 and three pictures the title reads "1/3".
        adapter.addPictureData(showpics);
        topTitle.setText(clickPosition + 1 + "/" + adapter.getCount());
        pager.setCurrentItem(clickPosition);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other:

                // The file name is the current time in milliseconds plus ".jpg", so saving the
                // same picture twice makes two files.
                SaveImageTask mSaveImageTask = new SaveImageTask(this, adapter.getitem(pager.getCurrentItem()),
                        System.currentTimeMillis() + ".jpg");

                mSaveImageTask.execute();


                break;

        }
    }

    class SaveImageTask extends AsyncTask<String, Void, File> {
        Context context;
        String url;
        String fileName;

        public SaveImageTask(Context context, String url, String fileName) {
            this.context = context;
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        protected File doInBackground(String... params) {
            File pic = null;
            // get() blocks until the download finishes, which is why this runs in doInBackground.
            // Any exception is swallowed and leaves pic null.
            try {
                // Integer.MIN_VALUE requests the original image size
                pic = (File) Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
            }
            return pic;
        }

        @Override
        protected void onPostExecute(File pic) {
            // A null file is the only failure signal from doInBackground.
            if (pic == null) {
                Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show();
            } else {
                String path = pic.getAbsolutePath();

                try {
                    // ImageDownload is called again for the message, and each call recreates the
                    // folder if it is absent. An IOException from the copy gives the same failure
                    // toast as a failed download.
                    FileUtil.copyFile(path, ImageDownload().getAbsolutePath() +
                            "/" + fileName, false);
                    Toast.makeText(context, "图片已存到" + ImageDownload().getAbsolutePath() +
                            "/" + fileName, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 新建图片保存路径
     */
    File ImageDownload() {
        //获取SDCard
        File sdcardDir = Environment.getExternalStorageDirectory();
        //新建
        File file = new File(sdcardDir, "示例新闻图片");
        // Creates the folder and any missing parents only when it is absent, and returns it either
        // way.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Uses the pager's current item rather than the position argument. When page index 2
            // of 5 is selected, the title becomes "3/5".
            topTitle.setText(pager.getCurrentItem() + 1 + "/" + adapter.getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Any tap on the photo closes the activity.
            finish();
        }
    }

}
