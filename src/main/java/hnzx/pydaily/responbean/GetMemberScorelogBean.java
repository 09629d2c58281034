package hnzx.pydaily.responbean;

/**
 * Reply of GetMemberScorelog: one integral record.
 */
public class GetMemberScorelogBean {
}
