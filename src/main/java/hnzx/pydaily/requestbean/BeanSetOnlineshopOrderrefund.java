/*
 * Refund request for GetOnlineshopData.SetOnlineshopOrderrefund, carrying uid, orderid, money and
 * appremark, with the reply parsed as SetOnlineshopOrderrefund.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetOnlineshopOrderrefund;

/**
 * @description: 商品退货
 */
public class BeanSetOnlineshopOrderrefund extends BaseBeanReq<SetOnlineshopOrderrefund> {
	/**
	 * This request names the user field uid, unlike userid in the other shop requests.
	 */
	public Object uid;
	public Object orderid;
	/**
	 * No numeric type or range is enforced.
	 */
	public Object money;
	public Object appremark;

	public Object siteid = 10005;  //站点ID
	@Override
	public String myAddr() {
		return GetOnlineshopData.SetOnlineshopOrderrefund;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetOnlineshopOrderrefund>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetOnlineshopOrderrefund>>() {
		};
	}
}
