package hnzx.pydaily.responbean;

/**
 * Reply of GetMobileVersion: the newest version.
 */
public class GetMobileVersion {
    public String versions;
    public String bewrite;
    public String url;
    public boolean isupdate;
}
