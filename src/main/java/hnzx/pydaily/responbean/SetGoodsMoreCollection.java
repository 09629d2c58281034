package hnzx.pydaily.responbean;

/**
 * Reply of SetGoodsMoreColletion: the result of collecting several goods.
 */
public class SetGoodsMoreCollection {
}
