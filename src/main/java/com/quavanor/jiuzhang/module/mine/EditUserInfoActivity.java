/*
 * Edits one text field of the user's profile, picked by the type in a JSON request passed as the
 * "modifyUserInfo" intent extra. Type 1 is the nickname, 2 is the personal intro, and any other
 * value is the detailed address. initData parses the request and fills the field, then
 * initListener wires the clicks, a length limit for that type and the text watcher. On confirm,
 * the trimmed text is written back into the same request object and sent. The screen closes only
 * after the server reports success.
 */
package com.quavanor.jiuzhang.module.mine;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.EditUserInfoReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    /**
     * Current trimmed text of the field. afterTextChanged keeps it up to date, and the clear
     * button resets it to empty.
     */
    private String mEtStr;
    /**
     * The parsed request is reused for the update, so every field except the edited one goes back
     * as it arrived.
     */
    private EditUserInfoReq mReq;

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
    }

    private void initData() {
        mReq = JSONObject.parseObject(getIntent().getStringExtra("modifyUserInfo"), EditUserInfoReq.class);
        if (1 == mReq.getType()) {
            tvTitle.setText("修改昵称");
            mEtStr = mReq.getName();
            refreshView();
        } else if (2 == mReq.getType()) {
            tvTitle.setText("修改个人简介");
            mEtStr = mReq.getIntro();
            refreshView();
        } else {
            tvTitle.setText("修改详细地址");
            mEtStr = mReq.getAddress_detail();
            refreshView();
        }
    }

    /**
     * When the clear button calls this, setText also fires afterTextChanged, which sets the same
     * clear-button visibility again. During initData the watcher is not attached yet.
     */
    private void refreshView() {
        if (TextUtils.isEmpty(mEtStr)) {
            if (1 == mReq.getType()) {
                et.setText("");
                et.setHint("请输入昵称");
            } else if (2 == mReq.getType()) {
                et.setText("");
                et.setHint("请输入个人简介");
            } else {
                et.setText("");
                et.setHint("请输入详细地址");
            }
            llClear.setVisibility(View.INVISIBLE);//不可见 但是布局还在
        } else {
            et.setText(mEtStr);
            llClear.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        llCancel.setOnClickListener(this);
        llConfirm.setOnClickListener(this);
        llClear.setOnClickListener(this);
        // The limits are 10 characters for the nickname, 20 for the intro and 40 for the address.
        // They are set after initData filled the field, so a longer stored value is not cut and
        // only new input is limited.
        if (1 == mReq.getType()) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (2 == mReq.getType()) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        }
        // Added last, so the initial setText in initData does not reach the watcher.
        et.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_cancel:
                finish();
                break;
            case R.id.ll_confirm:
                // Only the nickname must be non-empty. An intro or address made only of spaces
                // trims to "" and is sent that way.
                if (1 == mReq.getType()) {
                    if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                        mReq.setName(et.getText().toString().trim());
                        doUpdateUserInfo(mReq);
                    } else {
                        showToast("昵称不能为空");
                    }
                } else if (2 == mReq.getType()) {
                    mReq.setIntro(et.getText().toString().trim());
                    doUpdateUserInfo(mReq);
                } else {
                    mReq.setAddress_detail(et.getText().toString().trim());
                    doUpdateUserInfo(mReq);
                }
                break;
            // Goes through mEtStr and refreshView so the hint for the current type comes back.
            case R.id.ll_clear:
                llClear.setVisibility(View.INVISIBLE);
                mEtStr = "";
                refreshView();
                break;
        }
    }

    private void doUpdateUserInfo(EditUserInfoReq req) {
        // On error the message is shown and the screen stays open, so confirm can be pressed again
        // with the same request object.
        MineHttp.getInstance().doEditUserInfo(this, req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                showToast("修改成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field and trims it, so a field of only spaces counts as empty and hides the
        // clear button.
        mEtStr = et.getText().toString().trim();
        if (mEtStr.length() > 0) {
            llClear.setVisibility(View.VISIBLE);
        } else {
            llClear.setVisibility(View.INVISIBLE);
        }
    }
}
