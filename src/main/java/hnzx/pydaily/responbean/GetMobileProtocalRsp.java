package hnzx.pydaily.responbean;

/**
 * Reply of GetMobileProtocal: the protocol text.
 */
public class GetMobileProtocalRsp {
    public String content;
}
