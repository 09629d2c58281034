/*
 * Request bean tying the GetMobilePushmsg address from GetData to a BaseBeanRsp<GetPushListBean>
 * response; it takes sn plus a page index and size for paging.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetPushListBean;

public class BeanGetPushList extends BaseBeanReq<GetPushListBean> {
    public Object sn;
    /**
     * Both paging fields are Object and start null, with no default page.
     */
    public Object pageIndex;
    public Object pageSize;

    @Override
    public String myAddr() {
        return GetData.GetMobilePushmsg;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetPushListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetPushListBean>>() {
        };
    }

}
