package hnzx.pydaily.responbean;

import java.io.Serializable;

/**
 * Reply of GetSquareCategory: a category of the shop's home page.
 */
public class GetSquareCategoryRsp implements Serializable {
    public int categoryid;
    public String name;
    public String groundico;
}
