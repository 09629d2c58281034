package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of get.institutions.fieldlist: one field.
 */
public class GetInstitutionsFieldlistRsp implements Serializable {
    public int fieldid;
    public String classname;
}
