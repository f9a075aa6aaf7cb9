/*
 * Holds a token and an operator code, and turns the code into a carrier name when it is read.
 */
package com.quavanor.jiuzhang.entity;

import android.text.TextUtils;

public class JgVerifyBean {

    private String token;
    private String operator;//点击返回的结果 CM 移动  CU 联通   CT 电信

    public JgVerifyBean(String token, String operator) {
        this.token = token;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOperator() {
        // Null or empty comes back unchanged; CM, CU and CT map to names, and any other code gives
        // an empty string.
        if (TextUtils.isEmpty(this.operator)) return operator;
        String op = "";
        if ("CM".equals(this.operator)) {
            op = "中国移动";
        } else if ("CU".equals(this.operator)) {
            op = "中国联通";
        } else if ("CT".equals(this.operator)) {
            op = "中国电信";
        }
        return op;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
