package hnzx.pydaily.slidingback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /** The context must be the activity that receives the result. */
    public void startActivityResult(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
