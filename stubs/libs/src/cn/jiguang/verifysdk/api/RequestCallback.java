package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JVerification's RequestCallback (JVerification is not served): a result code and
 * its content.
 */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
