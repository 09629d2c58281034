/*
 * Holds one survey as four public String fields; it is Serializable, so it can be passed on whole.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetSurveydetial: a survey.
 */
public class GetSurveyDetialRsp implements Serializable {
    public String themename;
    public String themedate;
    public String url;
    public String institute;
}
