package hnzx.pydaily.responbean;

/**
 * Reply of GetSquareSupport: a category of the brand home page.
 */
public class GetSquareSupportRsp {
}
