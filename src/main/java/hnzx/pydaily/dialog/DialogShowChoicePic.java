package hnzx.pydaily.dialog;

import android.app.Activity;

/**
 * The picture dialog of the show and host composers: ChoicePictureDialog, whose static
 * mCurrentFile it shares.
 */
public class DialogShowChoicePic extends ChoicePictureDialog {

    public DialogShowChoicePic(Activity activity) {
        super(activity);
    }
}
