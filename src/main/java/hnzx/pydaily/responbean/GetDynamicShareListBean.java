package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the praise lists: the users who praised.
 */
public class GetDynamicShareListBean {
    public List<Supportlist> supportlist;

    public static class Supportlist implements Serializable {
        public String portrait;
        public String userid;
    }
}
