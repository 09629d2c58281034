/*
 * Gets a user's check-in status from GetMerberSignlog using only the required userid, and reads
 * the reply as BaseBeanRsp<GetMerberSignlog>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMerberSignlog;

/**
 * 获取签到情况
 */
public class BeanGetMerberSignlog extends BaseBeanReq<GetMerberSignlog> {

    /**
     *【必填】
     */
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetMerberSignlog;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMerberSignlog>> myTypeReference() {
        // This follows the same response-wrapper pattern as the other requests: the subclass
        // captures the generic type for parsing.
        return new TypeReference<BaseBeanRsp<GetMerberSignlog>>() {
        };
    }
}
