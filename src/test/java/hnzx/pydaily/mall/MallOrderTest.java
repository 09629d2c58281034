/*
 * Robolectric tests of the mall order flow. They submit an order from goods details through the
 * real-name, address, coupon, red-packet and coin steps, pay it by Alipay or WeChat, and open the
 * details, logistics, refund and order-finished screens. A screen started for a result is built
 * from the recorded Intent, and returnTo hands its result back; next and started from TestSupport
 * fetch the screen an activity opened. Checks read both the views and the ApiServer SHOP records
 * found by record. setUp restarts the API and signs in before each test.
 */
package hnzx.pydaily.mall;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.started;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.mall.MallUi.rowWith;
import static hnzx.pydaily.mall.MallUi.text;
import static hnzx.pydaily.mall.MallUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.b_2;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.wxapi.WXPayEntryActivity;
import standin.ApiServer;

/** Submit an order, pay it, order details, logistics, refund, order finished. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        MallUi.login();
    }

    /** Buy → address picked and edited, real-name check, coupon, red packet and coins → pay. */
    @Test
    public void submitOrderWithAddressRealNameCouponRedPacketAndCoins() throws Exception {
        GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("goodsid", 3)).setup().get();
        // Waiting for stock 20 makes sure the goods details have loaded before buy is tapped.
        waitFor(() -> "库存：20".equals(((TextView) detail.findViewById(R.id.stock)).getText().toString()));
        detail.findViewById(R.id.buy).performClick();
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        waitFor(() -> text(submit, "花园路88号") != null);
        // The first total, 213.00, is shown before any coupon, red packet or coins are applied.
        assertEquals("运费：¥15.00", shown(submit, R.id.freight));
        assertEquals("实付款：¥213.00", shown(submit, R.id.total));
        submit.findViewById(R.id.submit).performClick();
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());

        submit.findViewById(R.id.idLayout).performClick();
        // The id screen is started for a result, so it is built from the recorded Intent. Its
        // result is passed back with returnTo.
        ShadowActivity.IntentForResult idRequest = shadowOf(submit).getNextStartedActivityForResult();
        IDSureActivity id = Robolectric.buildActivity(IDSureActivity.class, idRequest.intent).setup().get();
        ((EditText) id.findViewById(R.id.name)).setText("王小明");
        ((EditText) id.findViewById(R.id.idNumber)).setText("410105199001011233");
        // check must come before sure: realNameCheckRefusesBadInput shows sure is disabled until
        // check is tapped.
        id.findViewById(R.id.check).performClick();
        id.findViewById(R.id.sure).performClick();
        // Waiting for isFinishing makes sure the result is set before returnTo reads it.
        waitFor(id::isFinishing);
        returnTo(submit, idRequest, id);
        assertEquals("王小明", shown(submit, R.id.idText));

        submit.findViewById(R.id.addressLayout).performClick();
        ShadowActivity.IntentForResult addressRequest = shadowOf(submit).getNextStartedActivityForResult();
        // The controller is kept so the list can be paused and resumed after the edit.
        ActivityController<ActivityAddressList> addresses = Robolectric.buildActivity(ActivityAddressList.class, addressRequest.intent).setup();
        RecyclerView rows = (RecyclerView) addresses.get().findViewById(R.id.recyclerview);
        waitFor(() -> texts(rows, R.id.address).size() == 2);
        // The address now on the order is the checked row.
        assertTrue(((CheckedTextView) rowWith(rows, "花园路88号").findViewById(R.id.is_select)).isChecked());
        rowWith(rows, "人民路12号").findViewById(R.id.xiugai).performClick();
        ActivityNewAddressChange edit = next(addresses.get(), ActivityNewAddressChange.class);
        ((EditText) edit.findViewById(R.id.address)).setText("人民路16号");
        text(edit, "保存").performClick();
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The test then waits for the edited address to show in the resumed list.
        addresses.pause().resume();
        waitFor(() -> text(rows, "人民路16号") != null);
        rowWith(rows, "人民路16号").performClick();
        // Tapping the row sets the list's result, which returnTo hands back so the order shows the
        // edited address with its city and district.
        returnTo(submit, addressRequest, addresses.get());
        waitFor(() -> text(submit, "濮阳市 华龙区 人民路16号") != null);

        RecyclerView coupons = (RecyclerView) submit.findViewById(R.id.couponList);
        // Exactly one coupon applies to this order. Choosing it takes 10.00 off, from 213.00 to
        // 203.00.
        waitFor(() -> coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        assertEquals("实付款：¥203.00", shown(submit, R.id.total));
        submit.findViewById(R.id.redpacket).performClick();
        submit.findViewById(R.id.glod).performClick();
        // Using the red packet and the coins together takes a further 6.00 off, down to 197.00.
        assertEquals("实付款：¥197.00", shown(submit, R.id.total));
        submit.findViewById(R.id.submit).performClick();
        ActivityPayOrder pay = started(submit, ActivityPayOrder.class);
        // Submitting starts ActivityPayOrder with the same amount due.
        assertEquals("应支付：￥197.00", shown(pay, R.id.total));

        List<JSONObject> orders = ApiServer.records(ApiServer.SHOP, "get.onlineshop.myorderdetail");
        // The newest myorderdetail record is the order just submitted. statusid 1 is the unpaid
        // state: payOrderFailsUnpaidAndSucceedsPaid sees it stay 1 after a failed payment and
        // become 2 once paid.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(1, order.getIntValue("statusid"));
        assertEquals("河南省 濮阳市 华龙区 人民路16号", order.getString("receiveaddress"));
        // Submitting also sets usestate 2 on the chosen coupon and red packet. It takes one unit
        // off the first sku of goods 3, from 20 to 19.
        assertEquals(2, record("get.onlineshop.mycoupon", "couponcode", "YH8801").getIntValue("usestate"));
        assertEquals(2, record("get.onlineshop.myredpacket", "rpid", 9).getIntValue("usestate"));
        assertEquals(19, record("get.goods.detial", "goodsid", 3).getJSONArray("skus").getJSONObject(0).getIntValue("stock"));
    }

    /** Real-name check: each input check stops the request in order; a number the server can't verify keeps the screen. */
    @Test
    public void realNameCheckRefusesBadInput() throws Exception {
        IDSureActivity id = Robolectric.buildActivity(IDSureActivity.class).setup().get();
        // sure starts disabled; tapping check enables it, and tapping check again disables it, as
        // the end of the test shows.
        assertFalse(id.findViewById(R.id.sure).isEnabled());
        id.findViewById(R.id.check).performClick();
        // Each case fills the name and number, taps sure and expects the toast of the first rule
        // it breaks. The rules are: empty name, a name refused by the name rule, empty number, 17
        // digits, 19 digits, and 18 digits refused by the number rule.
        String[][] cases = {
                {"", "", "姓名不能为空"},
                {"Tom", "", "填写的姓名有误"},
                {"王小明", "", "身份证号不能为空"},
                {"王小明", "41010519900101123", "填写的身份证号过短，请核实"},
                {"王小明", "4101051990010112333", "填写的身份证号过长，请核实"},
                {"王小明", "410105199013011233", "填写的身份证号有误"},
        };
        for (String[] c : cases) {
            ((EditText) id.findViewById(R.id.name)).setText(c[0]);
            ((EditText) id.findViewById(R.id.idNumber)).setText(c[1]);
            id.findViewById(R.id.sure).performClick();
            // The number is used as the assertion message, so a failure shows which case failed.
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) id.findViewById(R.id.idNumber)).setText("410105199001011234");
        id.findViewById(R.id.sure).performClick();
        waitFor(() -> "身份信息核验未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(id.isFinishing());
        id.findViewById(R.id.check).performClick();
        assertFalse(id.findViewById(R.id.sure).isEnabled());
    }

    /** Alipay and WeChat answer unpaid → pay-fail page; Alipay paid → the order is paid and its details open; WeChat paid too. */
    @Test
    public void payOrderFailsUnpaidAndSucceedsPaid() throws Exception {
        ActivityPayOrder pay = Robolectric.buildActivity(ActivityPayOrder.class, payIntent("M1003", 128f)).setup().get();
        // Child 0 of the radio group is the Alipay way, as the paycode check below shows. An
        // unpaid reply opens ActivityPayFail with a toast.
        pay.findViewById(R.id.sure).performClick();
        started(pay, ActivityPayFail.class);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());

        RadioGroup ways = (RadioGroup) pay.findViewById(R.id.rb0).getParent();
        // Child 1 is WeChat. An unpaid reply again opens the fail page, and the order keeps
        // statusid 1.
        ways.getChildAt(1).performClick();
        pay.findViewById(R.id.sure).performClick();
        started(pay, ActivityPayFail.class);
        assertEquals(1, order("M1003").getIntValue("statusid"));

        ways.getChildAt(0).performClick();
        // With b_2.paid set, the next Alipay tap ends in ActivityPaySuccess, and the record shows
        // statusid 2 and paycode Alipay.
        b_2.paid = true;
        pay.findViewById(R.id.sure).performClick();
        ActivityPaySuccess success = started(pay, ActivityPaySuccess.class);
        assertEquals(2, order("M1003").getIntValue("statusid"));
        assertEquals("Alipay", order("M1003").getString("paycode"));
        success.findViewById(R.id.check).performClick();
        ActivityOrderDetails details = next(success, ActivityOrderDetails.class);
        waitFor(() -> text(details, "订单编号：M1003") != null);
        assertNotNull(text(details, "付款时间"));

        // WeChat paid: its callback screen tells the pay screen, which pays the order
        ApiServer.reset();
        // ApiServer.reset above starts the WeChat run from fresh records.
        ActivityPayOrder wechat = Robolectric.buildActivity(ActivityPayOrder.class, payIntent("M1003", 128f)).setup().get();
        ((RadioGroup) wechat.findViewById(R.id.rb0).getParent()).getChildAt(1).performClick();
        WXAPIFactory.paid = true;
        wechat.findViewById(R.id.sure).performClick();
        // WXPayEntryActivity is started first and ActivityPaySuccess after it. The order then
        // records paycode weixinpay.
        started(wechat, WXPayEntryActivity.class);
        started(wechat, ActivityPaySuccess.class);
        assertEquals("weixinpay", order("M1003").getString("paycode"));
    }

    /** Error paths: no order → "支付信息有误~"; a refused reply shows its message and lets the user pay again. */
    @Test
    public void payOrderReportsMissingOrderAndRefusedReply() throws Exception {
        // Built without an OrderMessage extra, the screen answers the tap with only a toast.
        ActivityPayOrder none = Robolectric.buildActivity(ActivityPayOrder.class).setup().get();
        none.findViewById(R.id.sure).performClick();
        assertEquals("支付信息有误~", ShadowToast.getTextOfLatestToast());

        // The server refuses to charge M1002, and its message becomes the toast.
        ActivityPayOrder paid = Robolectric.buildActivity(ActivityPayOrder.class, payIntent("M1002", 99f)).setup().get();
        paid.findViewById(R.id.sure).performClick();
        // The loading view shows between the tap and the reply. After the refusal, sure is
        // clickable again and the loading view is gone, so the user can pay again.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.loadingBtn).getVisibility());
        started(paid, ActivityPayFail.class);
        assertEquals("订单不存在或已支付", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.findViewById(R.id.sure).isClickable());
        assertEquals(View.GONE, paid.findViewById(R.id.loadingBtn).getVisibility());
    }

    /** Details of a paid order (from the pay-success page, and by order id) open its logistics, newest first. */
    @Test
    public void orderDetailsOpenLogistics() throws Exception {
        ActivityPaySuccess success = Robolectric.buildActivity(ActivityPaySuccess.class, new Intent().putExtra("orderId", "M1001")).setup().get();
        // Here the order id reaches the details screen through the pay-success page.
        success.findViewById(R.id.check).performClick();
        ActivityOrderDetails details = next(success, ActivityOrderDetails.class);
        waitFor(() -> text(details, "金水区营业点") != null);
        assertEquals("￥57.80", shown(details, R.id.realPay));
        details.findViewById(R.id.wuliu).performClick();
        ActivityCheckLogistics logistics = next(details, ActivityCheckLogistics.class);
        assertEquals("1件商品", shown(logistics, R.id.num));
        waitFor(() -> text(logistics, "中通快递") != null);
        assertEquals("运单编号：ZT1234567890", shown(logistics, R.id.textView3));
        ListView steps = (ListView) logistics.findViewById(R.id.listView);
        // The logistics list has three steps, and its first row holds the newest step: the same
        // place the details page shows.
        assertEquals(3, steps.getAdapter().getCount());
        assertTrue(((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.message)).getText().toString().contains("金水区营业点"));

        ActivityOrderDetails byId = Robolectric.buildActivity(ActivityOrderDetails.class, new Intent().putExtra("orderId", "M1001")).setup().get();
        waitFor(() -> text(byId, "金水区营业点") != null);
        byId.findViewById(R.id.wuliu).performClick();
        // Details opened by id hand the whole order to the logistics screen as a Serializable
        // order extra, with its id and its one goods entry.
        GetOnlineshopMyorderlist handed = (GetOnlineshopMyorderlist) shadowOf(byId).getNextStartedActivity().getSerializableExtra("order");
        assertEquals("M1001", handed.ordersid);
        assertEquals(1, handed.ordergoods.size());
    }

    /** Refund: a paid order not yet shipped is refunded (result OK); another is refused (result cancelled). */
    @Test
    public void refundResultTellsWhetherItWentThrough() throws Exception {
        // listed builds the Serializable order that the refund screen reads from its order extra.
        ActivityRefundReason refund = Robolectric.buildActivity(ActivityRefundReason.class, new Intent().putExtra("order", listed("M1002"))).setup().get();
        refund.findViewById(R.id.rb2).performClick();
        text(refund, "确定").performClick();
        waitFor(refund::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // A refund that goes through returns RESULT_OK and moves M1002 to statusid 5.
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals(5, record("get.onlineshop.myorderlist", "ordersid", "M1002").getIntValue("statusid"));

        ActivityRefundReason refused = Robolectric.buildActivity(ActivityRefundReason.class, new Intent().putExtra("order", listed("M1001"))).setup().get();
        text(refused, "确定").performClick();
        waitFor(refused::isFinishing);
        // A refused refund returns RESULT_CANCELED and leaves M1001 at statusid 3.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertEquals(3, record("get.onlineshop.myorderlist", "ordersid", "M1001").getIntValue("statusid"));
    }

    /** The order-finished page opens the order's details. */
    @Test
    public void orderFinishedOpensTheOrder() throws Exception {
        ActivityOrderFinish finish = Robolectric.buildActivity(ActivityOrderFinish.class, new Intent().putExtra("order", listed("M1001"))).setup().get();
        assertEquals("本次交易获得20金币", shown(finish, R.id.message));
        finish.findViewById(R.id.check).performClick();
        ActivityOrderDetails details = next(finish, ActivityOrderDetails.class);
        waitFor(() -> text(details, "订单编号：M1001") != null);
        // Opening the details also finishes the order-finished page.
        assertTrue(finish.isFinishing());
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private static void returnTo(Activity caller, ShadowActivity.IntentForResult request, Activity started) {
        // Passes the started screen's result code and Intent to the caller through its shadow, as
        // a return would. Call it only after the started screen has set its result.
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Builds the OrderMessage extra that ActivityPayOrder reads. The orderid picks which order
     * record is paid.
     */
    private static Intent payIntent(String orderid, float price) {
        ActivityPayOrder.OrderMessage message = new ActivityPayOrder.OrderMessage();
        message.orderid = orderid;
        message.OrderPayPrice = price;
        return new Intent().putExtra("OrderMessage", message);
    }

    /** An order as the order list hands it on. */
    private static GetOnlineshopMyorderlist listed(String ordersid) {
        // Copies only ordersid, price (from orderprice) and statusid from the detail record; other
        // fields keep their defaults.
        JSONObject row = order(ordersid);
        GetOnlineshopMyorderlist order = new GetOnlineshopMyorderlist();
        order.ordersid = ordersid;
        order.price = row.getDoubleValue("orderprice");
        order.statusid = row.getIntValue("statusid");
        return order;
    }

    private static JSONObject order(String ordersid) {
        return record("get.onlineshop.myorderdetail", "ordersid", ordersid);
    }

    /** The shop stand-in's record of a method whose field has the value. */
    static JSONObject record(String method, String field, Object value) {
        // Values are compared as strings, so an int such as goodsid 3 matches a stored 3 or "3".
        // The first match is returned. No match fails the test with an AssertionError naming the
        // field, value and method.
        for (JSONObject o : ApiServer.records(ApiServer.SHOP, method)) {
            if (String.valueOf(value).equals(o.getString(field))) {
                return o;
            }
        }
        throw new AssertionError("no record " + field + "=" + value + " of " + method);
    }
}
