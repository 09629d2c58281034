/*
 * A Serializable pair of an int columnid and a String columnname.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * One interact column.
 */
public class GetInteractColumnlistRsp implements Serializable {
    public int columnid;
    public String columnname;
}
