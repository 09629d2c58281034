/*
 * Request bean for the institution news list, filtered by cid, ishot and the name keyword, paged
 * by pageIndex and carrying picture size; its address is an inline literal and its reply parses as
 * BaseBeanRsp of GetInstitutionsListRsp.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;

public class GetInstitutionsListReq extends BaseBeanReq<GetInstitutionsListRsp> {

    public Object userid;
    public Object pageIndex;    //	页索引
    public Object cid;    //	 0所有 ，机构id
    /**
     * Spelled pagesize here, unlike pageSize in sibling beans.
     */
    public Object pagesize;    //	1:表示获取分页数据，默认为1
    public Object ishot;    //  1:表示获取热门头条，默认为1
    public Object picwidth;
    public Object picheight;
    public Object name;    //	关键字模糊匹配(支持职务，支持姓名)  默认""，空字符表示不查询此条件


    public String myAddr(){ return "get.institutions.list"; }
    public TypeReference<BaseBeanRsp<GetInstitutionsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInstitutionsListRsp>>() {};
    }


}
