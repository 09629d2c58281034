/*
 * ordernum is a String, while isorder and id are ints that default to 0.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of get.institutions.list: one institution.
 */
public class GetInstitutionsListRsp implements Serializable {
    public String icon;
    public String name;
    public String ordernum;
    public int isorder;
    public int id;
}
