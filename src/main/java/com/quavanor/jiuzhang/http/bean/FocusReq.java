/*
 * Request body that pairs a target id and an operation string with a token. The token is read from
 * SPUtils under the "TOKEN" key when the object is built.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.SPUtils;

public class FocusReq {
    /**
     * token :
     * focus_id : 2
     * opt : delete
     */

    private int focus_id;
    private String opt;
    private String token;

    public FocusReq(int focus_id, String opt) {
        this.focus_id = focus_id;
        this.opt = opt;
        // The token is captured once, at construction. A later change to the stored value does not
        // reach an existing instance unless setToken is called.
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFocus_id() {
        return focus_id;
    }

    public void setFocus_id(int focus_id) {
        this.focus_id = focus_id;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
