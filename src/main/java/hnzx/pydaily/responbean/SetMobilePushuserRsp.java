package hnzx.pydaily.responbean;

/**
 * Reply of SetMobilePushuser: the result of registering the push user.
 */
public class SetMobilePushuserRsp {
}
