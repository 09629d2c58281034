package hnzx.pydaily.responbean;

/**
 * Reply of GetMerberBalance: the wallet balance.
 */
public class GetMemberBalanceRsp {
    public String state;
    public String account;
}
