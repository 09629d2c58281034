package hnzx.pydaily.responbean;

/**
 * Reply of GetReporterRewardlog: a reward the user gave a reporter.
 */
public class GetReporterRewardlogRsp {
    public String reporterportrait;
    public String reportername;
    public String newsname;
    public String reward;
}
