// Stand-in for the Qupai SDK's signature utility (com.duanqu.qupai.utils.SingnatureUtils).
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SingnatureUtils {

    /** The MD5 of the app's signing certificate in hex, or "" when it can't be read. */
    @SuppressWarnings("deprecation")
    public static String getSingInfo(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
