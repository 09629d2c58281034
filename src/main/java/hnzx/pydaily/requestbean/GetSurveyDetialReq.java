/*
 * Requests a survey's detail by themeid and userid at GetData.GetSurveydetial and parses it into
 * GetSurveyDetialRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSurveyDetialRsp;

public class GetSurveyDetialReq extends BaseBeanReq<GetSurveyDetialRsp>{

	public Object themeid;
	public Object userid;
	public String myAddr() {
 		// The constant is spelled with a lowercase detial, unlike the class name.
 		return GetData.GetSurveydetial;
	}
	public TypeReference<BaseBeanRsp<GetSurveyDetialRsp>> myTypeReference() {

		return new TypeReference<BaseBeanRsp<GetSurveyDetialRsp>>() {
		};
	}

}
