package hnzx.pydaily.responbean;

import java.util.List;

/**
 * One post of the interact search.
 */
public class GetInteractListBean {
    public List<String> image;
    public String details;
}
