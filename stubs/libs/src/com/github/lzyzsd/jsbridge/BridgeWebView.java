package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge is not served): a WebView
 * with named native handlers the page can call, and calls from native to the page.
 * <p>
 * Page side: the one entry is {@code JsBridge.call(handlerName, data, callbackId)}; the answer comes
 * back as {@code WebViewJavascriptBridge._answer(callbackId, answer)}. When a page finishes loading
 * (with this view's own WebViewClient) a small script defines {@code WebViewJavascriptBridge} with
 * {@code callHandler(name, data, cb)} and {@code registerHandler(name, fn(data, respond))} and fires
 * the {@code WebViewJavascriptBridgeReady} event. Native calls reach the page as
 * {@code WebViewJavascriptBridge._call(name, data, callbackId)}; the page answers through the same
 * entry, {@code JsBridge.call("", answer, callbackId)}.
 */
public class BridgeWebView extends WebView {
    private static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='js'+(++n);if(cb)cbs[id]=cb;"
            + "JsBridge.call(name,data==null?'':String(data),id);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "_answer:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_call:function(name,data,id){var fn=hs[name];if(fn)fn(data,function(r){"
            + "JsBridge.call('',r==null?'':String(r),id);});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /** Native callHandler calls waiting for the page's answer, by callback id. */
    private final Map<String, CallBackFunction> mWaiting = new HashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private int mLastId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            // Called on the WebView's JavaBridge thread; handlers run on the main thread.
            @JavascriptInterface
            public void call(final String handlerName, final String data, final String callbackId) {
                mMain.post(() -> onPageCall(handlerName, data, callbackId));
            }
        }, "JsBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(SCRIPT, null);
            }
        });
    }

    /** Handler for page calls whose name has no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /** Calls the page's handler {@code handlerName}; its answer arrives in {@code function}. */
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        String id = "java" + (++mLastId);
        mWaiting.put(id, function);
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._call("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(id) + ")", null);
    }

    /**
     * Does what a page call does: runs the handler registered as {@code handlerName} (or the
     * default one) with {@code data}; its answer goes to {@code answer}. Must run on the main thread.
     */
    public void callFromPage(String handlerName, String data, CallBackFunction answer) {
        BridgeHandler handler = mHandlers.get(handlerName);
        (handler != null ? handler : mDefaultHandler).handler(data, answer);
    }

    private void onPageCall(String handlerName, String data, final String callbackId) {
        CallBackFunction waiting = mWaiting.remove(callbackId);
        if (waiting != null) {
            // The page's answer to a native callHandler.
            waiting.onCallBack(data);
            return;
        }
        callFromPage(handlerName, data, answer -> evaluateJavascript(
                "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._answer("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null));
    }
}
