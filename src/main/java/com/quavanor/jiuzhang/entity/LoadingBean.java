package com.quavanor.jiuzhang.entity;

/**
 * 全局加载
 */
public class LoadingBean {
}
