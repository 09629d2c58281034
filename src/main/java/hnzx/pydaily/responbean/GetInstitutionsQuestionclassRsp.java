package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of get.institutions.questionclass: one question class.
 */
public class GetInstitutionsQuestionclassRsp implements Serializable {
    public String classname;
    public int cid;
}
