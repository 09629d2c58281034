/*
 * Request bean carrying one videoname value to the GetData.SetVideoAdd address, with the reply
 * parsed as BaseBeanRsp wrapping SetVideoAddRsq.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetVideoAddRsq;

public class SetVideoAddReq  extends BaseBeanReq<SetVideoAddRsq> {
    public Object videoname;

    @Override
    public TypeReference<BaseBeanRsp<SetVideoAddRsq>> myTypeReference() {
        // The anonymous subclass keeps the nested generic type available to fastjson at runtime.
        return new TypeReference<BaseBeanRsp<SetVideoAddRsq>>() {
        };
    }

    @Override
    public String myAddr() {
        return GetData.SetVideoAdd;
    }
}
