/*
 * Form for claiming a member gift: the order number and amount come from the launching intent, and
 * the amount is shown as the gift value. On submit, the three fields are trimmed and checked in
 * order, name, phone, address. The first one that fails shows its own toast and stops. Only when
 * all pass does doReceiveHttp send them with the order number, and the screen closes on success.
 */
package com.quavanor.jiuzhang.module.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.Tools;

/**
 * 领取会员赠品：订单号 order_sn 和金额 amount 由打开方传入，填写收货人、手机号和地址后提交。
 */
public class GiftActivity extends BaseActivity {

    private String mOrderSn;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;

    @Override
    protected int getContentResId() {
        return R.layout.activity_gift;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("领取赠品");
        // mOrderSn is read once here and used as-is by every later submit.
        mOrderSn = getIntent().getStringExtra("order_sn");
        String amount = getIntent().getStringExtra("amount");
        TextView tvAmount = findViewById(R.id.tv_amount);
        // The amount is only displayed; it is not sent with the claim.
        tvAmount.setText("赠品价值：" + amount + "元");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        // The activity itself handles the click, so onClick below filters by view id.
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn) {
            // Trimming first means a field holding only spaces counts as empty and fails the
            // check.
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String address = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入收货人姓名");
            } else if (!Tools.isChinaPhoneLegal(phone)) {
                showToast("请输入11位手机号码");
            } else if (TextUtils.isEmpty(address)) {
                showToast("请输入收货地址");
            } else {
                // Reached only when all three checks pass, so the request never carries an empty
                // name or address.
                doReceiveHttp(name, phone, address);
            }
        }
    }

    private void doReceiveHttp(String name, String phone, String address) {
        // The server receives the order number from the intent with the trimmed values.
        MineHttp.getInstance().doReceiveOrder(this, mOrderSn, name, phone, address, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                showToast("领取成功");
                // The screen closes only on success; after an error it stays open with the inputs
                // kept, so the user can submit again.
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
}
