/*
 * Drives the wallet end to end against the ApiServer started in setUp: the balance, the
 * trade-record list, then a withdrawal through its confirm dialog. Each step waits on what the
 * screen shows before going on, and the last checks read the records ApiServer holds for
 * get.member.balance and get.member.tradrecords.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import standin.ApiServer;

/** The wallet from the "me" tab: balance, trade records, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void balanceRecordsAndWithdrawal() throws Exception {
        MyWalletActivity wallet = UserCentre.open(UserCentre.meTab(14), R.id.myQianbao, MyWalletActivity.class);
        TextView money = wallet.findViewById(R.id.money);
        // The balance must show exactly ￥128.50, currency sign and two decimals included.
        TestSupport.idleUntil(() -> "￥128.50".equals(money.getText().toString()));

        PaymentDetailsActivity details = UserCentre.open(wallet, R.id.other, PaymentDetailsActivity.class);
        View list = details.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> UserCentre.texts(list).contains("+120.00"));
        // With a +120.00 row listed, the no_data view must be GONE, so a placeholder shown beside
        // real rows fails here.
        assertEquals(View.GONE, details.findViewById(R.id.no_data).getVisibility());

        TextView withdraw = wallet.findViewById(R.id.tixian);
        withdraw.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The changed button text is what signals that the request has been handled; only after it
        // do the disabled state, closed dialog and toast get checked.
        TestSupport.idleUntil(() -> "已提交".equals(withdraw.getText().toString()));
        assertFalse(withdraw.isEnabled());
        assertFalse(wallet.dialog.isShowing());
        assertEquals("提现申请已提交，客服将尽快与您联系", ShadowToast.getTextOfLatestToast());
        JSONObject balance = ApiServer.records("get.member.balance").get(0);
        // The whole balance is withdrawn: 128.50 - 128.50 leaves account 0.00, and the first trade
        // record carries -128.50.
        assertEquals("0.00", balance.getString("account"));
        assertEquals("-128.50", ApiServer.records("get.member.tradrecords").get(0).getString("reward"));
    }
}
