// Stand-in for the Qupai SDK's native start-up (com.duanqu.qupai.jni.ApplicationGlue). The recorder engine
// is not here, so there is nothing to start.
package com.duanqu.qupai.jni;

import android.content.Context;

public class ApplicationGlue {

    public static void initialize(Context context) {
    }
}
