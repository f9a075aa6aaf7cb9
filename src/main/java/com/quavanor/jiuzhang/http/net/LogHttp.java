/*
 * Sends the app's login and account requests through the NetworkRequest service and records the
 * session state in SPUtils. Every request method follows the same path. It gathers fields into
 * maps and, in all but doBindWx and doWxCode, adds a per-call timestamp, nonce and MD5 sign. It
 * then subscribes on the io scheduler and observes on the Android main thread. Each response goes,
 * with a success callback, to handlerNextResult inherited from NetRequest, and failures go to
 * handlerErrorResult. Login-type calls store IS_LOGIN, IS_LOGOUT and TOKEN, and later calls such
 * as doModifyPhone, doModifyPsw, doLogout, doLogoff, doBindWx and doUnbindWx read TOKEN back.
 */
package com.quavanor.jiuzhang.http.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.base.NetRequest;
import com.quavanor.jiuzhang.http.base.NetworkRequest;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.LoginJGReq;
import com.quavanor.jiuzhang.http.bean.LoginResp;
import com.quavanor.jiuzhang.http.bean.ModifyPhonePswReq;
import com.quavanor.jiuzhang.http.bean.base.BaseResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.listener.HttpSuccessListener;
import com.quavanor.jiuzhang.module.login.InterestActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.RequestBodyUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 网络请求封装类--登录注册
 */
public class LogHttp extends NetRequest {
    /**
     * Shared instance created lazily by getInstance, so every caller of getInstance works with
     * this one object and its inherited state.
     */
    private static LogHttp mInstance;
    /**
     * Built from the runtime class's simple name, so it reads LogHttp here and a subclass's own
     * name if a subclass is instantiated.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Constructs the instance on the first call and returns that same object on every later call.
     */
    public static LogHttp getInstance() {
        if (mInstance == null) {
            mInstance = new LogHttp();
        }
        return mInstance;
    }

