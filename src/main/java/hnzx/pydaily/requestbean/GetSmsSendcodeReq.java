/*
 * Requests an SMS code for a mobile number at GetData.SmsSendcode and parses the reply into
 * SmsSendcodeRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

public class GetSmsSendcodeReq extends BaseBeanReq<SmsSendcodeRsp>{

	public String mobile;
	/**
	 * Unlike the Object fields of sibling beans these are typed, so an unset type stays at the int
	 * default 0.
	 */
	public int type;
	public String myAddr() {
 		
		return GetData.SmsSendcode;
	}
	public TypeReference<BaseBeanRsp<SmsSendcodeRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<SmsSendcodeRsp>>() {
		};
	}

}
