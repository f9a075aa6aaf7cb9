/*
 * Shows the about page: the title, the app version from VersionUtil, and two text links. Each link
 * opens WebShowH5Activity with a title and URL taken from BaseConstants. Both links use this
 * activity as their click listener, so onClick dispatches on the view id.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.h5.WebShowH5Activity;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.base.VersionUtil;

/**
 * 关于我们：应用版本号，以及用户协议和隐私政策入口。
 */
public class SystemAboutUsActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_system_about_us;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("关于我们");
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("版本 " + VersionUtil.getVersion(this));
        findViewById(R.id.tv_user_deal).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first for every click. Only the two link ids are handled after it;
        // any other id falls through untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_user_deal:
                // Index 1 selects the user agreement and index 2 the privacy policy. The same
                // index feeds both the title and the URL, so the two always stay paired.
                startActivityNoFinishExtraStr(WebShowH5Activity.class,
                        "EXTRA_H5_TITLE", BaseConstants.getH5AboutUsName(1),
                        "EXTRA_H5_URL", BaseConstants.getH5AboutUs(1));
                break;
            case R.id.tv_privacy_policy:
                startActivityNoFinishExtraStr(WebShowH5Activity.class,
                        "EXTRA_H5_TITLE", BaseConstants.getH5AboutUsName(2),
                        "EXTRA_H5_URL", BaseConstants.getH5AboutUs(2));
                break;
        }
    }
}
