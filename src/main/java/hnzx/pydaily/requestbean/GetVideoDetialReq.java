package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.h;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetVideoDetialRsp;

public class GetVideoDetialReq extends BaseBeanReq<GetVideoDetialRsp>{

	public Object videoid;
	public String myAddr() {
 		return GetData.GetVideoDetial;
	}
	/**
	 * Each call returns a new anonymous subclass with BaseBeanRsp<GetVideoDetialRsp> as its
	 * generic superclass.
	 */
	public h<BaseBeanRsp<GetVideoDetialRsp>> myTypeReference() {

		return new h<BaseBeanRsp<GetVideoDetialRsp>>() {
		};
	}

}
