package hnzx.pydaily.responbean;

import java.util.ArrayList;

/**
 * The common reply of every API method; data holds the method's own reply beans.
 */
public class BaseBeanRsp<T> {
    public boolean verification;
    public ArrayList<T> data;
    public int total;
    public String error;
}
