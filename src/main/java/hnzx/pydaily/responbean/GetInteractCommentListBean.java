package hnzx.pydaily.responbean;

/**
 * Reply of GetInteractCommentList: one comment.
 */
public class GetInteractCommentListBean {
}
