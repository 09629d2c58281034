/*
 * Request bean for the GetSourceShareList address in GetData, taking a clueid with a page index
 * and size and parsing into BaseBeanRsp<GetShareListBean>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetShareListBean;

public class BeanGetShareList extends BaseBeanReq<GetShareListBean> {
    public Object clueid;
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetSourceShareList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetShareListBean>> myTypeReference() {
        // The anonymous subclass keeps the full generic type through erasure.
        return new TypeReference<BaseBeanRsp<GetShareListBean>>() {
        };
    }
}
