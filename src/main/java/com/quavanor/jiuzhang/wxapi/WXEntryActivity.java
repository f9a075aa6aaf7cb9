/*
 * Receives the WeChat SDK callback and turns login or share results into app events before
 * closing. onCreate hands the intent to the app-wide API object, and that object calls onResp.
 * onResp branches on the response type. For a successful login it publishes and stores the
 * authorization code. For a share it posts a WxShareBean. Each handled branch logs a result and
 * finishes the activity.
 */
package com.quavanor.jiuzhang.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.WxCodeBean;
import com.quavanor.jiuzhang.entity.WxShareBean;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.lg;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.paperdb.Paper;

//持有com.quavanor.jiuzhang.wxapi.WXEntryActivity类路径
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override   //创建
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //WXapi请求回调响应
        BaseApps.getInstance().mWxApi.handleIntent(getIntent(), this);
    }
    //回调结果响应
    // ErrCode	ERR_OK = 0(用户同意)
    //			ERR_AUTH_DENIED = -4（用户拒绝授权）
    //			ERR_USER_CANCEL = -2（用户取消）
    @Override   //请求回调响应
    public void onReq(BaseReq baseReq) {
    }
    //接口回调，请求回响应
    @Override
    public void onResp(BaseResp baseResp) {
        // result only feeds the log line, and every path of each inner switch assigns it.
        String result;
        switch (baseResp.getType()) {
            //登录回调
            case 1:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:   //ERR_OK = 0(用户同意)
                        //通过rxbus发送code
                        String code = ((SendAuth.Resp) baseResp).code;
                        RxBus.getIntanceBus().post(new WxCodeBean(code));
                        Paper.book().write("wxCode", code);
                        result = "登录成功";
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL://ERR_USER_CANCEL = –2（用户取消）
                        result = "用户取消";
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:  //ERR_AUTH_DENIED = –4（用户拒绝授权）
                        result = "登录失败";
                        break;
                    // Other error codes, such as -1, are logged as unknown and nothing is posted,
                    // so subscribers hear about login only when it succeeds.
                    default:
                        result = "未知错误";
                        break;
                }
                lg.d("WXEntryActivity","登录请求返回结果："+result);
                finish();
                break;
            //分享回调
            case  2:
                WxShareBean wxShareBean = new WxShareBean();
                // The transaction lets a subscriber match this result to the share it sent. The
                // bean is posted whatever errCode is, with shareSuccess true only for ERR_OK.
                wxShareBean.setTransaction(baseResp.transaction);
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        result = "分享成功";
                        wxShareBean.setShareSuccess(true);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = "用户取消";
                        wxShareBean.setShareSuccess(false);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = "分享失败";
                        wxShareBean.setShareSuccess(false);
                        break;
                    default:
                        result = "未知错误";
                        wxShareBean.setShareSuccess(false);
                        break;
                }
                RxBus.getIntanceBus().post(wxShareBean);

                lg.d("WXEntryActivity","分享返回结果："+result);
                finish();
                break;
        }
    }
}
