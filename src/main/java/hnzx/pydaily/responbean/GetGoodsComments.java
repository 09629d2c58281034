package hnzx.pydaily.responbean;

/**
 * Reply of GetGoodsComment: one goods review.
 */
public class GetGoodsComments {
    public String realname;
    public String releasedtime;
    public String content;
    public float fen;
    public String headimg;
    public String commentimgs;
}
