/*
 * Holds the member list and selfinfo; isowner and state are Strings, not booleans or numbers.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetHomerelationList: the family members and the user's own entry.
 */
public class GetHomerelationListRsp {
    public List<relationlist> relationlist;
    public selfinfo selfinfo;

    /**
     * Serializable on its own, so a single member can be serialized though the outer class is not.
     */
    public static class relationlist implements Serializable {
        public String portrait;
        public String state;
        public String rolename;
        public String usermobile;
        public String username;
        public int userid;
        public int homeid;
        public String isowner;
    }

    public static class selfinfo {
        public String isowner;
    }
}
