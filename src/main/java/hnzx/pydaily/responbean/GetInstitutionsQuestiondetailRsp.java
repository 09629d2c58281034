/*
 * The question's answers arrive as plain strings in answerdata; commentnum is a String, while
 * state is an int and stateinfo a String.
 */
package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of get.institutions.questiondetail: one question with its answers.
 */
public class GetInstitutionsQuestiondetailRsp {
    public String title;
    public String releasetime;
    public String realname;
    public String stateinfo;
    public int state;
    public String filedname;
    public String questionclassname;
    public String description;
    public String commentnum;
    public List<String> answerdata;
}
