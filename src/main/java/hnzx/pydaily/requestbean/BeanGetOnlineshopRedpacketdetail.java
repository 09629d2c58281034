/*
 * Request bean for the GetOnlineshopRedpacketdetail address, taking userid and rpid with siteid
 * defaulting to 10005; its responses parse as BaseBeanRsp<GetOnlineshopRedpacketdetail>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopRedpacketdetail;

public class BeanGetOnlineshopRedpacketdetail extends BaseBeanReq<GetOnlineshopRedpacketdetail> {
	public Object userid;
	public Object rpid;
	public int siteid = 10005;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopRedpacketdetail;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopRedpacketdetail>> myTypeReference() {
		// The anonymous subclass lets the nested generic type survive erasure.
		return new TypeReference<BaseBeanRsp<GetOnlineshopRedpacketdetail>>() {
		};
	}
}
