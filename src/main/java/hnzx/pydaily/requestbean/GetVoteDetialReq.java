/*
 * Requests a vote's detail for voteid and userid, with picture width and height, at
 * GetData.GetVoteDetial, and parses replies as GetVoteDetialRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetVoteDetialRsp;

public class GetVoteDetialReq extends BaseBeanReq<GetVoteDetialRsp>{

	public Object voteid;
	public Object userid;
	/**
	 * picwidth and picheight appear here just as in the plug-list and project-detail beans.
	 */
	public Object picwidth;
	public Object picheight;
	
	public String myAddr() {
 		return GetData.GetVoteDetial;
	}
	public TypeReference<BaseBeanRsp<GetVoteDetialRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetVoteDetialRsp>>() {
		};
	}

}
