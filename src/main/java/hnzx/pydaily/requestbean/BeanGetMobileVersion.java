/*
 * Asks the GetMobileVersion address for the latest app version and reads the reply as
 * BaseBeanRsp<GetMobileVersion>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMobileVersion;

/**
 * 获取最新版本
 */
public class BeanGetMobileVersion extends BaseBeanReq<GetMobileVersion> {
    /**
     * Both fields are preset, to 1 and 0, each boxed as an Integer inside an Object, so a new
     * instance already holds values without the caller setting any.
     */
    public Object  mobiletype =1;

    public Object  versionsTypy =0;
    @Override
    public String myAddr() {
        return GetData.GetMobileVersion;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMobileVersion>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetMobileVersion>>() {
        };
    }
}
