/*
 * Edits either the nickname or the profile introduction, chosen by the type in an EditUserInfoReq
 * read as JSON from the intent extra "modifyUserInfo": type 1 is the nickname, any other value is
 * the introduction. initData sets the title and starting text. initListener then caps the length
 * and starts watching edits, which keep mEtStr and the clear button in step with the field.
 * Confirm writes the trimmed text into the same request and sends it, and success closes the
 * screen.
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

public class TestModelActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.et)
    EditText     et;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.tv_title)
    TextView     tvTitle;

    /**
     * Trimmed text of the field; it is seeded from the request, updated by afterTextChanged and
     * emptied by the clear button.
     */
    private String          mEtStr;
    private EditUserInfoReq mReq;

    @Override
    protected int getContentResId() {
        return R.layout.activity_edit;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
    }

    private void initData() {
        mReq = JSONObject.parseObject(getIntent().getStringExtra("modifyUserInfo"),
                EditUserInfoReq.class);
        if (1 == mReq.getType()) {
            tvTitle.setText("修改昵称");
            mEtStr = mReq.getName();
            refreshView();
        } else {
            tvTitle.setText("修改个人简介");
            mEtStr = mReq.getIntro();
            refreshView();
        }
    }

    /**
     * An empty value blanks the field and shows the hint for the current type; otherwise the text
     * is shown with the clear button.
     */
    private void refreshView() {
        if (TextUtils.isEmpty(mEtStr)) {
            if (1 == mReq.getType()) {
                et.setText("");
                et.setHint("请输入昵称");
            } else {
                et.setText("");
                et.setHint("请输入个人简介");
            }
            llClear.setVisibility(View.INVISIBLE);
        } else {
            et.setText(mEtStr);
            llClear.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        llCancel.setOnClickListener(this);
        llConfirm.setOnClickListener(this);
        llClear.setOnClickListener(this);
        // Caps input at 10 characters for the nickname and 20 for the introduction.
        if (1 == mReq.getType()) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // The watcher is added after initData, so the first setText does not reach
        // afterTextChanged; later calls, such as from the clear button, do.
        et.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_cancel:
                finish();
                break;
            case R.id.ll_clear:
                llClear.setVisibility(View.INVISIBLE);
                mEtStr = "";
                refreshView();
                break;
            case R.id.ll_confirm:
                // A nickname must not be empty after trimming, so "   " is refused with a toast.
                // The introduction may be empty and is then sent as "".
                if (1 == mReq.getType()) {
                    if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                        mReq.setName(et.getText().toString().trim());
                        doUpdateUserInfo(mReq);
                    } else {
                        showToast("昵称不能为空");
                    }
                } else {
                    mReq.setIntro(et.getText().toString().trim());
                    doUpdateUserInfo(mReq);
                }
                break;
        }
    }

    /**
     * req is the request from the intent, edited in place. On error the screen stays open so the
     * user can try again.
     */
    private void doUpdateUserInfo(EditUserInfoReq req) {
        MineHttp.getInstance().doEditUserInfo(this, req, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改成功");
                finish();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Uses the trimmed text, so a field holding only spaces, for example "  ", hides the clear
     * button.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        mEtStr = et.getText().toString().trim();
        if (mEtStr.length() > 0) {
            llClear.setVisibility(View.VISIBLE);
        } else {
            llClear.setVisibility(View.INVISIBLE);
        }
    }
}
