package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * The third-party account of a login that has no user yet, handed on to bind a phone number.
 */
public class GetOtherRegisterMessage implements Serializable {
    public Object app;
    public Object icon;
    public Object openid;
    public Object realname;
}
