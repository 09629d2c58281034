/*
 * Field-free request to the GetDeliveryWay address whose response data parses into
 * GetDeliveryWayBean, the generic type kept at runtime by the anonymous TypeReference subclass.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDeliveryWayBean;

public class BeanGetDeliveryWay extends BaseBeanReq<GetDeliveryWayBean> {
	@Override
	public String myAddr() {
		return GetData.GetDeliveryWay;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDeliveryWayBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDeliveryWayBean>>() {
		};
	}
}
