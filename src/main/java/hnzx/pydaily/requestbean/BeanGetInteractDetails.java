/*
 * Fetches interact details for sourceid, holding picheight and picwidth alongside the user, and
 * parses the reply as BaseBeanRsp<GetInteractDetails>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractDetails;

/**
 * 详情GetInteractDetails
 */
public class BeanGetInteractDetails extends BaseBeanReq<GetInteractDetails> {
    public Object sourceid;
    /**
     * The picture size pair is only stored here, and this class does not check that both values
     * are set together.
     */
    public Object picheight;
    public Object picwidth;
    public Object userid;

    @Override
    public String myAddr() {
        return GetData.GetInteractDetails;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetInteractDetails>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetInteractDetails>>() {
        };
    }
}
