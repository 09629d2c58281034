package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * The sign-in of a day that the sign-in screen keeps on the device.
 */
public class SetMemberSiginStateBean implements Serializable {
    public int state;
    public int userid;
    public long loginTime;
}
