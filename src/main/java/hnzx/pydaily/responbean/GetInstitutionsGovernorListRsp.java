/*
 * Serializable, so its nested Infolist must be too, or serializing a governor that has news items
 * would throw NotSerializableException.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetInstitutionsGovernorList: one governor with his news.
 */
public class GetInstitutionsGovernorListRsp implements Serializable {
    public String governorname;
    public String details;
    public String image;
    public int governorid;
    public List<Infolist> infolist;

    public static class Infolist implements Serializable {
        public String title;
        public int infoid;
    }
}
