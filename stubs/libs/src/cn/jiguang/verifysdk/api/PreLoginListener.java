package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JVerification's PreLoginListener (JVerification is not served).
 */
public interface PreLoginListener {
    void onResult(int code, String content);
}
