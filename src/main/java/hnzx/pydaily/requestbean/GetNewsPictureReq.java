/*
 * Request bean for news pictures from GetData.GetNewsPicture, filtered by place, column type and
 * gallery, limited by topnum and sized by picwidth and picheight, with the reply as
 * BaseBeanRsp<GetNewsPictureRsp>.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.network.GetData;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetNewsPictureRsp;

public class GetNewsPictureReq extends BaseBeanReq<GetNewsPictureRsp> {
	public Object place ;
	public Object coulmntype;
	public Object gallery;
	public Object topnum;
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return GetData.GetNewsPicture;
	}

	@Override
	public TypeReference<BaseBeanRsp<GetNewsPictureRsp>> myTypeReference() {
		return new TypeReference<BaseBeanRsp<GetNewsPictureRsp>>() { };
	}

}
