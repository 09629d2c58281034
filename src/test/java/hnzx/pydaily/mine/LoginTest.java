/*
 * Drives LoginActivity through Robolectric against the API server that setUp starts before each
 * test. One test covers a phone-and-password login that leaves App logged in and a push-device
 * record for the user. One covers the refusals for an empty password, a wrong password and the
 * weixin button. One covers an account whose login leads to UpdateTelActivity, where a phone must
 * be bound before the session starts. loginScreen and logIn are the steps the tests share. Waits
 * go through TestSupport.idleUntil, because the server's replies arrive asynchronously.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.network.GetData;
import standin.ApiServer;

/** Login with phone and password, its refusals, and an account without a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // The accounts used below are answered by the API server this starts: user 1 by phone and
        // password, and user 31 by a name without a phone.
        TestSupport.startApi();
    }

    /**
     * Opens the login screen the way a guest does: with nobody logged in, the me tab's user row
     * starts LoginActivity.
     */
    static LoginActivity loginScreen() throws InterruptedException {
        return MineTabTest.tapOpens(MineTabTest.meTab(), R.id.login, LoginActivity.class);
    }

    /**
     * Fills both fields and taps login, then returns at once without waiting; callers wait for the
     * reply themselves, except where the refusal toast shows right away.
     */
    static void logIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.phoneNum)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void memberLogsInAndRegistersForPush() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800000000", "123456");
        // The login reply is asynchronous, so the assertions below only hold once App reports a
        // logged-in user.
        TestSupport.idleUntil(() -> App.getInstance().isLogin());

        assertEquals(1, App.getInstance().getLoginUser().userid);
        assertEquals("示例用户", App.getInstance().getLoginUser().Locke);
        assertTrue(login.isFinishing());
        // The wait below re-checks this same list, so it passes once the push registration that
        // follows the login is recorded; uid "1" ties it to user 1.
        List<JSONObject> devices = ApiServer.records(GetData.SetMobilePushuser);
        TestSupport.idleUntil(() -> !devices.isEmpty());
        assertEquals("1", devices.get(0).getString("uid"));
    }

    @Test
    public void emptyFieldsWrongPasswordAndThirdPartyAreRefused() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800000000", "");
        // An empty password is refused without waiting on any reply, so the toast can be read
        // straight after the tap.
        assertEquals("请确认登录信息", ShadowToast.getTextOfLatestToast());

        logIn(login, "13800000000", "000000");
        // A wrong password needs the server's answer, so the test waits on the toast text, and the
        // session must stay logged out.
        TestSupport.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.getInstance().isLogin());

        // In this environment the third-party authorisation fails at once with a toast, and the
        // login screen stays open.
        login.findViewById(R.id.weixin).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(App.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountWithoutPhoneBindsOneThenIsLoggedIn() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "laoyonghu", "654321");
        // This account has no phone, so the login opens UpdateTelActivity instead of logging in,
        // and App stays logged out until a phone is bound.
        UpdateTelActivity bind = TestSupport.started(login, UpdateTelActivity.class);
        assertFalse(App.getInstance().isLogin());

        ((EditText) bind.findViewById(R.id.phoneNum)).setText("13911112222");
        bind.findViewById(R.id.sendCode).performClick();
        TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.code)).setText("1");
        bind.findViewById(R.id.confirm).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.code)).setText(MineTabTest.codeSentTo("13911112222"));
        bind.findViewById(R.id.confirm).performClick();
        TestSupport.idleUntil(() -> App.getInstance().isLogin());

        // User 31 is the account behind the name used above; both the session and the server's
        // member record must now carry the new phone.
        assertEquals(31, App.getInstance().getLoginUser().userid);
        assertEquals("13911112222", App.getInstance().getLoginUser().usermobile);
        assertEquals("13911112222", TestSupport.member(31).getString("usermobile"));
        // The bind screen finishes on a later main-looper pass, so the looper is drained before
        // that is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bind.isFinishing());
    }
}
