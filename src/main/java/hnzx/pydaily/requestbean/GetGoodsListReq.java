/*
 * Describes the goods-list search request: category, keyword and result limit, paging, merchant,
 * column, sort order, district, place and coordinates. myAddr returns GetData.GetGoodsList, and
 * the response is typed as BaseBeanRsp wrapping GetGoodsListRsp. Only the picture size fields have
 * defaults.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsListRsp;

public class GetGoodsListReq extends BaseBeanReq<GetGoodsListRsp> {
    /**
     * 商品栏目类别
     */
    public Object goodtype;
    /**
     * 搜索条数
     */
    public Object searchlimit;
    /**
     * 查询关键字
     */
    public Object searchkey;

    public Object pageIndex;
    public Object pageSize;
    /**
     * Both picture dimensions start as the autoboxed Integer 0 rather than null, so they hold a
     * value even when the caller never sets them.
     */
    public Object picwidth = 0;
    public Object picheight = 0;

    public Object merchantid;//商户索引

    /**
     * 分类表栏目
     */
    public Object coulmntype;
    /**
     * 排序
     */
    public Object ordertype;
    /**
     * 城区
     */
    public Object area;

    /**
     * Has no default and no description here; it stays null unless assigned.
     */
    public Object place;
    //经纬度
    public Object lng;
    /**
     * Paired with lng as a coordinate; both are untyped Object, so any numeric or string form can
     * be stored.
     */
    public Object lat;




    @Override
    public String myAddr() {
        return GetData.GetGoodsList;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetGoodsListRsp>> myTypeReference() { //重写类型
        return new TypeReference<BaseBeanRsp<GetGoodsListRsp>>() {};
    }
}
