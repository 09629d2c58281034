/*
 * Receives payment results posted from OrderListAdapter's worker thread and handles them on this
 * handler's thread. For what 1, it parses obj with PayResult. Status 9000 sends a GetOrderPayReq
 * for the order at arg1, and the adapter's orderPayListener handles the reply. Statuses 8000,
 * 4000, 6001 and 6002 each show a toast, and any other status does nothing. For what 2, obj is
 * shown in a toast.
 */
package hnzx.pydaily.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import hnzx.pydaily.App;
import hnzx.pydaily.alipay.sdk.demo.PayResult;
import hnzx.pydaily.requestbean.GetOrderPayReq;

class PayResultHandler extends  Handler {
	/**
	 * Holds the adapter to reach its package-private orderListBeans, context and ProductName.
	 */
	final OrderListAdapter adapter;
	PayResultHandler(OrderListAdapter at){adapter=at;}
    @Override
    public void handleMessage(Message msg) {
		// arg1 is the adapter position set by payListener, and the order is looked up again at
		// handling time.
		int position=msg.arg1;
        switch (msg.what) {
            case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((String) msg.obj);

                // 获取支付结果状态码
                String resultInfo = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                	GetOrderPayReq getOrderPayReq = new GetOrderPayReq();
                	getOrderPayReq.userid = App.getInstance().getLoginUser().userid;
                	getOrderPayReq.orderid = adapter.orderListBeans.get(position).orderid;					
					getOrderPayReq.payfee = adapter.orderListBeans.get(position).orderamount;
					getOrderPayReq.source="Alipay";
                	// ProductName is refreshed from the order's first item, or set empty when
                	// there are none.
                	adapter.ProductName = adapter.orderListBeans.get(position).orderItem != null && adapter.orderListBeans.get(position).orderItem.size() > 0 ? adapter.orderListBeans.get(position).orderItem.get(0).ProductName : "";
                	// adapter.new is needed because orderPayListener is an inner class of the
                	// adapter.
                	App.getInstance().requestJsonData(getOrderPayReq, adapter.new orderPayListener(position), null);
                } else {
                    // “8000”代表支付结果还在处理中
                    if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(adapter.context, "正在处理中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "4000")) {
                        Toast.makeText(adapter.context, "订单支付失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.equals(resultInfo, "6001")) {
                            Toast.makeText(adapter.context, "您取消了支付", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.equals(resultInfo, "6002")) {
                                Toast.makeText(adapter.context, "网络连接出错", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // Shows obj appended to a fixed prefix.
                Toast.makeText(adapter.context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
