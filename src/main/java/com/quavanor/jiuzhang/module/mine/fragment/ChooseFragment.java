/*
 * Bottom bar for a multi-select screen, with a select-all checkbox, a delete button and a publish
 * button. The publish button is shown only when the "publish" argument is true. Each user action
 * is forwarded to the IOnBottomChooseListener; the fragment keeps no selection state itself.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.listener.IOnBottomChooseListener;
import com.quavanor.jiuzhang.ui.base.BaseFragment;

public class ChooseFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.cb_all)
    CheckBox cb;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Copied from the "publish" argument in onCreate. Bundle.getBoolean gives false when the key
     * is absent, which hides the publish button.
     */
    private boolean isShow;

    /**
     * Every handler calls this without a null check, so setListener has to run before the user can
     * touch the bar.
     */
    private IOnBottomChooseListener mListener;

    public static ChooseFragment getInstance(boolean publish) {
        ChooseFragment dbFragment = new ChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("publish", publish);
        dbFragment.setArguments(bundle);
        return dbFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = this.getArguments().getBoolean("publish");
    }

    public void setListener(IOnBottomChooseListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_mime_all_choose, container, false);
        // Binding must come first, because refreshView and initListener use the @BindView fields,
        // which stay null until ButterKnife fills them.
        ButterKnife.bind(this, inflate);

        refreshView();
        initListener();

        return inflate;
    }

    private void refreshView() {
        if (isShow) {
            tvPublish.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the bar.
            tvPublish.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        tvDel.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        // onCheckedChanged also fires when the box is checked from code, so a programmatic
        // setChecked reaches ChooseBottom too.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.ChooseBottom(isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler: the clicked view's id picks delete or publish, and any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.tv_del:
                mListener.deleteBottom();
                break;
            case R.id.tv_publish:
                mListener.publishBottom();
                break;
        }
    }

}
