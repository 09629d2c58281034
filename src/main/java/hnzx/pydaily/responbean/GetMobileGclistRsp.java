package hnzx.pydaily.responbean;

/**
 * Reply of GetMobileGclist: one entry.
 */
public class GetMobileGclistRsp {
}
