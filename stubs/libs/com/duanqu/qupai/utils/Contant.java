// Stand-in for the Qupai SDK's settings holder (com.duanqu.qupai.utils.Contant): the credentials of the
// last sign-in.
package com.duanqu.qupai.utils;

public class Contant {
    public static String appkey;
    public static String space;
    public static String appSecret;
}
