package hnzx.pydaily.responbean;

/**
 * Reply of SetOnlineshopMyaddresslist: the result of adding a delivery address.
 */
public class SetOnlineshopMyaddress {
}
