// Stand-in for PhotoPicker's picker screen (me.iwf.photopicker.PhotoPickerActivity). The gallery and
// camera are a device that is not here: the screen answers with the paths a run fed it through
// {@link #pickedPhotos} (RESULT_OK, "SELECTED_PHOTOS", at most the asked count), or with RESULT_CANCELED
// when nothing was fed, and closes.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /** The photos the user "chooses" next. Only test code sets it; one pick uses it up. */
    public static ArrayList<String> pickedPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pickedPhotos == null) {
            setResult(RESULT_CANCELED);
        } else {
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, pickedPhotos.size());
            ArrayList<String> chosen = new ArrayList<>(pickedPhotos.subList(0, Math.min(max, pickedPhotos.size())));
            pickedPhotos = null;
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, chosen));
        }
        finish();
    }
}
