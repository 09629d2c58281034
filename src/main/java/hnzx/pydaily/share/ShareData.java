/*
 * Holds the title, URL, notes and image that Share.goShare sends, and builds them through two
 * static factories gated on the READ_PHONE_STATE permission. Both factories lazily create one
 * PermissionsChecker that later calls reuse. When the permission is missing, they launch
 * PermissionsActivity with request code 8 and return null, so callers must check for null and
 * build again after the grant. initShareData rewrites the URL through getShareUrl, while
 * initShareDataShake passes it through unchanged.
 */
package hnzx.pydaily.share;

import android.Manifest;
import android.app.Activity;

import com.umeng.socialize.media.j;

import hnzx.pydaily.R;
import hnzx.pydaily.permission.PermissionsActivity;
import hnzx.pydaily.permission.PermissionsChecker;

public class ShareData {
    public j image;// 分享的iCON
    public String title;// 标题
    public String notes;// 描述
    public String url;

    public ShareData(String title, String url, String notes, j image) {
        this.title = title;//标题
        this.url = url;//分享的网址
        this.notes = notes; //内容
        this.image = image;
    }


    private static final int REQUEST_CODE = 8;
    /**
     * Created on the first factory call from that call's activity and kept afterwards, so later
     * calls check permissions through the first activity.
     */
    private static PermissionsChecker mPermissionsChecker; // 权限检测器

    static final String[] READ_PHONE_STATE_PERMISSION = new String[]{//手机状态权限
            Manifest.permission.READ_PHONE_STATE
    };


    private static void startPermissionsActivity(Activity activity) {// 多權限申請
        PermissionsActivity.startActivityForResult(activity, REQUEST_CODE, READ_PHONE_STATE_PERMISSION);
    }

    /**
     * 创建分享数据，分享地址经 getShareUrl 处理；缺少手机状态权限时申请权限并返回 null
     * 图片地址过短时使用应用图标
     */
    public static ShareData
    initShareData(Activity activity, String title, String notes, String imageUrl, String url) {
        ShareData shareData = null;
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(activity);
        }
        if (mPermissionsChecker.lacksPermissions(READ_PHONE_STATE_PERMISSION)) {
            startPermissionsActivity(activity);
        } else {
            // A null image URL, or one of 11 chars or fewer, falls back to R.mipmap.ic_launcher; a
            // 12-char URL is passed to j as it is.
            shareData = new ShareData(title, getShareUrl(url), notes,
                    imageUrl != null && imageUrl.length() > 11 ? new j(activity, imageUrl)
                            : new j(activity, R.mipmap.ic_launcher));
        }
        return shareData;
    }

    /**
     * 创建分享数据，分享地址原样使用；缺少手机状态权限时申请权限并返回 null
     * 图片地址过短时使用应用图标
     */
    public static ShareData
    initShareDataShake(Activity activity, String title, String notes, String imageUrl, String url) {
        ShareData shareData = null;
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(activity);
        }
        if (mPermissionsChecker.lacksPermissions(READ_PHONE_STATE_PERMISSION)) {
            startPermissionsActivity(activity);
        } else {
            shareData = new ShareData(title, url, notes,
                    imageUrl != null && imageUrl.length() > 11 ? new j(activity, imageUrl)
                            : new j(activity, R.mipmap.ic_launcher));
        }
        return shareData;
    }

    /**
     * 将 uid= / userid= 改为 suid=，并去掉 isapp=1 标示
     * 已含 suid= 的地址原样返回
     */
    private static String getShareUrl(String url) {
        // A null URL, or one already holding "suid=", is returned untouched, including any isapp
        // flag. Otherwise "a?uid=5&isapp=1" becomes "a?suid=5&isapp=1" and then "a?suid=5". At
        // most one isapp form is removed, and "&isapp=1" is checked first.
        try {
            if (url != null && !url.contains("suid=")) {
                if (url.contains("uid=")) {
                    url = url.replaceAll("uid=", "suid=");
                }
                if (url.contains("userid=")) {
                    url = url.replaceAll("userid=", "suid=");
                }
                if (url.contains("&isapp=1")) {
                    url = url.replace("&isapp=1", "");
                } else if (url.contains("?isapp=1")) {
                    url = url.replace("?isapp=1", "");
                }
            }
        } catch (Exception e) {
        }
        return url;
    }
}
