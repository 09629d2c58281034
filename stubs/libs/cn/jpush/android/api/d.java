// Stand-in for the JPush client's intent names (cn.jpush.android.api.d): the broadcast actions and extras
// its push receiver compares. The push service itself is not here, so nothing sends them.
package cn.jpush.android.api;

public class d {
    /** The device was registered. */
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    /** A custom message arrived (the receiver shows it as a notification). */
    public static final String e_3 = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification was shown. */
    public static final String f_3 = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user opened a notification (the receiver opens its article). */
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The connection to the push service changed. */
    public static final String L = "cn.jpush.android.intent.CONNECTION";
    /** A rich push page called back. */
    public static final String a = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    /** Extra: the custom message's text. */
    public static final String u = "cn.jpush.android.MESSAGE";
    /** Extra: the notification's title. */
    public static final String t = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    /** Extra: the JSON the sender attached. */
    public static final String A = "cn.jpush.android.EXTRA";
}
