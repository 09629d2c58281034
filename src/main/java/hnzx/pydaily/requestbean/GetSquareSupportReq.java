/*
 * Sends a request with no parameters to GetData.GetSquareSupport and parses the reply into
 * GetSquareSupportRsp; it declares no fields of its own.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSquareSupportRsp;

public class GetSquareSupportReq extends BaseBeanReq<GetSquareSupportRsp>{

	public String myAddr() {


		return GetData.GetSquareSupport;
	}
	public TypeReference<BaseBeanRsp<GetSquareSupportRsp>> myTypeReference() {

		// Needed so the parser sees GetSquareSupportRsp rather than a raw BaseBeanRsp.
		return new TypeReference<BaseBeanRsp<GetSquareSupportRsp>>() {
		};
	}

}
