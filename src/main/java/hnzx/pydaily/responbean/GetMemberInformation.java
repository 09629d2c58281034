/*
 * Holds a member's profile as public fields with no behaviour; it is Serializable, so a whole
 * profile can be passed on as one value.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetMemberInformation: a member's profile.
 */
public class GetMemberInformation implements Serializable {
    public String portrait;
    public String usermobile;
    public String Locke;
    public int userid;
    public int type;
    public int HomeGold;
    public int priceNum;
    public int userlevel;
    /**
     * maxintegral and minintegral come as a pair beside itegral, but nothing here checks their
     * order or that itegral lies between them.
     */
    public int maxintegral;
    public int minintegral;
    public int itegral;
    public String referralcode;
    public String appshopstate;
    public String realname;
}
