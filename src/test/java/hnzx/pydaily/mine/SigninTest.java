/*
 * Tests the daily sign-in screen for two members and counts the server's set.member.signrecord
 * entries. Member 14 earns personal coins, shown after "当前金币", while member 15 earns home gold,
 * shown after "家庭金币". Repeat taps are refused without adding a record, and the signed state
 * belongs to each member, so a second member on the same device can still sign.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import standin.ApiServer;

/** The daily sign-in, from the "me" tab's sign-in row. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void signInAddsTheDayCoinsOnce() throws Exception {
        SigninActivity signin = UserCentre.open(UserCentre.meTab(14), R.id.qiandao, SigninActivity.class);
        TextView coin = signin.findViewById(R.id.coin);
        TextView sign = signin.findViewById(R.id.sign);
        // Waits for the balance to load; member 14 starts with 500 coins.
        TestSupport.idleUntil(() -> "当前金币:500".equals(coin.getText().toString()));

        sign.performClick();
        TestSupport.idleUntil(() -> "已经签到".equals(sign.getText().toString()));
        // One sign-in adds 5 coins, 500 to 505. The new total shows on the screen, on the
        // logged-in user and on the server record.
        assertEquals("当前金币:505", coin.getText().toString());
        assertEquals(505, App.getInstance().getLoginUser().priceNum);
        assertEquals(505, TestSupport.member(14).getIntValue("priceNum"));

        sign.performClick();
        assertEquals("您已签到，请明天再来~", ShadowToast.getTextOfLatestToast());
        // The refused second tap adds no record, so the count stays at one.
        assertEquals(1, ApiServer.records("set.member.signrecord").size());

        // another member on the same device has not signed today
        TestSupport.logIn(15);
        SigninActivity other = Robolectric.buildActivity(SigninActivity.class).setup().get();
        TextView otherSign = other.findViewById(R.id.sign);
        TextView otherCoin = other.findViewById(R.id.coin);
        // Member 15's screen does not carry over member 14's signed state.
        assertNotEquals("今日已签到", otherSign.getText().toString());
        otherSign.performClick();
        // Member 15's sign-in raises the home gold shown to 805.
        TestSupport.idleUntil(() -> "家庭金币:805".equals(otherCoin.getText().toString()));
        assertEquals("已经签到", otherSign.getText().toString());
        // The second member's sign-in is the second record.
        assertEquals(2, ApiServer.records("set.member.signrecord").size());
    }

    @Test
    public void homeMemberGainsHomeGoldAndANewVisitIsRefusedHere() throws Exception {
        TestSupport.logIn(15);
        SigninActivity first = Robolectric.buildActivity(SigninActivity.class).setup().get();
        TextView coin = first.findViewById(R.id.coin);
        first.findViewById(R.id.sign).performClick();
        TestSupport.idleUntil(() -> coin.getText().toString().equals("家庭金币:805"));
        // HomeGold reaches 805 while priceNum stays at 50, so this member's sign-in adds to home
        // gold only.
        assertEquals(805, App.getInstance().getLoginUser().HomeGold);
        assertEquals(50, App.getInstance().getLoginUser().priceNum);

        SigninActivity again = Robolectric.buildActivity(SigninActivity.class).setup().get();
        TextView sign = again.findViewById(R.id.sign);
        // A screen built after signing shows "今日已签到" at once, so the signed state outlives the
        // first screen.
        assertEquals("今日已签到", sign.getText().toString());
        sign.performClick();
        assertEquals("您已签到，请明天再来~", ShadowToast.getTextOfLatestToast());
    }
}
