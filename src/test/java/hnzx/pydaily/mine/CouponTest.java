/*
 * Drives the wallet's coupon and red packet screens and the merchant coupon check under
 * Robolectric. Member 14 redeems a code through the add dialog, which is checked in the coupon
 * records ApiServer keeps, and the shared rule screen is opened from both lists. A merchant SN
 * check must pass once and fail the second time.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import standin.ApiServer;

/** Coupons and red packets from the wallet; the merchant's coupon check from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void couponsRedeemACodeAndRedPackets() throws Exception {
        MyWalletActivity wallet = UserCentre.open(UserCentre.meTab(14), R.id.myQianbao, MyWalletActivity.class);
        CouponActivity coupons = UserCentre.open(wallet, R.id.coupon, CouponActivity.class);
        View list = coupons.findViewById(R.id.recyclerview);
        // Both coupon codes must show before the add dialog is opened, since the list loads
        // asynchronously.
        TestSupport.idleUntil(() -> UserCentre.texts(list).contains("优惠码：YH1401") && UserCentre.texts(list).contains("优惠码：YH1302"));

        coupons.findViewById(R.id.addCoupon).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.code)).setText("DUANWU15");
        add.findViewById(R.id.sure).performClick();
        // The dialog closes only when the redeem ends, so the success toast is read after it is
        // gone.
        TestSupport.idleUntil(() -> !add.isShowing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        boolean redeemed = false;
        // The OR over all stored coupons makes any single entry of member 14 with the code enough,
        // wherever it sits in the list.
        for (JSONObject coupon : ApiServer.records(ApiServer.SHOP, "get.onlineshop.mycoupon")) {
            redeemed |= coupon.getIntValue("userid") == 14 && "DUANWU15".equals(coupon.getString("couponcode"));
        }
        assertTrue(redeemed);
        RedPacketRuleActivity couponRule = UserCentre.open(coupons, R.id.other, RedPacketRuleActivity.class);
        TextView couponInfo = couponRule.findViewById(R.id.instructions);
        TestSupport.idleUntil(() -> couponInfo.getText().toString().startsWith("优惠券满足使用门槛"));

        // The wallet is still alive under the coupon screens, so the red packets are opened from
        // it directly.
        RedPacketActivity packets = UserCentre.open(wallet, R.id.redpacket, RedPacketActivity.class);
        View packetList = packets.findViewById(R.id.recyclerview);

        // The amounts carry a trailing newline, and the match includes it.
        TestSupport.idleUntil(() -> UserCentre.texts(packetList).contains("¥8\n") && UserCentre.texts(packetList).contains("¥3.5\n"));
        RedPacketRuleActivity packetRule = UserCentre.open(packets, R.id.other, RedPacketRuleActivity.class);
        // The same rule screen class, opened from the red packets, shows the packet title and
        // instructions instead of the coupon ones.
        assertEquals("红包使用说明", ((TextView) packetRule.findViewById(R.id.topTitle)).getText().toString());
        TextView packetInfo = packetRule.findViewById(R.id.instructions);
        TestSupport.idleUntil(() -> packetInfo.getText().toString().startsWith("红包可在下单时抵扣"));
    }

    @Test
    public void merchantChecksACouponOnce() throws Exception {
        MainActivity main = UserCentre.meTab(14);
        // The coupon-check row becomes visible asynchronously, so the test waits before tapping
        // it.
        TestSupport.idleUntil(() -> main.findViewById(R.id.xiaofeiquan).getVisibility() == View.VISIBLE);
        BusinessCouponActivity check = UserCentre.open(main, R.id.xiaofeiquan, BusinessCouponActivity.class);
        check.findViewById(R.id.sure).performClick();
        // With an empty SN the check stops at a toast.
        assertEquals("请输入SN码", ShadowToast.getTextOfLatestToast());

        ((EditText) check.findViewById(R.id.snCoupon)).setText("SN20240001");
        CheckCouponActivity passed = UserCentre.open(check, R.id.sure, CheckCouponActivity.class);
        assertEquals(View.VISIBLE, passed.findViewById(R.id.successLayout).getVisibility());

        // Checking the same SN again opens the fail layout with the already-used message, so a
        // code passes only once.
        CheckCouponActivity refused = UserCentre.open(check, R.id.sure, CheckCouponActivity.class);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.failLayout).getVisibility());
        assertEquals("该消费券已使用", ((TextView) refused.findViewById(R.id.failMessage)).getText().toString());
    }
}
