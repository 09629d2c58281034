package hnzx.pydaily.responbean;

/**
 * Reply of GetSourceShareList: a shared original post.
 */
public class GetShareListBean {
}
