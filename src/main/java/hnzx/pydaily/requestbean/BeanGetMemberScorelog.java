/*
 * Fetches one page of a user's points records from GetMemberScorelog, filtered by the type codes
 * listed on that field. The reply is parsed as BaseBeanRsp<GetMemberScorelogBean>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberScorelogBean;

/**
 * 获取积分记录
 */
public class BeanGetMemberScorelog  extends BaseBeanReq<GetMemberScorelogBean> {
    /**
     * 【必填】
     */
    public Object userid;

    /**
     * 【必填】
    0	全部	当类型=空时，获取全部
     1	收入	购买我发布的,领到我发布的红包/辅导币 (金币通知)
     2	支出	领取红包/辅导币，收益分成,给回答者悬赏	(金币通知)
     3	兑换	兑换奖品（金币通知）
     */
    public Object type;

    /**
     *【必填】
     */
    public Object  pageindex;
    /**
     *【必填】
     */
    public Object  pagesize;





    @Override
    public String myAddr() {
        return GetData.GetMemberScorelog;
    }

    @Override
    public TypeReference<BaseBeanRsp<GetMemberScorelogBean>> myTypeReference() {
        // The anonymous subclass lets fastjson see the full generic type, so the data section
        // parses into GetMemberScorelogBean rather than an untyped JSON object.
        return new TypeReference<BaseBeanRsp<GetMemberScorelogBean>>() {
        };
    }
}
