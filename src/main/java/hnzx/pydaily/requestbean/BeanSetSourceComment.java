/*
 * Comment submission request for GetData.SetSourceComment, tying a comment to a clueid and the
 * user's name, id, ip and headid, and parsed into SetSourceCommentBean.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SetSourceCommentBean;

/**
 * @description: 提交评论
 */
public class BeanSetSourceComment extends BaseBeanReq<SetSourceCommentBean> {
	public Object comment;  //评论
	public Object clueid;
	public Object username;
	public Object userid;
	/**
	 * Set by the caller, since nothing here fills in the client's address automatically.
	 */
	public Object userip;
	public Object headid;

	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetSourceComment;
	}

	@Override
	public TypeReference<BaseBeanRsp<SetSourceCommentBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SetSourceCommentBean>>() {
		};
	}
}
