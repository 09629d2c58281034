/*
 * Describes a paged request for a member's collection, narrowed by collectiontype and sourceid;
 * its reply parses as BaseBeanRsp<GetMemberCollectionRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberCollectionRsp;

public class GetMemberCollectionReq extends BaseBeanReq<GetMemberCollectionRsp>{
	/**
	 * The paging fields use the lowercase pageindex and pagesize spelling; all five fields default
	 * to null.
	 */
	public Object pageindex;
	public Object pagesize;
	public Object userid;
	public Object collectiontype;
	public Object sourceid;
	
	@Override
	public String myAddr() {
		return GetData.GetMembercollection;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetMemberCollectionRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetMemberCollectionRsp>>(){};
	}

}
