/*
 * Request bean for a filtered, paged news list from GetData.GetNewsList: its fields hold place,
 * article and link type, flags, column type, picture size and a search key, plus paging.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsListRsp;

/**
 * Like the other beans here, the generic argument fixes the reply type that myTypeReference must
 * match.
 */
public class GetNewsListReq extends BaseBeanReq<GetNewsListRsp>{
	public Object place ;
	public Object articletype ;	
	public Object linktype ;
	public Object iscommend;
	public Object gallery;
	public Object istop;
	public Object coulmntype;
	public Object picwidth;
	public Object picheight;
	public Object searchkey;
	/**
	 * Paging fields; like the filters above, they stay null unless set.
	 */
	public Object pageIndex;
	public Object pageSize;
	@Override
	public String myAddr() {
		return GetData.GetNewsList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetNewsListRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetNewsListRsp>>() { };

	}
	
}
