/*
 * Describes an interact topic detail request: myAddr gives the GetData address, and
 * myTypeReference has fastjson parse the reply as BaseBeanRsp wrapping GetInteractTopicDetailRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractTopicDetailRsp;

public class GetInteractTopicDetailReq extends BaseBeanReq<GetInteractTopicDetailRsp>{

	/**
	 * Defaults to null until a caller sets it; typed Object, so any value type can be assigned.
	 */
	public Object id;
	@Override
	public String myAddr() {
		return GetData.GetInteractTopicDetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetInteractTopicDetailRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetInteractTopicDetailRsp>>(){};
	}

}
