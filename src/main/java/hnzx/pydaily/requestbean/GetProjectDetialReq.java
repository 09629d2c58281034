/*
 * Requests a project's detail at GetData.GetProjectDetial, with projectid choosing the project,
 * and parses the reply into GetProjectDetialRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetProjectDetialRsp;

public class GetProjectDetialReq extends BaseBeanReq<GetProjectDetialRsp>{

	public Object projectid;
	public Object picwidth;
	public Object picheight;
	public String myAddr() {
 		return GetData.GetProjectDetial;
	}
	public TypeReference<BaseBeanRsp<GetProjectDetialRsp>> myTypeReference() {

		// The braces make an anonymous subclass, so fastjson still sees GetProjectDetialRsp inside
		// BaseBeanRsp despite erasure.
		return new TypeReference<BaseBeanRsp<GetProjectDetialRsp>>() {
		};
	}

}
