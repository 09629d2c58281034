/*
 * Robolectric tests of the mall's coupon and red-packet screens, run with the user that
 * MallUi.login signs in. Each test starts a screen, waits with waitFor for its data, taps it, and
 * checks toasts, enabled states, the dialog and the ApiServer records found by
 * MallOrderTest.record.
 */
package hnzx.pydaily.mall;

import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.mall.MallUi.rowWith;
import static hnzx.pydaily.mall.MallUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;

/** Get coupons, grab a red packet. */
@RunWith(RobolectricTestRunner.class)
public class MallCouponTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        MallUi.login();
    }

    /** Coupons held or used up can't be tapped; getting one adds it to the user's coupons and greys it. */
    @Test
    public void getCoupon() throws Exception {
        ActivityGetCoupon screen = Robolectric.buildActivity(ActivityGetCoupon.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // The count is three coupons plus two further adapter rows. Two coupons are already held
        // or used up, so their backgrounds are disabled and only the third can be tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 3 + 2);
        assertFalse(rowWith(list, "全场通用").findViewById(R.id.bg).isEnabled());
        assertFalse(rowWith(list, "数码家居").findViewById(R.id.bg).isEnabled());
        rowWith(list, "土特产").findViewById(R.id.bg).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !rowWith(list, "土特产").findViewById(R.id.bg).isEnabled());
        // Getting the coupon adds a mycoupon record with couponid 2 for the signed-in user, id 1.
        assertEquals(1, MallOrderTest.record("get.onlineshop.mycoupon", "couponid", 2).getIntValue("userid"));
    }

    /** A red packet opens once a user: its amount shows in the dialog, a second try is refused. */
    @Test
    public void grabRedPacketOnce() throws Exception {
        ActivityGrabRedPacket screen = Robolectric.buildActivity(ActivityGrabRedPacket.class).setup().get();
        // The open button stays disabled until the red packet's data has loaded.
        waitFor(() -> screen.findViewById(R.id.open).isEnabled());
        assertEquals("端午抢红包", ((TextView) screen.findViewById(R.id.redTitle)).getText().toString());
        screen.findViewById(R.id.open).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("￥8.00", ((TextView) packet.findViewById(R.id.textView1)).getText().toString());
        assertEquals("8", MallOrderTest.record("get.onlineshop.myredpacket", "rpid", 2).getString("redpacketprice"));
        // A second tap is refused with a toast. The dialog from the first tap stays in place and
        // still shows the validity date.
        screen.findViewById(R.id.open).performClick();
        waitFor(() -> "您已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(packet.getWindow().getDecorView(), "有效期:2030-06-30") != null);
    }
}
