/*
 * Requests the hot-search list or a column's further content. The type field picks the source,
 * orderkey picks the sort, and pageIndex and pageSize set the page. The reply is read as
 * BaseBeanRsp<GetHotSearchListBean>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHotSearchListBean;

/**
 * 获取热搜内容(栏目的更多内容)
 */
public class BeanGetHotSearchList  extends BaseBeanReq<GetHotSearchListBean> {
    /**
     * type
     * 必填
     */
  /*  0   热搜
    1	推荐  栏目
    2	子栏目*/
    public  Object type;
    /**
     * orderkey
     * 0   默认
     * 1   做热搜产生的参与度排序
     * 2   真实参与度排序
     */
    public Object orderkey;
    /**
     * The paging fields are untyped Object and start null, and nothing in this class checks their
     * type or range.
     */
    public Object pageIndex;

    public Object pageSize;



    @Override
    public String myAddr() {
        return GetData.GetHotsearchList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetHotSearchListBean>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetHotSearchListBean>>() {};
    }
}
