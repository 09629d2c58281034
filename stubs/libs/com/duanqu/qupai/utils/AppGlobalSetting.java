// Stand-in for the Qupai SDK's settings store (com.duanqu.qupai.utils.AppGlobalSetting): keeps values in
// the app's shared preferences.
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppGlobalSetting {

    private final SharedPreferences prefs;

    public AppGlobalSetting(Context context) {
        prefs = context.getSharedPreferences("qupai_global", Context.MODE_PRIVATE);
    }

    public void saveGlobalConfigItem(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void saveGlobalConfigItem(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
