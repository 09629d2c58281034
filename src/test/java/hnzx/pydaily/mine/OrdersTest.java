/*
 * Tests the order screens that user 14 opens from the me tab. The order menu sends group buys to
 * RecommendOrderListActivity and shop orders to OnlineshopOrderActivity, whose pager holds an
 * OrderListFragment per state. For states 1 to 4 the test finds one order row and taps its
 * buttons. It checks the screen each button opens, the toast each confirmed action gives and the
 * order's statusid in the server records. The private helpers find rows by order number, answer
 * confirmation dialogs and read orders back. A second test checks that the tabs still serve their
 * states after the activity is recreated.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.mall.ActivityCheckLogistics;
import hnzx.pydaily.mall.ActivityOrderDetails;
import hnzx.pydaily.mall.ActivityOrderFinish;
import hnzx.pydaily.mall.ActivityPayOrder;
import hnzx.pydaily.mall.ActivityRefundReason;
import hnzx.pydaily.square.RecommendOrderListActivity;
import standin.ApiServer;

/** The orders from the "me" tab: shop orders by state with their row actions; the group-buy row. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void shopOrdersByStateWithRowActions() throws Exception {
        OrderListActivity menu = UserCentre.open(UserCentre.meTab(14), R.id.myOrder, OrderListActivity.class);
        menu.findViewById(R.id.tuangou).performClick();
        UserCentre.assertStarted(menu, RecommendOrderListActivity.class);
        OnlineshopOrderActivity shop = UserCentre.open(menu, R.id.shopping, OnlineshopOrderActivity.class);

        // Pager item 1 holds SO14001: order2 starts payment with the order passed as a
        // serializable extra, and order1 cancels after a confirmation.
        View unpaid = tab(shop, 1, "SO14001");
        click(unpaid, R.id.orderListLayout);
        UserCentre.assertStarted(shop, ActivityOrderDetails.class);
        click(unpaid, R.id.order2);
        assertNotNull(UserCentre.assertStarted(shop, ActivityPayOrder.class).getSerializableExtra("OrderMessage"));
        confirm(unpaid, R.id.order1, "订单已取消");
        // Cancelling changes the row in place to the closed state and sets statusid to -1 in the
        // server records.
        assertEquals("交易关闭", ((TextView) unpaid.findViewById(R.id.orderState)).getText().toString());
        assertEquals(-1, order("SO14001").getIntValue("statusid"));

        click(tab(shop, 2, "SO14002"), R.id.order2);
        UserCentre.assertStarted(shop, ActivityRefundReason.class);

        View shipped = tab(shop, 3, "SO14003");
        click(shipped, R.id.order1);
        UserCentre.assertStarted(shop, ActivityCheckLogistics.class);
        // Confirming receipt opens the finish screen and moves the order to statusid 4.
        confirm(shipped, R.id.order2, "已确认收货");
        UserCentre.assertStarted(shop, ActivityOrderFinish.class);
        assertEquals(4, order("SO14003").getIntValue("statusid"));
        // A fresh details screen is built after the status change, so it loads the updated
        // SO14003, and qianshouTip must be hidden.
        ActivityOrderDetails details = Robolectric.buildActivity(ActivityOrderDetails.class, new Intent().putExtra("orderId", "SO14003")).setup().get();
        TestSupport.waitFor(() -> UserCentre.texts(details.findViewById(R.id.orderMsg)).contains("订单编号：SO14003"));
        assertEquals(View.GONE, details.findViewById(R.id.qianshouTip).getVisibility());

        View received = tab(shop, 4, "SO14004");
        // The list is kept before deleting because the row itself leaves it; the list is then
        // checked for the order number.
        View list = (View) received.getParent();
        confirm(received, R.id.order1, "订单已删除");
        TestSupport.idleUntil(() -> !UserCentre.texts(list).contains("SO14004"));
        // Deleting removes the order from the server records, so the lookup returns null.
        assertEquals(null, order("SO14004"));
    }

    @Test
    public void orderTabsKeepTheirStatesWhenTheScreenIsRecreated() throws Exception {
        TestSupport.logIn(14);
        ActivityController<OnlineshopOrderActivity> shop = Robolectric.buildActivity(OnlineshopOrderActivity.class).setup();
        // recreate() rebuilds the activity and its fragments; the state-1 tab must still find
        // SO14001, so the recreated fragments need their orderstate.
        shop.recreate();
        tab(shop.get(), 1, "SO14001");
    }

    /** Shows the tab of an order state and returns the row of the order. */
    private static View tab(OnlineshopOrderActivity shop, int state, String ordersid) throws InterruptedException {
        ((ViewPager) shop.findViewById(R.id.viewPager)).setCurrentItem(state);
        // A one-element array lets the lambda keep the row it found; the wait repeats until the
        // page's fragment exists and its list shows the order.
        View[] row = new View[1];
        TestSupport.idleUntil(() -> (row[0] = row(shop, String.valueOf(state), ordersid)) != null);
        return row[0];
    }

    private static View row(OnlineshopOrderActivity shop, String state, String ordersid) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            // The fragment for this state is picked by orderstate, and one whose view isn't
            // created yet is skipped.
            if (f instanceof OrderListFragment && ((OrderListFragment) f).orderstate.equals(state) && f.getView() != null) {
                // Looks for the row whose text has the order-number label, the id and a line
                // break.
                return UserCentre.row(f.getView().findViewById(R.id.recyclerview), "订单号：" + ordersid + "\n");
            }
        }
        // null until a matching fragment has its view, which tab's wait turns into a retry.
        return null;
    }

    private static void click(View row, int button) {
        row.findViewById(button).performClick();
    }

    /** Taps a row button that asks first, confirms, and waits for the shop's answer. */
    private static void confirm(View row, int button, String answer) throws InterruptedException {
        click(row, button);
        // The button opens a confirmation dialog first; its sure button sends the request, whose
        // answer arrives as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestSupport.idleUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject order(String ordersid) {
        // Reads the shop server's order-list records; the result is null once an order has been
        // deleted.
        for (JSONObject order : ApiServer.records(ApiServer.SHOP, "get.onlineshop.myorderlist")) {
            if (order.getString("ordersid").equals(ordersid)) {
                return order;
            }
        }
        return null;
    }
}
