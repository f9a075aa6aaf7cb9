/*
 * Butterknife binding that fills TaskFragment's web view and loading image from an inflated layout
 * and clears them on unbind; TaskFragment.onCreateView triggers it through ButterKnife.bind.
 */
package com.quavanor.jiuzhang.module.task.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;

public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    @UiThread
    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when either id is missing from the layout or has another
        // view type.
        target.mTaskWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mTaskWebView'", BridgeWebView.class);
        target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    }

    @Override
    public void unbind() {
        TaskFragment target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskWebView = null;
        target.ivLoad = null;
    }
}
