/*
 * Paged request to the GetActivestatesList address whose response data parses into
 * GetActivestatesListBean; the user, source, class and paging fields are public Objects, and the
 * anonymous TypeReference keeps the generic type for fastjson.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;

/*
获取社区
 */
public class BeanGetActivestatesList extends BaseBeanReq<GetActivestatesListBean> {
	public Object userid;
	public Object sourceid;
	public Object pageSize;
	public Object mainclassid;
	public Object pageIndex;

	@Override
	public String myAddr() {
		return GetData.GetActivestatesList;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetActivestatesListBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetActivestatesListBean>>() {
		};
	}

}
