/*
 * Describes a request for a live session's speeches, filtered by type and positioned by
 * lastspeaktime and orderby instead of a page index; replies parse as
 * BaseBeanRsp<GetLiveSpeakRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveSpeakRsp;

public class GetLiveSpeakReq extends BaseBeanReq<GetLiveSpeakRsp>{
	public Object liveid;// 直播id
	public Object type;	// 发言类型
	public Object lastspeaktime;	// 最后发言时间
	public Object orderby;	// 排序
	/**
	 * Only a count is given here; this request has no pageIndex field.
	 */
	public Object pageSize;// 抓取条数
	@Override
	public String myAddr() {
		return GetData.GetLiveSpeak;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetLiveSpeakRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetLiveSpeakRsp>>() {
		};
	}
}
