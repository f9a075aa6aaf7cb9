/*
 * Screen for a single radio item. It gives the base activity its layout id and has its annotated
 * view fields filled by RadioDetailActivity_ViewBinding. In initEvent it sets the title, sends
 * clicks from nine views to one onClick, and then runs its data setup step. Each click goes to the
 * base class first, so shared handling there still runs before the per-view switch.
 */
package com.quavanor.jiuzhang.module.radio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.widget.TextSeekBar;

/**
 * <p>
 * 夜听-详情
 * </p>
 */
public class RadioDetailActivity extends ShareBaseActivity {

    @BindView(R.id.btn_list)
    Button btnList;
    @BindView(R.id.btn_like)
    Button btnLike;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_rewind)
    Button btnRewind;
    @BindView(R.id.btn_previous)
    Button btnPrevious;
    @BindView(R.id.btn_pause)
    Button btnPause;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_fast)
    Button btnFast;
    @BindView(R.id.iv_radio)
    ImageView ivRadio;
    @BindView(R.id.ll_player)
    LinearLayout llPlayer;
    @BindView(R.id.text_seek_bar)
    TextSeekBar textSeekBar;
    @BindView(R.id.rl_speed)
    RelativeLayout rlSpeed;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    /**
     * Layout whose view tree must contain every id bound in this class, because each required
     * lookup fails when an id is absent.
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_radio_detail;
    }

    /**
     * The title is set first, then listeners, then data setup, and all of them rely on the view
     * fields already being bound.
     */
    @Override
    protected void initEvent() {
        setBaseTitleContent("夜听");
        initListener();
        initData();
    }

    /**
     * Every listener is this activity, so all nine views funnel into the single onClick switch.
     * textSeekBar, ivRadio and rvComment get no click listener here.
     */
    private void initListener() {
        btnList.setOnClickListener(this);
        btnLike.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        rlSpeed.setOnClickListener(this);
        btnRewind.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFast.setOnClickListener(this);
    }

    /**
     * super.onClick runs first so any click the base class handles still takes effect. The switch
     * then matches on the view id, and an id not listed falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_list:
                break;
            case R.id.btn_like:
                break;
            case R.id.btn_share:
                break;
            case R.id.rl_speed: //倍速
                break;
            case R.id.btn_rewind://快退
                break;
            case R.id.btn_previous: //上一首
                break;
            case R.id.btn_pause://暂停
                break;
            case R.id.btn_next: //下一首
                break;
            case R.id.btn_fast: //快进
                break;
            default:
                break;
        }
    }

    private void initData() {

    }
}
