/*
 * Each request subclass supplies its endpoint address and the fastjson TypeReference for the
 * BaseBeanRsp envelope around its data type.
 */
package hnzx.pydaily.requestbean;

import com.alibaba.fastjson.TypeReference;

import hnzx.pydaily.responbean.BaseBeanRsp;

/**
 * 所有请求类的基类，子类泛型代表了主返回中data是返回什么bean
 * @param <T>
 */
public abstract class BaseBeanReq<T> {
public abstract String myAddr();
public abstract TypeReference<BaseBeanRsp<T>> myTypeReference();

}
