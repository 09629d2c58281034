package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetHomerelationCheck: an invitation to a family.
 */
public class GetHomerelationCheckRsp implements Serializable {
    public String masterPortrait;
    public String masterPhone;
    public String relativerole;
    public String addtime;
    public String recode;
    public String state;
}
