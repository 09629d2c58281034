package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetOnlineshopMyIDCardCheck: the identity check of the user.
 */
public class GetOnlineshopMyIDCardCheckRsp implements Serializable {
    public int state;
    public String realname;
    public String IdCard;
}
