package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetInteractNote: the disclosure notes.
 */
public class GetInteractNoteRsp implements Serializable {
    public String contract;
    public String telnumber;
    public String contractnote;
    public String note;
    public String imageurl;
}
