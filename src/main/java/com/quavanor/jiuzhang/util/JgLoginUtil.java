/*
 * Wraps the JVerification one-tap login SDK in static calls that report through the app's listener
 * types. Every public entry except clear and closeUI first runs hasNet, which checks SDK
 * initialisation and verification availability. Only after that check does it call preLogin,
 * getToken or loginAuth and pass the outcome on. loginAuth installs the custom authorization page
 * from initJGUI before opening it, so the page opens with that layout. The class keeps no fields;
 * any cached login state lives inside the SDK, and clear and closeUI act on it directly.
 */
package com.quavanor.jiuzhang.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.JgVerifyBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.listener.IOnJgLoginListener;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.quavanor.jiuzhang.util.base.lg;

public class JgLoginUtil {
    /**
     * Warms up the SDK's pre-login step. The listener hears only about a failed availability
     * check; once the check passes, the SDK's code and message go only to lg.d and the listener
     * gets no call.
     */
    public static void preLogin(final Context context, final HttpListener listener) {
        hasNet(context, new HttpListener() {
            @Override
            public void onSuccess(String object) {
                //预登录
                JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {

                    @Override
                    public void onResult(int code, String content) {
                        lg.d("[" + code + "]message=" + content);
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onError(error);

            }
        });
    }

    //登录接口请求
    public static void realLogin(final Context context, final HttpListener listener) {
        // Requests a login token after the availability check. Only result code 2000 counts as
        // success: the token and operator are wrapped in JgVerifyBean and serialised with fastjson
        // into the string given to listener.onSuccess. Any other code sends the fixed 登录失败 text to
        // onError, so the caller never sees the SDK's own message.
        hasNet(context, new HttpListener() {
            @Override
            public void onSuccess(String object) {
                //申请登录Token
                JVerificationInterface.getToken(context, 5000, new VerifyListener() {
                    @Override
                    public void onResult(int code, String s, String operator) {
                        if (2000 == code) {
                            listener.onSuccess(JSONObject.toJSONString(new JgVerifyBean(s, operator)));
                        } else {
                            lg.d("getToken失败" + s);
                            listener.onError("登录失败");
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    //拉起
    public static void loginAuth(final Activity context, final IOnJgLoginListener listener) {
        // Opens the authorization page. Code 6000 passes the token and operator to
        // listener.onSuccess, every other code passes the SDK message to onFail, and page events
        // go unchanged to onEvent. The custom tip view also reports through onSuccess, with code
        // 1001, so callers must branch on the code.
        hasNet(context, new HttpListener() {
            @Override
            public void onSuccess(String object) {
                // Must run before JVerificationInterface.loginAuth so the page opens with this
                // layout rather than whatever config was installed last.
                initJGUI(context, listener);
                //拉起授权页
                JVerificationInterface.loginAuth(context, false, new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator) {
                        if (code == 6000) {
                            lg.d("loginAuth code=" + code + ", token=" + content + " ,operator=" + operator);
                            listener.onSuccess(code, content, operator);
                        } else {
                            lg.d("loginAuth code=" + code + ", message=" + content);
                            listener.onFail(content);
                        }
                    }
                }, new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                        listener.onEvent(cmd, msg);
                    }
                });
            }

            // A failed availability check reaches onFail with the same fixed text that hasNet
            // produces.
            @Override
            public void onError(String error) {
                //拉起授权页失败
                listener.onFail(error);
            }
        });

    }

    /**
     * Builds a title TextView and a tappable tip TextView placed with RelativeLayout margins, adds
     * them to the SDK builder settings, then installs the result. setCustomUIWithConfig replaces
     * the SDK-wide config, so every later page uses this layout until it is set again.
     */
    private static void initJGUI(final Activity context, final IOnJgLoginListener listener) {
        TextView tvTitle = new TextView(context);
        tvTitle.setText("九章头条");
        tvTitle.setTextColor(context.getResources().getColor(R.color.c_333333));
        tvTitle.setTextSize(16);
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tvTitle.setGravity(Gravity.CENTER);
        layoutParamsTitle.leftMargin = 0;
        // RelativeLayout margins are in pixels, so 370 here and 1020 for the tip land at different
        // visual heights on screens of different density.
        layoutParamsTitle.topMargin = 370;
        tvTitle.setLayoutParams(layoutParamsTitle);
        TextView tvTip = new TextView(context);
        tvTip.setText("验证码登录");
        tvTip.setTextColor(context.getResources().getColor(R.color.c_999999));
        tvTip.setTextSize(13);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 1020;
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setLayoutParams(layoutParams);
        // Images are referred to by resource name strings. The title is added with no click
        // callback, and setPrivacyState(false) leaves the agreement box unchecked when the page
        // opens.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                //授权页背景
                .setAuthBGImgPath("main_bg")

                //标题栏
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setNavText("")
                .setNavTextColor(Color.WHITE)
                .setNavReturnImgPath("ic_f_close")
                .setNavReturnBtnWidth(10)
                .setNavReturnBtnHeight(10)


                //设置logo
                .setLogoWidth(60)
                .setLogoHeight(60)
                .setLogoHidden(false)
                .setLogoOffsetY(50)
                .setLogoImgPath("logo")


                //slogan
                .addCustomView(tvTitle, false, null)
                .setSloganOffsetY(200)
                .setSloganTextColor(0xff999999)


                //号码栏
                .setNumFieldOffsetY(220)
                .setNumberColor(0xff333333)
                .setNumberTextBold(true)
                .setNumberSize(24)


                //登录按钮
                .setLogBtnOffsetY(280)
                .setLogBtnImgPath("shape_radius5dp_red")
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnHeight(45)

                .addCustomView(tvTip, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context clickContext, View view) {
                        // Tapping the tip reports code 1001 with an empty token and operator
                        // through onSuccess, the only path that calls onSuccess without an SDK
                        // result.
                        ToastUtils.toast(context, "验证码登录");
                        listener.onSuccess(1001, "", "");

                    }
                })


                //隐私政策栏
                .setAppPrivacyOne("用户协议", BaseConstants.getH5AboutUs(1))
                .setAppPrivacyTwo("隐私政策", BaseConstants.getH5AboutUs(2))
                .setAppPrivacyColor(0xff666666, 0xff0085D0)


                //checkbox
                .setUncheckedImgPath("icon_wxz")
                .setCheckedImgPath("icon_xz")
                .setPrivacyState(false)

                .setNavTransparent(false)
                .build();
        JVerificationInterface.setCustomUIWithConfig(uiConfig, null);

    }

    /**
     * Gate shared by the three login entries, calling back synchronously. onSuccess gets an empty
     * string only when the SDK finished initialising and checkVerifyEnable accepts the
     * environment. Both failures give the same 登录失败 text; which check failed shows only in the
     * lg.d call.
     */
    private static void hasNet(Context context, HttpListener listener) {
        if (JVerificationInterface.isInitSuccess()) {
            if (JVerificationInterface.checkVerifyEnable(context)) {
                listener.onSuccess("");
            } else {
                listener.onError("登录失败");
                lg.d("当前网络环境不支持认证");
            }
        } else {
            listener.onError("登录失败");
            lg.d("极光sdk初始化失败");
        }
    }


    public static void clear() {
        // Drops the cache that preLogin fills.
        JVerificationInterface.clearPreLoginCache();
    }

    public static void closeUI() {
        // The outcome of closing the page goes only to lg.d; callers get no callback.
        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                lg.d(("[dismissLoginAuthActivity] code = " + code + " desc = " + content));
            }
        });
    }
}
