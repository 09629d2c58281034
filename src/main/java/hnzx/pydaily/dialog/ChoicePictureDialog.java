package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

import java.io.File;

/**
 * Bottom dialog to add a picture. The camera is started for request 1 and writes to mCurrentFile,
 * which the host reads back in onActivityResult; the gallery is started for request 2 and the host
 * reads the picked picture from the result data.
 */
public class ChoicePictureDialog extends Dialog implements View.OnClickListener {

    /**
     * The file the last camera request writes to.
     */
    public static File mCurrentFile;

    Activity activity;

    public ChoicePictureDialog(Activity activity) {
        super(activity, R.style.signDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_picture);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                cancel();
                File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                mCurrentFile = new File(dir, System.currentTimeMillis() + ".jpg");
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
                activity.startActivityForResult(camera, 1);
                break;
            case R.id.gallery:
                cancel();
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(gallery, 2);
                break;
            case R.id.exit:
                cancel();
                break;
            default:
                break;
        }
    }
}
