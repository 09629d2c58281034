package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetNewsSupportRsp;

/**
 * Both newsid and userid start as null, and nothing here checks that the caller sets them.
 */
public class SetNewsSupportReq extends BaseBeanReq<SetNewsSupportRsp> {

    public Object newsid;
    public Object userid;


    @Override
    public String myAddr() {
        return GetData.SetNewsSupport;
    }

    @Override
    public h<BaseBeanRsp<SetNewsSupportRsp>> myTypeReference() {
        return new h<BaseBeanRsp<SetNewsSupportRsp>>() {
        };
    }
}
