package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetOnlineshopMyaddresslist: a delivery address of the user.
 */
public class GetOnlineshopMyaddresslist implements Serializable {
    public int addressid;
    public String receivename;
    public String mobilephone;
    public String province;
    public String city;
    public String county;
    public String address;
    public int isdefault;
}
