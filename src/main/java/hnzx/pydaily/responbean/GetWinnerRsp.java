package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of GetDrawWinner: the winners of a draw.
 */
public class GetWinnerRsp {
    public String MerchantName;
    public List<awardlist> awardlist;

    public static class awardlist {
        public String Photo;
        public String username;
        public String winnertype;
        public String winnernumber;
        public String winningtime;
    }
}
