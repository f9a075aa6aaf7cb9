package com.quavanor.jiuzhang.module.update.widget;

import com.quavanor.jiuzhang.http.bean.UpdateVersionResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;

/**
 * 检查app版本更新服务
 */
public interface UpdateAppService {
    /**
     * 更新版本
     * @param updateInfoBean 更新信息
     * @param listener http
     */
    void updateVersion( UpdateVersionResp updateInfoBean, HttpListener listener);

}
