package hnzx.pydaily.dialog;

import android.app.Activity;

/**
 * The picture dialog of the tip-off form: ChoicePictureDialog, whose static mCurrentFile it
 * shares (the form also falls back to ChoicePictureDialog after the permission screen).
 */
public class MoveChoicePictureDialog extends ChoicePictureDialog {

    public MoveChoicePictureDialog(Activity activity) {
        super(activity);
    }
}
