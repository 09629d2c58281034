/*
 * Shows one image, named by the IMGURL extra, in a zoomable PhotoView loaded through GlideTools; a
 * tap on the photo closes the activity. xiazai copies the file at that same path into a folder on
 * external storage, keeping its file name. photoLocation creates that folder when it is missing,
 * and copyFile streams the bytes across and reports the result with a toast.
 */
package hnzx.pydaily.news;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.tools.GlideTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击图片放大显示、
 *
 */
    public class NewsWebImageActivity extends SlidingActivity {
        private String img;
        private FrameLayout toplayout;
        public static String IMGURL="imgurl";
        private PhotoView photo;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_news_web_image);
            img=getIntent().getStringExtra(IMGURL);
            // Must run before the two lines below, which use the photo field it sets.
            initView();
            GlideTools.GlideGif(this,img,photo,-1);
            photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                }
            });
        }

        void xiazai(View view){
            // Both arguments are evaluated first, so photoLocation creates the target folder
            // before copyFile runs, and any exception it throws is not caught there.
            copyFile(new File(img).getAbsolutePath(),new File(photoLocation(),new File(img).getName()).getAbsolutePath());
        }

        void initView(){
            toplayout= (FrameLayout) findViewById(R.id.topLayout);
            photo= (PhotoView) findViewById(R.id.photo);
        }

        void back(View v){
            finish();
        }

        public void copyFile(String oldPath, String newPath) {
            try {
                int bytesum = 0;
                int byteread = 0;
                File oldfile = new File(oldPath);
                // When the source file does not exist, nothing is written and no toast is shown.
                if (oldfile.exists()) { //文件存在时
                    InputStream inStream = new FileInputStream(oldPath); //读入原文件
                    try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                    // Data moves in chunks of at most 1444 bytes; read returns -1 at end of file,
                    // and bytesum keeps the running total printed on each pass.
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                    } finally {
                    // The nested finally blocks close the output before the input, and the input
                    // is still closed if opening the output fails.
                    fs.close();
                    }
                    } finally {
                    inStream.close();
                    }
                    Toast.makeText(this, "图片保存到示例新闻图集", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e) {
                // Reached for any exception thrown while opening, copying or closing, after which
                // the partly written target file is left in place.
                Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();

                e.printStackTrace();

            }
        }

        File photoLocation(){
            File f=new File(Environment.getExternalStorageDirectory(),"示例新闻图片");
            if (!f.exists()) {
                f.mkdirs();
            }
            return f;
        }

    }
