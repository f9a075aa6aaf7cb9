package cn.jiguang.verifysdk.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for JVerification's JVerificationInterface (JVerification is not served): init
 * succeeds (8000), the environment always supports verification, pre-login succeeds (7000), and
 * getToken (2000) and one-click login (6000) succeed at once, without a page, with a login token
 * made on this device (a UUID).
 */
public final class JVerificationInterface {
    private static final String OPERATOR = "CM";
    private static boolean sInitSuccess;

    private JVerificationInterface() {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        sInitSuccess = true;
        callback.onResult(8000, "init success");
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(7000, "preLogin success");
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        listener.onResult(2000, UUID.randomUUID().toString(), OPERATOR);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        listener.onResult(6000, UUID.randomUUID().toString(), OPERATOR);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void clearPreLoginCache() {
    }

    /** No authorisation page is ever open; reports that nothing was dismissed. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        callback.onResult(0, "no auth page");
    }
}
