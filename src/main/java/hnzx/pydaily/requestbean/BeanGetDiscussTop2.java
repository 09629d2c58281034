/*
 * Paged request to the GetDiscussTop address keyed by commendid, using GetDynamicShareListBean as
 * its data type; the anonymous TypeReference keeps BaseBeanRsp<GetDynamicShareListBean> for
 * fastjson.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDynamicShareListBean;

public class BeanGetDiscussTop2 extends BaseBeanReq<GetDynamicShareListBean>{
	public Object pageIndex;
	public Object pageSize;
	public Object commendid;

	@Override
	public String myAddr() {
		return GetData.GetDiscussTop;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetDynamicShareListBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetDynamicShareListBean>>() {
		};
	}

}
