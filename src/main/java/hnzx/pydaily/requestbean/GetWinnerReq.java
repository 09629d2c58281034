/*
 * Asks GetData.GetDrawWinner for a draw's winners, chosen by DrawId, and parses them into
 * GetWinnerRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetWinnerRsp;

public class GetWinnerReq extends BaseBeanReq<GetWinnerRsp>{

	/**
	 * DrawId is capitalized, unlike every other field in these beans.
	 */
	public Object DrawId;
	public String myAddr() {
 		return GetData.GetDrawWinner;
	}
	public TypeReference<BaseBeanRsp<GetWinnerRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetWinnerRsp>>() {
		};
	}

}
