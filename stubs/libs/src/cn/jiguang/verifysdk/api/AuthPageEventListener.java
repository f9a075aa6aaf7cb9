package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JVerification's AuthPageEventListener (JVerification is not served): events of the
 * authorisation page. The stand-in shows no page, so none is sent.
 */
public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
