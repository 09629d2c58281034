/*
 * Tests the me tab of MainActivity for a logged-in member and for a guest, and holds static
 * helpers that the package's other tests call. meTab builds MainActivity, opens the tab and waits
 * for its first replies. tapOpens taps a view and returns the activity it starts. codeSentTo reads
 * back the SMS code the API server recorded for a number. A member sees name, level, the message
 * mark and a contact phone that dials, and each member row opens its own screen. A guest sees the
 * login prompt, and every member row leads to LoginActivity.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.CallPhoneDialog;
import hnzx.pydaily.network.GetData;
import standin.ApiServer;

/** The "me" tab of MainActivity. Also holds the helpers the other user-centre tests share. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /** MainActivity with the "me" tab tapped and its first replies in. */
    static MainActivity meTab() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mime).performClick();
        // Drains the main looper so the tab switch and the work it posts run before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // The contact phone is filled from a server reply, so non-empty text marks that the tab's
        // first replies have arrived.
        TestSupport.idleUntil(() -> !((TextView) main.findViewById(R.id.phone)).getText().toString().isEmpty());
        // Clearing these makes getNextStartedActivity in the tests return only the screens their
        // own taps open.
        shadowOf(main).clearNextStartedActivities(); // MainActivity's permission request
        return main;
    }

    /** Taps a view and returns the screen it starts, built and shown. */
    static <T extends Activity> T tapOpens(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        // Used by the login, profile and phone-change tests to step from one screen to the next.
        return TestSupport.next(from, expected);
    }

    /** The SMS code the stand-in sent to a mobile (what the person reads on the phone). */
    static String codeSentTo(String mobile) {
        // Scans the recorded SMS sends in list order and returns the code of the first one sent to
        // this mobile; a number that got several codes yields the first match.
        for (JSONObject sent : ApiServer.records(GetData.SmsSendcode)) {
            if (mobile.equals(sent.getString("mobile"))) {
                return sent.getString("code");
            }
        }
        // Thrown as an AssertionError so a missing SMS fails the test with the number in the
        // message.
        throw new AssertionError("no code sent to " + mobile);
    }

    @Test
    public void memberSeesNameLevelMessageDotAndCallsUs() throws Exception {
        TestSupport.logIn(1);
        MainActivity main = meTab();
        // The message item is checked only after a later reply, so the test waits for it before
        // the other checks.
        TestSupport.idleUntil(() -> ((CheckedTextView) main.findViewById(R.id.message)).isChecked());

        assertEquals("示例用户", ((TextView) main.findViewById(R.id.user)).getText().toString());
        assertEquals("Lv1", ((TextView) main.findViewById(R.id.level)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.level).getVisibility());
        assertEquals("0371-65550000", ((TextView) main.findViewById(R.id.phone)).getText().toString());

        main.findViewById(R.id.lianxi).performClick();
        CallPhoneDialog dialog = (CallPhoneDialog) ShadowDialog.getLatestDialog();
        assertEquals("0371-65550000", ((TextView) dialog.findViewById(R.id.tel)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI drops the hyphen, so "0371-65550000" becomes "tel:037165550000".
        assertEquals("tel:037165550000", dial.getDataString());

        // rows and screens are parallel arrays: row i must open screens[i], so both keep the same
        // order and length when a row is added.
        int[] rows = {R.id.login, R.id.message, R.id.qiandao, R.id.collect, R.id.coin, R.id.myQianbao, R.id.myOrder, R.id.myDynamic};
        Class<?>[] screens = {UserActivity.class, MessageNoticeActivity.class, SigninActivity.class, CollectActivity.class,
                CoinActivity.class, MyWalletActivity.class, OrderListActivity.class, ActivityUserDynamic.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Each click's intent is consumed here, so the next pass reads only the intent its own
            // click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void guestIsSentToLoginFromEveryMemberRow() throws Exception {
        // No TestSupport.logIn call, so the tab shows the guest state.
        MainActivity main = meTab();
        assertEquals("立即登录", ((TextView) main.findViewById(R.id.user)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.level).getVisibility());

        // family is only in the guest list; for a guest it too leads to login.
        for (int row : new int[]{R.id.login, R.id.message, R.id.qiandao, R.id.collect, R.id.coin, R.id.myQianbao,
                R.id.myOrder, R.id.myDynamic, R.id.family}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.setting).performClick();
        // Settings is the one row here that opens its own screen without a login.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("SettingActivity"));
    }
}
