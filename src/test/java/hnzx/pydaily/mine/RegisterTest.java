/*
 * Tests account creation and password reset from the login screen, against the API started in
 * setUp. fill and sendCode type into the form and wait for the toast that answers a code request.
 * MineTabTest.codeSentTo reads the code the server issued for a phone, so the tests type the real
 * code rather than a fixed value. Each flow checks the refusals shown as toasts and the results
 * stored on the server through TestSupport.member.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;

/** Register with an SMS code (and its checks) and forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /**
     * Sets all three fields in one call. The code is passed as empty while no code has been
     * requested yet.
     */
    private static void fill(RegisterActivity register, String phone, String code, String pwd) {
        ((EditText) register.findViewById(R.id.phoneNum)).setText(phone);
        ((EditText) register.findViewById(R.id.code)).setText(code);
        ((EditText) register.findViewById(R.id.pwd)).setText(pwd);
    }

    /**
     * Waits instead of asserting at once, because the toast only appears after the request is
     * answered. The expected text tells a sent code from a refused one.
     */
    private static void sendCode(android.app.Activity screen, String toast) throws InterruptedException {
        screen.findViewById(R.id.sendCode).performClick();
        TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newUserRegistersWithTheSentCodeAndIsLoggedIn() throws Exception {
        RegisterActivity register = MineTabTest.tapOpens(LoginTest.loginScreen(), R.id.register, RegisterActivity.class);
        fill(register, "13700001111", "", "pass01");
        sendCode(register, "验证码已发送");
        // The send button is disabled once a code has been sent.
        assertFalse(register.findViewById(R.id.sendCode).isEnabled());

        ((EditText) register.findViewById(R.id.code)).setText(MineTabTest.codeSentTo("13700001111"));
        register.findViewById(R.id.register).performClick();
        // Registering logs the new member in. Waiting on isLogin covers the reply arriving later.
        TestSupport.idleUntil(() -> App.getInstance().isLogin());

        assertEquals("13700001111", App.getInstance().getLoginUser().usermobile);
        // The server's member record holds the password typed at registration.
        assertEquals("pass01", TestSupport.member(App.getInstance().getLoginUser().userid).getString("password"));
        // the password is not kept on the device
        assertFalse(register.getSharedPreferences("share_data", 0).getAll().containsValue("pass01"));
        // Idling lets the pending finish run, so isFinishing becomes true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
    }

    @Test
    public void badPhoneEmptyFieldsWrongCodeAndTakenPhoneAreRefused() throws Exception {
        RegisterActivity register = MineTabTest.tapOpens(LoginTest.loginScreen(), R.id.register, RegisterActivity.class);
        // "1370000" has only seven digits, so the phone check refuses it before any request, and
        // the toast is asserted without waiting. With the code still empty, the register tap is
        // refused for missing fields.
        fill(register, "1370000", "", "pass01");
        register.findViewById(R.id.sendCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.register).performClick();
        assertEquals("请完善注册信息", ShadowToast.getTextOfLatestToast());

        // 13800000000 belongs to member 1, who logs in with it in the reset test below, and the
        // server refuses to send a code to it. A taken phone therefore cannot register.
        fill(register, "13800000000", "", "pass01");
        sendCode(register, "获取验证码失败");

        fill(register, "13700002222", "", "pass01");
        sendCode(register, "验证码已发送");
        String code = MineTabTest.codeSentTo("13700002222");
        ((EditText) register.findViewById(R.id.code)).setText(code.equals("111111") ? "222222" : "111111");
        register.findViewById(R.id.register).performClick();
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the user stays logged out and the form stays open.
        assertFalse(App.getInstance().isLogin());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCodeThenLogsIn() throws Exception {
        LoginActivity login = LoginTest.loginScreen();
        ForgetPasswordActivity forget = MineTabTest.tapOpens(login, R.id.forget, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.phone)).setText("13800000000");
        sendCode(forget, "验证码已发送");
        ((EditText) forget.findViewById(R.id.code)).setText("1");
        forget.findViewById(R.id.next).performClick();
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.code)).setText(MineTabTest.codeSentTo("13800000000"));
        // With the real sent code, tapping next starts ResetPwdActivity.
        ResetPwdActivity reset = MineTabTest.tapOpens(forget, R.id.next, ResetPwdActivity.class);

        ((EditText) reset.findViewById(R.id.password)).setText("newpw1");
        ((EditText) reset.findViewById(R.id.passwordTwo)).setText("newpw2");
        reset.findViewById(R.id.sure).performClick();
        // Mismatched passwords are refused with a toast before any request is made.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.passwordTwo)).setText("newpw1");
        reset.findViewById(R.id.sure).performClick();
        // Success shows a dialog fragment tagged "a". Waiting for it means the reset request has
        // been answered, so the server record can be checked.
        TestSupport.idleUntil(() -> reset.getSupportFragmentManager().findFragmentByTag("a") != null);
        assertEquals("newpw1", TestSupport.member(1).getString("password"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the dialog's countdown
        // Once the countdown has run, the reset screen starts LoginActivity.
        LoginActivity again = TestSupport.next(reset, LoginActivity.class);

        // Logging in with the new password shows the server replaced the old one.
        LoginTest.logIn(again, "13800000000", "newpw1");
        TestSupport.idleUntil(() -> App.getInstance().isLogin());
    }
}
