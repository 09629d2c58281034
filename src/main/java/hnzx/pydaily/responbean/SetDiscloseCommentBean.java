package hnzx.pydaily.responbean;

/**
 * Reply of SetSourceComment (BeanSetDiscloseComment): the result of commenting on a disclosure.
 */
public class SetDiscloseCommentBean {
}
