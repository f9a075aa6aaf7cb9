package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JVerification's VerifyListener (JVerification is not served): a result code, the
 * login token (or a message), and the operator.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