    /**
     * 验证码登录
     *
     * @param context
     * @param loginReq
     * @param listener
     */
    public void doCode(final Context context, LoginCodeReq loginReq, final HttpListener listener) {
        lg.d(TAG, "mobile = " + loginReq.getMobile());
        // param1 holds the fields that RequestBodyUtil turns into the request body further down.
        Map<String, String> param1 = new HashMap<>();
        param1.put("mobile", loginReq.getMobile());
        // TextUtils.isEmpty is true for both null and zero-length text, so in either case the key
        // is left out of the body rather than sent with an empty value.
        if (!TextUtils.isEmpty(loginReq.getCode())) {
            param1.put("code", loginReq.getCode());
        }
        if (!TextUtils.isEmpty(loginReq.getOpenid())) {
            param1.put("openid", loginReq.getOpenid());
        }
        // jpush_id, uuid, device, os and version are put with no check, so each is always a key,
        // and a null from the request object is stored as a null value, which HashMap allows.
        param1.put("jpush_id", loginReq.getJpush_id());
        param1.put("uuid", loginReq.getUuid());
        if (!TextUtils.isEmpty(loginReq.getInvite())) {
            param1.put("invite", loginReq.getInvite());
        }
        if (!TextUtils.isEmpty(loginReq.getPassword())) {
            param1.put("password", loginReq.getPassword());
        }
        if (!TextUtils.isEmpty(loginReq.getNews_id())) {
            param1.put("news_id", loginReq.getNews_id());
        }
        param1.put("device", loginReq.getDevice());
        param1.put("os", loginReq.getOs());
        param1.put("version", loginReq.getVersion());
        isHasNetwork(context, listener, true);

        // Whole seconds rather than milliseconds: integer division truncates, so 12345678 ms
        // becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A fresh 16-character nonce of letters and digits from commons-lang3 on every call, so
        // two requests made in the same second still produce different sign inputs.
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        // MD5 over DataUtil.KEY, then the nonce, then the timestamp, joined in that order; the
        // sent sign only matches the sent fields if the same two values go into param2 unchanged.
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        // param2 carries the signing fields and goes in as the first argument of the service call,
        // kept apart from the body built from param1.
        Map<String, String> param2 = new HashMap<>();
        param2.put("timestamp", timestamp);
        param2.put("noncestr", noncestr);
        param2.put("sign", sign);

        // Because of observeOn, every callback below runs on the Android main thread, including
        // the SPUtils writes and startActivity.
        NetworkRequest.getObserve()
                .getLoginCode(param2, RequestBodyUtil.generateRequestBody(param1))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    // The Disposable is not kept, so this class holds no handle that could cancel
                    // the request once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, bean.getCode() + " " + bean.getMsg());
                        // The code, the message and the success callback go to the inherited
                        // handlerNextResult, and the work in onHttpSuccess happens only if that
                        // method calls it.
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // The data field of the response is parsed as JSON into LoginResp,
                                // and the token and label flag below are read from the result.
                                LoginResp loginResp = JSONObject.parseObject(bean.getData(), LoginResp.class);
                                // The flags are written before the listener is notified, so a
                                // listener reading IS_LOGIN already sees the new session. IS_LOGIN
                                // is written through the caller's context, while IS_LOGOUT is
                                // written through the application instance.
                                SPUtils.putBoolean(context, "IS_LOGIN", true);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", false);
                                // This stored TOKEN is the value the token-carrying requests in
                                // this class read back from SPUtils.
                                SPUtils.put(context, "TOKEN", String.valueOf(loginResp.getToken()));
                                // A has_label of 0 opens InterestActivity, and any other value
                                // skips it. The listener is called in both cases.
                                if (loginResp.getHas_label() == 0) {
                                    //去标签
                                    context.startActivity(new Intent(context, InterestActivity.class));
                                }
                                // Here the whole response (code, msg and data) is serialized back
                                // to JSON for the listener, whereas most methods below pass only
                                // the data field.
                                listener.onSuccess(JSONObject.toJSONString(bean));
                                lg.d(lg.TAG, "是否登录 ：" + SPUtils.getBoolean(BaseApps.getInstance().getApplicationContext(), "IS_LOGIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        // Only the exception message reaches handlerErrorResult, and the listener
                        // given to doCode is not called from this path.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 发送验证码
     *
     * @param context
     * @param mobileStr
     * @param listener
     */
    public void doMessage(final Context context, String mobileStr, final HttpListener listener) {
        lg.d(TAG, "mobileStr = " + mobileStr);
        // No request body is built for this call.
        isHasNetwork(context, listener, false);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param2 = new HashMap<>();
        param2.put("timestamp", timestamp);
        param2.put("noncestr", noncestr);
        param2.put("sign", sign);

        // getMessageCode receives the signing map and the raw phone string as separate arguments,
        // so the number is not part of the MD5 input.
        NetworkRequest.getObserve()
                .getMessageCode(param2, mobileStr)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // As in doCode, the listener receives the full response as JSON,
                                // and a successful send changes no SPUtils keys.
                                listener.onSuccess(JSONObject.toJSONString(bean));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    //登录绑定微信
    public void doBindWx(final Context context, String code, final HttpListener listener) {
        lg.d(TAG, "code = " + code);
        isHasNetwork(context, listener, false);
        // Reuses the token saved by an earlier login. This call sends no timestamp, nonce or sign,
        // only the token, the code and the stored JPUSH_ID.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        // Three-argument getLoginWxCode that includes the token; doWxCode calls a two-argument
        // form without it.
        NetworkRequest.getObserve()
                .getLoginWxCode(token, code, SPUtils.get(context, "JPUSH_ID"))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // Only the data field goes to the listener, and no session keys
                                // are changed on success.
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 微信登录
     *
     * @param context
     * @param code
     * @param listener
     */
    public void doWxCode(final Context context, String code, final HttpListener listener) {
        lg.d(TAG, "code = " + code);
        isHasNetwork(context, listener, false);

        // No signing map is built, so the code and the stored JPUSH_ID are the only inputs.
        NetworkRequest.getObserve()
                .getLoginWxCode(code, SPUtils.get(context, "JPUSH_ID"))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, bean.getCode() + " " + bean.getMsg());
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                LoginResp loginResp = JSONObject.parseObject(bean.getData(), LoginResp.class);
                                // The login flags are set only when need_login is 0. For any other
                                // value, IS_LOGIN and IS_LOGOUT keep their earlier values, yet the
                                // token below is still stored.
                                if (loginResp.getNeed_login() == 0) {
                                    //已登录
                                    SPUtils.putBoolean(context, "IS_LOGIN", true);
                                    SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", false);
                                }
                                // The label check runs whatever need_login was, so
                                // InterestActivity can open even when the login flags were left
                                // unset.
                                if (loginResp.getHas_label() == 0) {
                                    //去标签
                                    context.startActivity(new Intent(context, InterestActivity.class));
                                }
                                // Written after the activity start but before the listener call,
                                // so the listener can already read the new TOKEN.
                                SPUtils.put(context, "TOKEN", String.valueOf(loginResp.getToken()));
                                // The raw data string goes to the listener, so the caller can read
                                // need_login from it and decide the next step.
                                listener.onSuccess(bean.getData());
                                lg.d(lg.TAG, "是否登录 ：" + SPUtils.getBoolean(BaseApps.getInstance().getApplicationContext(), "IS_LOGIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 极光登录
     *
     * @param context
     * @param loginReq
     * @param listener
     */
    public void doJG(final Context context, LoginJGReq loginReq, final HttpListener listener) {
        lg.d(TAG, "uuid = " + loginReq.getUuid());
        // Same body shape as doCode, but keyed on login_token instead of mobile and code, and with
        // an extra optional activity field added only when non-empty.
        Map<String, String> param1 = new HashMap<>();
        param1.put("login_token", loginReq.getLogin_token());
        param1.put("jpush_id", loginReq.getJpush_id());
        param1.put("uuid", loginReq.getUuid());
        if (!TextUtils.isEmpty(loginReq.getInvite())) {
            param1.put("invite", loginReq.getInvite());
        }
        if (!TextUtils.isEmpty(loginReq.getNews_id())) {
            param1.put("news_id", loginReq.getNews_id());
        }
        if (!TextUtils.isEmpty(loginReq.getActivity())) {
            param1.put("activity", loginReq.getActivity());
        }
        param1.put("device", loginReq.getDevice());
        param1.put("os", loginReq.getOs());
        param1.put("version", loginReq.getVersion());
        isHasNetwork(context, listener, true);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param2 = new HashMap<>();
        param2.put("timestamp", timestamp);
        param2.put("noncestr", noncestr);
        param2.put("sign", sign);

        NetworkRequest.getObserve()
                .getLoginJG(param2, RequestBodyUtil.generateRequestBody(param1))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, bean.getCode() + " " + bean.getMsg());
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // The success path matches doCode: flags, then TOKEN, then the
                                // label check. The difference is that the listener receives only
                                // the data field instead of the whole response.
                                LoginResp loginResp = JSONObject.parseObject(bean.getData(), LoginResp.class);
                                SPUtils.putBoolean(context, "IS_LOGIN", true);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", false);
                                SPUtils.put(context, "TOKEN", String.valueOf(loginResp.getToken()));
                                if (loginResp.getHas_label() == 0) {
                                    //去标签
                                    context.startActivity(new Intent(context, InterestActivity.class));
                                }
                                listener.onSuccess(bean.getData());
                                lg.d(lg.TAG, "是否登录 ：" + SPUtils.getBoolean(BaseApps.getInstance().getApplicationContext(), "IS_LOGIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 更换手机号码
     *
     * @param context
     * @param loginReq
     * @param listener
     */
    public void doModifyPhone(final Context context, ModifyPhonePswReq loginReq, final HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(loginReq));
        Map<String, String> param1 = new HashMap<>();
        // mobile and code are put with no empty check, so both are always keys in the body.
        param1.put("mobile", loginReq.getMobile());
        param1.put("code", loginReq.getCode());
        isHasNetwork(context, listener, true);
        // The token is read before param2 is built and sent inside it next to the signing fields.
        // It is not part of the MD5 input.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param2 = new HashMap<>();
        param2.put("timestamp", timestamp);
        param2.put("noncestr", noncestr);
        param2.put("sign", sign);
        param2.put("token", token);

        NetworkRequest.getObserve()
                .getModifyPhone(param2, RequestBodyUtil.generateRequestBody(param1))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // The listener gets an empty string and is called before the flags
                                // below are written, so during onSuccess IS_LOGIN and IS_LOGOUT
                                // still hold their previous values.
                                listener.onSuccess("");
                                // A successful phone change marks the session as logged in again
                                // and leaves the stored TOKEN as it was.
                                SPUtils.putBoolean(context, "IS_LOGIN", true);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", false);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param context
     * @param loginReq
     * @param listener
     */
    public void doModifyPsw(final Context context, ModifyPhonePswReq loginReq, final HttpListener listener) {
        lg.d(TAG, "mobile = " + loginReq.getMobile());
        Map<String, String> param1 = new HashMap<>();
        // The body holds only code and password, and the mobile number is not sent.
        param1.put("code", loginReq.getCode());
        param1.put("password", loginReq.getPassword());
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param2 = new HashMap<>();
        param2.put("timestamp", timestamp);
        param2.put("noncestr", noncestr);
        param2.put("sign", sign);
        // The token travels in param2, as in doModifyPhone, and is not covered by the sign.
        param2.put("token", token);

        NetworkRequest.getObserve()
                .getModifyPsw(param2, RequestBodyUtil.generateRequestBody(param1))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // Same order as doModifyPhone: the listener first with an empty
                                // string, then the two login flags.
                                listener.onSuccess("");
                                SPUtils.putBoolean(context, "IS_LOGIN", true);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", false);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 退出登录
     *
     * @param context
     * @param req
     * @param listener
     */
    public void doLogout(Context context, ModifyPhonePswReq req, HttpListener listener) {
        lg.d(TAG, JSONObject.toJSONString(req));
        isHasNetwork(context, listener, true);
        // Only the signed map with the token is sent, and there is no request body.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param = new HashMap<>();
        param.put("timestamp", timestamp);
        param.put("noncestr", noncestr);
        param.put("sign", sign);
        param.put("token", token);

        NetworkRequest.getObserve()
                .getLogout(param)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // Reverses the login methods: IS_LOGIN false, IS_LOGOUT true and
                                // TOKEN blanked, all before the listener runs. If
                                // handlerNextResult does not call back, all three keys stay
                                // untouched.
                                SPUtils.putBoolean(context, "IS_LOGIN", false);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", true);
                                SPUtils.put(context, "TOKEN", "");
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * Sends the signed token to userLogOff. When handlerNextResult calls back, it clears the same
     * three session keys as doLogout and then passes the data field to the listener.
     */
    public void doLogoff(Context context, final HttpListener listener) {
        isHasNetwork(context, listener, true);
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param = new HashMap<>();
        param.put("timestamp", timestamp);
        param.put("noncestr", noncestr);
        param.put("sign", sign);
        param.put("token", token);

        NetworkRequest.getObserve()
                .userLogOff(param)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // The session keys are cleared in the same order as doLogout, so
                                // any code reading them inside the listener sees a logged-out
                                // state.
                                SPUtils.putBoolean(context, "IS_LOGIN", false);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", true);
                                SPUtils.put(context, "TOKEN", "");
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 解绑微信
     *
     * @param context
     * @param listener
     */
    public void doUnbindWx(Context context, final HttpListener listener) {
        isHasNetwork(context, listener, true);
        // A token-only signed request like doLogout, but a success here changes no SPUtils keys.
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param = new HashMap<>();
        param.put("timestamp", timestamp);
        param.put("noncestr", noncestr);
        param.put("sign", sign);
        param.put("token", token);

        NetworkRequest.getObserve()
                .unbindWx(param)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                // The data field is passed to the listener unchanged.
                                listener.onSuccess(bean.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

    /**
     * 忘记密码登录
     *
     * @param context
     * @param loginReq
     * @param listener
     */
    public void doForget(final Context context, LoginCodeReq loginReq, final HttpListener listener) {
        lg.d(TAG, "mobile = " + loginReq.getMobile());
        // Differs from doCode in that code is put unconditionally, while openid, invite, password
        // and news_id stay optional.
        Map<String, String> param1 = new HashMap<>();
        param1.put("mobile", loginReq.getMobile());
        param1.put("code", loginReq.getCode());
        if (!TextUtils.isEmpty(loginReq.getOpenid())) {
            param1.put("openid", loginReq.getOpenid());
        }
        param1.put("jpush_id", loginReq.getJpush_id());
        param1.put("uuid", loginReq.getUuid());
        if (!TextUtils.isEmpty(loginReq.getInvite())) {
            param1.put("invite", loginReq.getInvite());
        }
        if (!TextUtils.isEmpty(loginReq.getPassword())) {
            param1.put("password", loginReq.getPassword());
        }
        if (!TextUtils.isEmpty(loginReq.getNews_id())) {
            param1.put("news_id", loginReq.getNews_id());
        }
        param1.put("device", loginReq.getDevice());
        param1.put("os", loginReq.getOs());
        param1.put("version", loginReq.getVersion());
        isHasNetwork(context, listener, true);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomStringUtils.randomAlphanumeric(16);
        String sign = MD5Util.getMd5Str(DataUtil.KEY + noncestr + timestamp);
        Map<String, String> param2 = new HashMap<>();
        param2.put("timestamp", timestamp);
        param2.put("noncestr", noncestr);
        param2.put("sign", sign);

        // Goes through getLoginForgot. The success path stores the same three keys as doCode but
        // has no has_label check, so InterestActivity is never opened from this method.
        NetworkRequest.getObserve()
                .getLoginForgot(param2, RequestBodyUtil.generateRequestBody(param1))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResp bean) {
                        lg.d(lg.TAG, bean.getCode() + " " + bean.getMsg());
                        handlerNextResult(bean.getCode(), bean.getMsg(), new HttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                LoginResp loginResp = JSONObject.parseObject(bean.getData(), LoginResp.class);
                                SPUtils.putBoolean(context, "IS_LOGIN", true);
                                SPUtils.putBoolean(BaseApps.getInstance(), "IS_LOGOUT", false);
                                SPUtils.put(context, "TOKEN", String.valueOf(loginResp.getToken()));
                                // Only the data field reaches the listener, after IS_LOGIN,
                                // IS_LOGOUT and TOKEN are already written.
                                listener.onSuccess(bean.getData());
                                lg.d(lg.TAG, "是否登录 ：" + SPUtils.getBoolean(BaseApps.getInstance().getApplicationContext(), "IS_LOGIN"));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        // As in the other methods, failures reach only handlerErrorResult with the
                        // exception message.
                        handlerErrorResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(TAG, "onCompleted");
                    }
                });
    }

}
