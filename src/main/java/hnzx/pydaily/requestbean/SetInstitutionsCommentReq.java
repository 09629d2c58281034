/*
 * Plain holder of comment fields that extends nothing, so unlike the other beans it has no
 * endpoint or response type.
 */
package hnzx.pydaily.requestbean;

public class SetInstitutionsCommentReq {

    public Object infoid;
    public Object headid;
    public Object userid;
    public Object infotype;// "评论类型 1新闻 2线索",
    public Object username;
    public Object comment;
}
