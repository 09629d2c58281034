/*
 * questionid is an int that reads 0 when absent; state is an int and stateinfo a String.
 */
package hnzx.pydaily.responbean;

/**
 * Reply of get.institutions.questionlist: one question.
 */
public class GetInstitutionsQuestionlistRsp {
    public String title;
    public String filedname;
    public String classname;
    public String releasetime;
    public int state;
    public String stateinfo;
    public int questionid;
}
