/*
 * Receives broadcasts and, depending on the action, either posts a status-bar notification through
 * notice or opens an article in MainActivity through HBPush. A notice's tap fires an
 * ACTION_SHOW_MSG broadcast carrying the raw message and the extra string, and onReceive hands
 * that broadcast to HBPush. The static FLAG_NOTICE_ID counter is shared by all receiver instances
 * and gives each notification a distinct number.
 */
package hnzx.pydaily.jpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.d;

import hnzx.pydaily.App;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Public and non-final. Its notice is posted with a null extra string, so tapping it reaches
	 * HBPush with a null value and opens nothing.
	 */
	public static String OFFLINE_OK_MSG = "hnzx.pydaily.downok";//离线包下载成功通知
	private String ACTION_SHOW_MSG = "hnzx.pydaily.push";
	// Static: the system makes a new receiver for each broadcast, and each notice needs its own id.
	static int FLAG_NOTICE_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (d.b.equals(intent.getAction())) {

		} else if (d.e_3.equals(intent.getAction())) {

			notice(bundle.getString(d.u), context, bundle.getString(d.A));
		} else if (d.f_3.equals(intent.getAction())) {

		} else if (d.g.equals(intent.getAction())) {

			HBPush(bundle.getString(d.t), context, intent.getStringExtra(d.A));
		} else if (ACTION_SHOW_MSG.equals(intent.getAction())) {

			HBPush(intent.getStringExtra("msg"), context, intent.getStringExtra(d.A));
		} else if (OFFLINE_OK_MSG.equals(intent.getAction())) {

			notice(intent.getStringExtra("msg"), context, null);
		} else if (d.L.equals(intent.getAction())) {

		} else if (d.a.equals(intent.getAction())) {

		} else {

		}
	}

	/**
	 * 弹出通知栏信息
	 *
	 * @param title
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void notice(String title, Context context, String value) {
		// A null title posts nothing and leaves the counter unchanged.
		if (title != null) {

			// The text below keeps what follows the second "|". For "a|b|hi" the searches find 1
			// and 3, giving "hi". With fewer than two bars the second search yields -1, so
			// substring(0) shows the whole title.
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// 显示第二个 "|" 之后的内容
			String text = title.substring(title.indexOf("|", ((title.indexOf("|") + 1)))+1);

			long when = System.currentTimeMillis();
			Notification.Builder mBuilder = new Notification.Builder(context);
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			mBuilder.setContentTitle(text);
			mBuilder.setContentText(text);
			mBuilder.setWhen(when);
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mBuilder.setAutoCancel(true);
			Intent intent = new Intent(ACTION_SHOW_MSG);
			intent.putExtra("msg", title);
			// The message's extra JSON (type, newsid) goes with it, for HBPush to open the article.
			intent.putExtra(d.A, value);
			// The request code changes per notice because PendingIntents whose intents differ only
			// in extras would otherwise be matched as one. FLAG_ONE_SHOT lets it fire once.
			PendingIntent p = PendingIntent.getBroadcast(context, FLAG_NOTICE_ID, intent, PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentIntent(p);
			Notification notification = mBuilder.build();
			nm.notify(FLAG_NOTICE_ID, notification);
			// Incremented after use so the next notice gets a new id. Being static, it starts
			// again at 1 in a new process.
			FLAG_NOTICE_ID++;
		}
	}

	/**
	 * Needs both strings non-null, and "type" and "newsid" must be ints in the JSON. For example,
	 * {"type":2,"newsid":15} starts MainActivity with those values, while bad JSON or a missing
	 * key sets newsid to 0 and nothing opens.
	 */
	void HBPush(String title, Context context, String value) {
		App.getInstance().Log.d(title);
		App.getInstance().Log.d(value);
		if (title != null && value != null) {
			int newsid,type;
			try {
				JSONObject object=new JSONObject(value);
				type=object.getInt("type");
				newsid=object.getInt("newsid");
			} catch (JSONException e) {
				newsid=type=0;
			}
			if(newsid!=0){
				Intent it = new Intent(context, MainActivity.class);
				it.putExtra("type",type);
				it.putExtra("newsid",newsid);
				// Required because a receiver's Context is not an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		}


	}


}
