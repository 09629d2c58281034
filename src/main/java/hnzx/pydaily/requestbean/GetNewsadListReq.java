/*
 * Request bean for an ad list; unlike the GetData beans, it takes its address from
 * GetAdData.GetNewsadList, and adcolumnid picks which ad slot is asked for.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetAdData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsadListRsp;

public class GetNewsadListReq extends BaseBeanReq<GetNewsadListRsp> {

	public Object adcolumnid; // 广告id 频道（42开屏 43关注 44发现 45我的） 信息（50列表 51首页头部）
	/**
	 * siteid is preset to 10005, so callers set it only to override it.
	 */
	public Object siteid = 10005;
	public Object userid;

	@Override
	public String myAddr() {
		return GetAdData.GetNewsadList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetNewsadListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetNewsadListRsp>>() { };
	}

}
