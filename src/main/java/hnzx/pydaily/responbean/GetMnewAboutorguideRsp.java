package hnzx.pydaily.responbean;

/**
 * Reply of GetMnewAboutorguide: the about page.
 */
public class GetMnewAboutorguideRsp {
    public String aboutorguidetimage;
    public String aboutorguidetitle;
    public String aboutorguidetext;
}
