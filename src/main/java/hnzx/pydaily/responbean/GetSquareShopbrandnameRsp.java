package hnzx.pydaily.responbean;

/**
 * Reply of GetSquareShopbrandname: a shop of a brand.
 */
public class GetSquareShopbrandnameRsp {
}
