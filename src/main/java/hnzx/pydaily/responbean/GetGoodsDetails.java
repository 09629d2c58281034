package hnzx.pydaily.responbean;

import java.util.List;

/**
 * Reply of the online shop's GetGoodsDetial: one goods with its attributes.
 */
public class GetGoodsDetails {
    public String goodsname;
    public double groupprice;
    public double marketprice;
    public String imagesurl;
    public String description;
    public int iscollection;
    public int totalcomment;
    public int imgcomment;
    public List<AttrsBean> attrs;
    public List<SkusBean> skus;

    public static class AttrsBean {
        public String name;
        public List<PvsBean> pvs;
        public int cpid;

        public static class PvsBean {
            public String name;
        }
    }

    /**
     * One stock unit: attrname is the names of its attribute values in attribute order, joined by
     * spaces.
     */
    public static class SkusBean {
        public int skuid;
        public String attrname;
        public double groupprice;
        public int stock;
    }
}
