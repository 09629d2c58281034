/*
 * Plain holder for one audioname value, with no BaseBeanReq endpoint or response type.
 */
package hnzx.pydaily.requestbean;

public class SetUploadAudioReq {
    public Object audioname;
}
