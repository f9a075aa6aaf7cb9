package com.quavanor.jiuzhang.http.bean.base;

/**
 * Empty JSON body of the sign-in call in BaseHttpApi. It carries no fields.
 */
public class BaseReq {
}
