package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourceListRsp;

public class GetSourceListReq extends BaseBeanReq<GetSourceListRsp>{

	public Object sourcetype;
	public Object searchkey;
	public Object pageIndex;
	public Object pageSize;
	public String myAddr() {
 		return GetData.GetSourceList;
	}
	/**
	 * The empty anonymous subclass keeps BaseBeanRsp<GetSourceListRsp> in its superclass signature
	 * despite erasure.
	 */
	public h<BaseBeanRsp<GetSourceListRsp>> myTypeReference() {

		return new h<BaseBeanRsp<GetSourceListRsp>>() {
		};
	}

}
