package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

/**
 * 	互动回复
 * @parm name 接口名称
 *
 * @parm userid 用户id
 *
 * @parm clueid 表sw_clue_split 主键
 *
 * @parm comment 评论内容
 *
 * @parm headid  角色类型全局变量
 *
 * @parm username 用户名称
 */
public class SetInteractCommentaddReq extends BaseBeanReq<StateSuccessRsp> {

    public Object userid;


    /**
     * Refers to a row of sw_clue_split, not sw_clue_based.
     */
    public Object clueid;


    public Object comment;


    /**
     * Uses the same role codes as headid in the live requests.
     */
    public Object headid;


    public Object username;


    /**
     * Sent to GetData.SetInteractComment.
     */
    @Override
    public String myAddr() {
        return GetData.SetInteractComment;
    }

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>() {
        };
    }
}
