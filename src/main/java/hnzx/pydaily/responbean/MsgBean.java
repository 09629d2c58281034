package hnzx.pydaily.responbean;

/**
 * The reply of a file upload, whose data is the JSON text of the uploaded files.
 */
public class MsgBean {
    public boolean verification;
    public String data;
}
