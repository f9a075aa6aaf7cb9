/*
 * Wraps one request's lifecycle for a screen: isHasNetwork stores the listener and context, fails
 * fast through onError when offline, and can show a loading dialog. The response handlers then
 * hide that dialog and route the server status to success, a forced re-login or an error. The
 * listener, context and dialog are instance state, so isHasNetwork or initData must run before
 * either handler, since both dereference mListener.
 */
package com.quavanor.jiuzhang.http.base;

import android.content.Context;

import com.loading.dialog.IOSLoadingDialog;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.NetUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;

public class NetRequest {
    private final String TAG = NetRequest.class.getSimpleName();
    private HttpListener mListener;
    private Context mContext;
    public void initData(Context context, HttpListener listener, boolean isShowDialog) {
        initData(context, listener);
    }

    public void initData(Context context, HttpListener listener) {
        mListener = listener;
        this.mContext = context;
    }

    /**
     * @return 当前的回调
     */
    public HttpListener getListener() {
        return mListener;
    }


    /**
     * 判断是否有网络链接
     *
     * @param listener
     */
    public void isHasNetwork(final Context context, HttpListener listener) {
        isHasNetwork(context, listener, false);
    }

    private IOSLoadingDialog iosLoadingDialog;


    /**
     * 判断是否有网络链接
     *
     * @param listener
     */
    public void isHasNetwork(final Context context, HttpListener listener, boolean isShowDialog) {
        initData(context, listener, isShowDialog);
        // Checks connectivity against the application context; when offline it reports the no_net
        // string and returns before any dialog is shown, so nothing is left to dismiss.
        if (!NetUtil.isNetworkAvailable(BaseApps.getInstance())) {
            mListener.onError(BaseApps.getInstance().getResources().getString(R.string.no_net));
            return;
        }
        if (isShowDialog) {
            // One dialog is kept per NetRequest and reused; the isAdded check stops a second show
            // while it is still attached. The context must be a BaseActivity here, or the cast
            // throws.
            if (iosLoadingDialog == null) {
                iosLoadingDialog = new IOSLoadingDialog().setOnTouchOutside(false);
            }
            if (!iosLoadingDialog.isAdded()) {
                iosLoadingDialog.show(((BaseActivity) context).getFragmentManager(), "iosLoadingDialog");
            }
        }
    }

    /**
     * 根据回调返回值的状态 分发结果
     *
     * @param status
     * @param msg
     * @param listener
     */
    public void handlerNextResult(int status, String msg, HttpSuccessListener listener) {
        hideProgress();
        if (HttpConstants.HTTP_RESPONSE_SUCCESS == status) {
            if (listener != null) {
                listener.onHttpSuccess();
            }
        } else if (HttpConstants.HTTP_RESPONSE_LOGIN_FAIL == status) {
                mListener.onError(msg);
                SPUtils.putBoolean(mContext, "IS_LOGIN",false);
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT",true);
                SPUtils.put(mContext,"TOKEN","");
                //跳转到登录页面
                ((BaseActivity)mContext).startActivityNoFinish(LoginActivity.class);
        } else {
            mListener.onError(msg);
        }
    }


    public void hideProgress() {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
    }
    public void handlerErrorResult(String errorMessage) {
        if (iosLoadingDialog != null) {
            iosLoadingDialog.dismiss();
        }
        // The listener always gets this fixed poor-network text, whatever errorMessage holds.
        mListener.onError("网络不佳，请重新再试");
    }


}
