/*
 * Requests a paged praise list for one clue and user at GetData.GetSourcePraiseList, with replies
 * parsed as GetSourcePraiselistRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourcePraiselistRsp;

public class GetSourcePraiselistReq extends BaseBeanReq<GetSourcePraiselistRsp>{

	public Object userid;
	public Object clueid;
	public Object pageIndex;
	public Object pageSize;
	public String myAddr() {
 		// The constant spells PraiseList with a capital L, unlike this class and its reply type.
 		return GetData.GetSourcePraiseList;
	}
	public TypeReference<BaseBeanRsp<GetSourcePraiselistRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetSourcePraiselistRsp>>() {
		};
	}

}
