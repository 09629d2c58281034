/*
 * Request bean for the GetOnlineshopMyaddresslist address whose three fields are all Object, so a
 * value of any type can be assigned; its responses resolve to
 * BaseBeanRsp<GetOnlineshopMyaddresslist>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetOnlineshopData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyaddresslist;

public class BeanGetOnlineshopMyaddresslist extends BaseBeanReq<GetOnlineshopMyaddresslist> {
	public Object userid;
	/**
	 * Declared as Object, so the literal 10005 is held as a boxed Integer rather than the int used
	 * by most sibling beans.
	 */
	public Object siteid = 10005;
	public Object isdefault;
	
	@Override
	public String myAddr() {
		return GetOnlineshopData.GetOnlineshopMyaddresslist;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetOnlineshopMyaddresslist>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetOnlineshopMyaddresslist>>() {
		};
	}
}
