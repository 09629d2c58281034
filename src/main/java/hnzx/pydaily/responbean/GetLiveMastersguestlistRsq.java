package hnzx.pydaily.responbean;

/**
 * Reply of GetLiveMastersguestlist: one guest.
 */
public class GetLiveMastersguestlistRsq {
    public String introimg;
    public String introduce;
}
