/*
 * Request bean that asks GetData.GetNextcolumnList for the column list keyed by mobilecolumnid,
 * with the reply typed as BaseBeanRsp<GetNextcolumnListRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;

public class GetNextcolumnListReq extends BaseBeanReq<GetNextcolumnListRsp> {

	public Object mobilecolumnid;

	@Override
	public String myAddr() {
		return GetData.GetNextcolumnList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetNextcolumnListRsp>> myTypeReference() {
		// An anonymous subclass, so fastjson can read the nested generic type at runtime.
		return new TypeReference<BaseBeanRsp<GetNextcolumnListRsp>>() { };
	}
}
