/*
 * Shows the user's orders in a RecyclerView, with an edit mode where check boxes collect orders
 * into orderList. Each row has an action button: pay for unpaid orders, or reply for received
 * ones. Payment runs as a chain. onItem.onClick sends a TbPayuriReq. payListener builds and signs
 * the order string, then runs the payment call on a worker thread. That thread posts the result to
 * mHandler (PayResultHandler), which on success sends GetOrderPayReq. orderPayListener then opens
 * a success or failure screen and finishes the host activity. Each step reads orderListBeans again
 * at the position captured when the button was bound.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.b_2;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.alipay.sdk.demo.AlipayKey;
import hnzx.pydaily.alipay.sdk.demo.SignUtils;
import hnzx.pydaily.requestbean.TbPayuriReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.responbean.GetOrderListRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.responbean.TbPayuriRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.RecommendGoodsReplyActivity;
import hnzx.pydaily.square.RecommendOrderDetailsActivity;
import hnzx.pydaily.square.RecommendPayFailActivity;
import hnzx.pydaily.square.RecommendPaySuccessActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
	
	/**
	 * orderListBeans is the data set shown on screen, set by addAll. orderList holds the orders
	 * ticked in edit mode and is read through getOrderList.
	 */
	List<GetOrderListRsp>orderListBeans=new ArrayList<>();
	List<GetOrderListRsp>orderList=new ArrayList<>();
	/**
	 * Flags are keyed by adapter position, not order id, so they match rows only while the data
	 * set stays unchanged.
	 */
	public Map<Integer, Boolean> mCBFlag = new HashMap<Integer, Boolean>(); // CheckBox的选中与取消
	boolean isEdit;
	Context context;
	private View view;
    /**
     * The Handler is created on the thread that builds the adapter, so results posted from the
     * payment thread are handled there.
     */
    Handler mHandler = new PayResultHandler(this);
    Activity fragment;
    int show_work;
    /**
     * Holds the product name of the order whose pay button was tapped last. payListener copies it
     * in its constructor, so a later tap cannot change an earlier request.
     */
    String ProductName;
	public OrderListAdapter(Activity fragment,int show_work) {
		super();
		this.fragment=fragment;
		this.show_work=show_work;
		// orderListBeans is still empty at construction, so no flags are added yet.
		initCheckBox();
	}
	public boolean isEdit() {  
        return isEdit;  
    }  
	
    /** 
     * 传递一个boolean类型的值，当点击编辑时调用该值。就怕状态发生变化，CheckBox出现  
     * @param isEdit 如果为true，则CheckBox为显示状态，否则，CheckBox隐藏
     */
    public void setEdit(boolean isEdit) {  
        // This only stores the flag. The caller must trigger a rebind for rows to show or hide
        // their check boxes.
        this.isEdit = isEdit;  
    }  
    public List<GetOrderListRsp> getOrderList(){
		return this.orderList;	
    }
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context is cached from the parent and later used for intents, toasts and the cast to
		// Activity in the payment runnable. For that cast to work, the RecyclerView's context must
		// be an Activity.
		context=parent.getContext();
		view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_list_itemtuan, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.itemView.setOnClickListener(new itemClickListener(position));
		holder.orderstate.setText(orderState(getItem(position).orderstate));
		if (this.isEdit) {  
			holder.check.setVisibility(View.VISIBLE);  
			// The listener is detached before setChecked. Otherwise restoring a recycled box's
			// state would fire onCheckedChanged and add or remove an order again.
			holder.check.setOnCheckedChangeListener(null);
			holder.check.setChecked(Boolean.TRUE.equals(mCBFlag.get(position)));  
			holder.check.setOnCheckedChangeListener(new onItem(position));
			holder.work.setEnabled(false);
        } else { 
        	// Here the listener is attached before setChecked(false). A box left checked from edit
        	// mode therefore fires onCheckedChanged(false) for this position. initCheckBox then
        	// resets every flag to false.
        	holder.check.setOnCheckedChangeListener(new onItem(position)); 
        	holder.check.setVisibility(View.GONE);
			holder.check.setChecked(false);
			holder.work.setEnabled(true);
			initCheckBox();
        }
		// State 0 shows the pay image and state 4 shows the reply image, both handled by onItem.
		// Every other state hides the button.
		switch (getItem(position).orderstate) {
		case 0:
			holder.work.setVisibility(View.VISIBLE);
			holder.work.setBackgroundResource(R.drawable.fukuan);
			holder.work.setOnClickListener(new onItem(position));		
			break;
		case 3:
			holder.work.setVisibility(View.GONE);
			break;
		case 4:
			holder.work.setVisibility(View.VISIBLE);
			holder.work.setBackgroundResource(R.drawable.pingjia);
			holder.work.setOnClickListener(new onItem(position));
			break;		
		case 5:
			holder.work.setVisibility(View.GONE);
			break;
		default:
			holder.work.setVisibility(View.GONE);
			break;
		}
		// Only the first item of an order is shown in the row.
		ArrayList<GetOrderListRsp.OrderItem> orderItems = orderListBeans.get(position).orderItem;
		if (orderItems.size()>0) {
			holder.ordername.setText(orderItems.get(0).ProductName);
			GlideTools.GlideGif(context, orderItems.get(0).ProductPic, holder.pic1, R.drawable.gallery_list_default);
			holder.count1.setText("数量:"+orderItems.get(0).BuyCount);
			// Html.fromHtml turns the font tag into a red span. For example, an orderamount of
			// 25.5 renders the label followed by a red "25.5¥".
			holder.count2.setText(Html.fromHtml("总价:<font  color='#FF0000'>"+getItem(position).orderamount+"¥</font>"));
		}
		// When show_work is 1, the button is hidden for every state, overriding the switch above.
		if (show_work==1){
            holder.work.setVisibility(View.GONE);
        }
	}
	
	@Override
	public int getItemCount() {
		return orderListBeans==null?0:orderListBeans.size();
	}
	public GetOrderListRsp getItem(int i){
		return orderListBeans.get(i);
	}
	/**
	 * Sets a false flag for each current position. orderList itself is not cleared.
	 */
	void initCheckBox(){
		for (int i = 0; i < orderListBeans.size(); i++) {  
            mCBFlag.put(i, false);
        }  
	}
	/**
	 * Maps order state codes (−7 to 5, with no −5) to labels. An unknown code returns an empty
	 * string.
	 */
	String orderState(int state){
		String text="";
		switch (state) {
		case -1:
			text="用户取消";
			break;
		case -2:
			text="管理员取消";
			break;
		case -3:
			text="用户申请退款";
			break;
		case -4:
			text="已退款";
			break;
		case -6:
			text="申请退货";
			break;
		case -7:
			text="已退货";
			break;
		case 0:
			text="等待付款";
			break;
		case 1:
			text="等待确认收款";
			break;
		case 2:
			text="等待发货";
			break;
		case 3:
			text="已发货";
			break;
		case 4:
			text="已收货";
			break;
		case 5:
			text="已完成";
			break;
		default:
			break;
		}
		return text;
	}
	public void addAll(List<GetOrderListRsp>orderListBeans){
		this.orderListBeans=orderListBeans;
		notifyDataSetChanged();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView ordername,orderstate;
		TextView count1,count2;
		TextView work;
		ImageView pic1;
		CheckBox check;
		public ViewHolder(View itemView) {
			super(itemView);
			ordername = (TextView) itemView.findViewById(R.id.ordername);
			orderstate = (TextView) itemView.findViewById(R.id.orderstate);
			count1=(TextView)itemView.findViewById(R.id.count1);
			count2=(TextView)itemView.findViewById(R.id.count2);
			work=(TextView)itemView.findViewById(R.id.work);
			check=(CheckBox)itemView.findViewById(R.id.check);
			// The holder is stored as the view's tag so updateItemView can get it back from a
			// child view.
			itemView.setTag(this);
			// The image is a quarter of the screen width, and its height is 3/4 of that. For
			// example, a 1080 px screen gives 270 × 202.
			int width=ScreenUtil.getScreenWidth(itemView.getContext())/4;
			pic1=(ImageView)itemView.findViewById(R.id.pic1);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)pic1.getLayoutParams();
			layoutParams.width=width;
			layoutParams.height=(int)(width*3.0/4.0);
		}
	}
	/**
	 * Sets the order at updateIndex to state 5. If that row is visible, its button is hidden at
	 * once. The child index is offset from the first visible position: with first visible 3 and
	 * updateIndex 5, the code reads getChildAt(2). notifyDataSetChanged then rebinds every row,
	 * and state 5 keeps the button hidden.
	 */
	public void updateItemView(int updateIndex,XRecyclerView mQuotesList, LinearLayoutManager layoutManager){
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (updateIndex >= firstVisibleItem  && updateIndex <= lastVisibleItem) {
        	View view = mQuotesList.getChildAt(updateIndex - firstVisibleItem);
        	ViewHolder viewHolder=(ViewHolder)view.getTag();
			GetOrderListRsp getOrderListRsp=orderListBeans.get(updateIndex);
			getOrderListRsp.orderstate=5;
			viewHolder.work.setVisibility(View.GONE);
        	// The same object is stored back. The state change comes from the field write above.
        	orderListBeans.set(updateIndex, getOrderListRsp);
        }else{
			GetOrderListRsp getOrderListRsp=orderListBeans.get(updateIndex);
        	getOrderListRsp.orderstate=5;
			orderListBeans.set(updateIndex, getOrderListRsp);
        }
		notifyDataSetChanged();
	}
	class itemClickListener implements View.OnClickListener{
		int position;
		public itemClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context, RecommendOrderDetailsActivity.class);
			// The details screen receives only the order id, under SQUAREPAYORDER_ID.
			intent.putExtra(BaseConstant.SQUAREPAYORDER_ID, orderListBeans.get(position).orderid);
			context.startActivity(intent);
		}
		
	}
	/**
	 * One class serves a row's action-button clicks and its check-box changes, both keyed by the
	 * captured position.
	 */
	class onItem implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
		int position;

		public onItem(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (getItem(position).orderstate) {
			case 0:
				// Stored on the adapter before the request because the payListener constructor
				// below copies it. It is empty when the order has no items.
				ProductName = orderListBeans.get(position).orderItem.size() > 0 ? orderListBeans.get(position).orderItem.get(0).ProductName : "";
				TbPayuriReq tbPayuriReq=new TbPayuriReq();
				tbPayuriReq.userid = App.getInstance().getLoginUser().userid;
				tbPayuriReq.ordersid = orderListBeans.get(position).orderid;
				tbPayuriReq.total_fee = orderListBeans.get(position).orderamount;
				// The position travels into payListener. No error listener is passed.
				App.getInstance().requestJsonData(tbPayuriReq, new payListener(position), null);
				break;
			// Cases 3 and 4 start the same reply screen, passing the first item's picture, name
			// and id, the shop id and the list position.
			case 3://已发货
				Intent intent=new Intent(context, RecommendGoodsReplyActivity.class);
				intent.putExtra("ProductPic",getItem(position).orderItem.get(0).ProductPic);
				intent.putExtra("ProductName",getItem(position).orderItem.get(0).ProductName);
				intent.putExtra("ProductID",getItem(position).orderItem.get(0).ProductID);
				intent.putExtra("shopID",getItem(position).mshopid);
				intent.putExtra("position",position);
				context.startActivity(intent);
				break;
			case 4://已收货
				Intent intent1 =new Intent(context, RecommendGoodsReplyActivity.class);
				intent1.putExtra("ProductPic",getItem(position).orderItem.get(0).ProductPic);
				intent1.putExtra("ProductName",getItem(position).orderItem.get(0).ProductName);
				intent1.putExtra("ProductID",getItem(position).orderItem.get(0).ProductID);
				intent1.putExtra("shopID",getItem(position).mshopid);
				intent1.putExtra("position",position);
				context.startActivity(intent1);
				break;

			default:
				break;
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking a box appends the order. Unchecking removes orderList entries whose orderid
			// equals this row's, and clears the flag.
			if (isChecked) {
				orderList.add(getItem(position));
				mCBFlag.put(position, true);
			} else {
				for (int i = 0; i < orderList.size(); i++) {
					if (orderListBeans.get(position).orderid==orderList.get(i).orderid) {
						orderList.remove(i);
						mCBFlag.put(position, false);
					}
				}
			}
		}
		
	}
	
	 /**
	  * On a verified response, this builds the order string from the server fields plus the
	  * captured productName. It signs the string, URL-encodes the signature, and appends sign and
	  * sign type to form payInfo.
	  */
	 class payListener implements Response.Listener<BaseBeanRsp<TbPayuriRsp>>{
		int position;
		String productName;
	    public payListener(int position) {
			super();
			this.position = position;
			this.productName = ProductName;
		}

		@Override
	    public void onResponse(BaseBeanRsp<TbPayuriRsp> response) {
	    	try {
	    		if (response.verification) {
	    			// 订单
					String orderInfo;
					TbPayuriRsp tbPayuriRsp;
							           
			        // Only the first data element is used. An empty list throws, which the outer
			        // catch turns into the failure toast.
			        tbPayuriRsp = response.data.get(0);
			        
					orderInfo= AlipayKey.getOrderInfo(tbPayuriRsp.subject,productName, tbPayuriRsp.total_fee, tbPayuriRsp.notify_url,
		            		tbPayuriRsp.partner,tbPayuriRsp.seller,tbPayuriRsp.out_trade_no);
			                      
					// 对订单做签名
					String sign = SignUtils.sign(orderInfo,String.valueOf(tbPayuriRsp.privateKey));
					// If encoding throws, the unencoded signature is used. Java always supports
					// UTF-8, so this branch is not reached in practice.
					try {
						// 仅需对sign 做URL编码
						sign = URLEncoder.encode(sign, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = orderInfo + "&sign=\"" + sign
							+ "\"&" + AlipayKey.getSignType();

					// The call runs off the calling thread. Its result string goes to mHandler
					// with what 1 and arg1 set to the position, so PayResultHandler can find the
					// order.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造支付对象
							b_2 alipay = new b_2(
									(Activity) context);
							// 调用支付接口，获取支付结果
							String result = alipay.a(payInfo);
							System.err.println("result=="+result);
							Message msg = new Message();
							msg.what = 1;
							msg.arg1=position;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					// 在子线程中调用支付
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
	    		else {
					// An unverified response shows response.total as the toast text.
					Toast.makeText(context, response.total+"", Toast.LENGTH_LONG).show();
				}
				
			} catch (Exception e) {
				// Any exception while building, signing or starting the payment ends in a failure
				// toast.
				e.printStackTrace();
				Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
			}         
	                
	    }
	}
/**
 * Handles the payment confirmation sent by PayResultHandler after a 9000 result. It copies the
 * order's id, amount, freight and state into a GetOrderCreatRsp that is passed as an extra to the
 * next screen.
 */
class orderPayListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>>{
	
	int position;
	
	
	public orderPayListener(int position) {
		super();
		this.position = position;
	}


	@Override
	public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
		if(response.verification){
			GetOrderCreatRsp getOrderCreatRsp = new GetOrderCreatRsp();
			getOrderCreatRsp.orderid = orderListBeans.get(position).orderid;
			getOrderCreatRsp.orderamount = orderListBeans.get(position).orderamount;
			getOrderCreatRsp.orderfreight = orderListBeans.get(position).freight;
			getOrderCreatRsp.state = orderListBeans.get(position).orderstate;
			// State 0 or 1 in the first data element leads to the success screen, and any other
			// value to the failure screen. The failure screen also gets the first product name
			// when one exists. Both paths finish the host activity. An unverified response does
			// nothing.
			if (response.data.get(0).state == 0 || response.data.get(0).state == 1) {  //支付成功 跳转至支付成功界面
				Intent intent=new Intent(fragment,RecommendPaySuccessActivity.class);
				intent.putExtra(BaseConstant.SQUAREPAYORDER_ID,getOrderCreatRsp);
				IntentUtils.getInstance().startActivity(fragment,intent);
				fragment.finish();
			} else { //支付失败界面
				Intent intent=new Intent(fragment,RecommendPayFailActivity.class);
				if (orderListBeans.get(position).orderItem!=null&&orderListBeans.get(position).orderItem.size()>0) {
                    intent.putExtra("ProductName", orderListBeans.get(position).orderItem.get(0).ProductName);
                }
				intent.putExtra(BaseConstant.SQUAREPAYORDER_ID,getOrderCreatRsp);
				IntentUtils.getInstance().startActivity(fragment, intent);
				fragment.finish();
			}
		}
	}
	
}

}
