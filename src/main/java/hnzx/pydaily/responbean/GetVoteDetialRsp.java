/*
 * Holds one vote as five public String fields; it is Serializable, so it can be passed on whole.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetVoteDetial: a vote.
 */
public class GetVoteDetialRsp implements Serializable {
    public String votename;
    public String organisers;
    public String votedate;
    public String url;
    public String institute;
}
