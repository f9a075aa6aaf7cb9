/*
 * Binds SignActivity's view fields. The constructor looks up each id in the source view and
 * assigns it, failing if a view is missing or of another type. unbind clears the fields again. The
 * base binding handles the inherited fields through super in both directions. unbind may run only
 * once; a second call throws because target has already been cleared.
 */
package com.quavanor.jiuzhang.module.task;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity_ViewBinding;

public class SignActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SignActivity target;

    public SignActivity_ViewBinding(SignActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SignActivity_ViewBinding(SignActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mRvCoin = Utils.findRequiredViewAsType(source, R.id.rv_coin, "field 'mRvCoin'", RecyclerView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mBtnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'mBtnSign'", Button.class);
        target.ruleWebView = Utils.findRequiredViewAsType(source, R.id.rule_webview, "field 'ruleWebView'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
    	SignActivity target = this.target;
        if (target == null) {
        	throw new IllegalStateException("Bindings already cleared.");
        }
    	// Clearing target before the fields is what makes a repeated unbind throw.
    	this.target = null;

        target.mTvDate = null;
        target.mRvCoin = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mBtnSign = null;
        target.ruleWebView = null;

    	super.unbind();
    }
}
