package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.TbPayuriRsp;

/**
 * Request bean holding userid, ordersid and total_fee for the GetData.TbPayuri address, with the
 * reply parsed as BaseBeanRsp wrapping TbPayuriRsp.
 */
public class TbPayuriReq  extends BaseBeanReq<TbPayuriRsp> {
    public Object userid;
    public Object ordersid;
    /**
     * The underscore name differs from the other fields, so it has to be kept as written.
     */
    public Object total_fee;


    @Override
    public TypeReference<BaseBeanRsp<TbPayuriRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<TbPayuriRsp>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.TbPayuri;
    }


}
