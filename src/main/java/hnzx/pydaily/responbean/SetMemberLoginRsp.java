/*
 * Holds the result of a login, state and msg, together with the logged-in user's profile as public
 * fields; it is Serializable, so the whole user can be passed on.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of SetMemberLogin (also SetMemberOtherlogin, SetMemberOtherRegister): the logged-in user.
 */
public class SetMemberLoginRsp implements Serializable {
    public int state;
    public String msg;
    public int userid;
    public String userName;
    public String Locke;
    public String usermobile;
    public String portrait;
    /**
     * usersex is a boolean, so only two values can be held.
     */
    public boolean usersex;
    public int userlevel;
    public int itegral;
    public int minintegral;
    public int maxintegral;
    public int priceNum;
    public int HomeGold;
    /**
     * The home fields are plain ints, and nothing here ties homeid, createhomeid and the three
     * is-flags together.
     */
    public int homeid;
    public int createhomeid;
    public int isMemberOfHomeAccount;
    public int isHomeAccountMaster;
    public int isMastersGuest;
    public int type;
    public String referralcode;
    public String appshopstate;
    public String merchantid;
}
