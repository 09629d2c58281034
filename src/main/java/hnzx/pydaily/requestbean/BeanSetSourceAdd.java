/*
 * Submission request for GetData.SetSourceAdd with a title, username and phone, media fields
 * images, videos and audios, and paging fields, with the reply parsed as SmsSendcodeBean, the same
 * type BeanSmsSendcode uses.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;

/**
 * @description:  报料提交
 */
public class BeanSetSourceAdd extends BaseBeanReq<SmsSendcodeBean> {
	public Object title;
	public Object sourcetype;
	public Object sourceway;
	public Object provideway;
	public Object topicid;
	public Object videos;
	/**
	 * pageIndex and pageSize sit on this request too, and they stay null unless the caller sets
	 * them.
	 */
	public Object pageIndex;
	public Object pageSize;
	public Object username;
	public Object phone;
	public Object details;
	public Object userid;
	public Object images;
	public Object audios;

	/**
	 * 子类覆盖来提供URL.
	 * @return 调用者实现这个方法,必要，提供URL.
	 */
	@Override
	public String myAddr() {
		return GetData.SetSourceAdd;
	}

	@Override
	public TypeReference<BaseBeanRsp<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<SmsSendcodeBean>>() {
		};
	}
}
