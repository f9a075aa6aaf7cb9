/*
 * Receives the WeChat payment result, publishes its error code on RxBus as a WxPayBean, and
 * closes. onResp acts only on responses of the pay command type. The bean's code is errCode as
 * text, so -2 becomes "-2". On success it also calls MineHttp.doOrderPrice, and when the reply's
 * can_receive is "1" it opens GiftActivity with the order number and amount.
 */
package com.quavanor.jiuzhang.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.WxPayBean;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.member.GiftActivity;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WeChat delivers the payment result in this intent, and handleIntent routes it to onResp.
        BaseApps.getInstance().mWxApi.handleIntent(getIntent(), this);

    }
    @Override
    public void onReq(BaseReq baseReq) {

    }
    //输出结果
    //    根据baseResp的errCode返回结果：
    //    ERR_OK = 0  #成功
    //    ERR_USER_CANCEL = -2  #用户取消
    //    -1  #可能的原因：
    //                          # 签名错误、未注册APPID、项目设置APPID不正确、
    //                          # 注册的APPID与设置的不匹配、其他异常等。
    @Override
    public void onResp(BaseResp baseResp) {
        // The whole response is serialised to JSON for the debug log before the type check, so
        // non-pay responses are logged too.
        Log.d("WXPayEntryActivity", "支付请求返回："+JSON.toJSONString(baseResp));
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPayBean payBean =new WxPayBean();
            payBean.setCode(String.valueOf(baseResp.errCode));
            String result;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "成功";
                    //领赠品
                    MineHttp.getInstance().doOrderPrice(this, new HttpListener() {
                        @Override
                        public void onSuccess(String data) {
                            // 返回字段：can_receive、amount、order_sn
                            JSONObject jsonObject =JSON.parseObject(data);
                            String can_receive= jsonObject.getString("can_receive");
                            String amount= jsonObject.getString("amount");
                            String order_sn= jsonObject.getString("order_sn");
                            // "1".equals also handles a missing can_receive, which parses to null
                            // and skips the gift screen. amount and order_sn are passed on
                            // unchanged as strings.
                            if("1".equals(can_receive)){
                                Intent intent =new Intent(WXPayEntryActivity.this, GiftActivity.class);
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("amount", amount);
                                startActivity(intent);
                                WXPayEntryActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(String reason) {
                        }
                    });
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "用户取消";
                    break;
                case -1:
                    result = "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等";
                    break;
                default:
                    result = "未知错误";
                    break;
            }
            // The bean is posted for every pay response, failures included, so subscribers decide
            // from the code string alone.
            RxBus.getIntanceBus().post(payBean);
            Log.d("WXPayEntryActivity", "支付结果："+result);
            finish();
        }

    }
}
