package hnzx.pydaily.responbean;

/**
 * Reply of SetRewardPay: the result of paying a reward.
 */
public class SetRewardPay {
    public int state;
}
