/*
 * Runs the bottom action bar of an article page: a comment input, the comment count, and like,
 * favourite and share buttons. Taps on the four buttons and comments sent from the keyboard go to
 * the IOnCommentListener given by setListener. A one-shot IOnEtListener installed by setInputSoft
 * takes the next sent comment, and the logged-out callback, instead of that listener. It is
 * dropped after one comment. Sending from or focusing the input first checks the stored IS_LOGIN
 * flag.
 */
package com.quavanor.jiuzhang.module.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.listener.IOnCommentListener;
import com.quavanor.jiuzhang.listener.IOnEtListener;
import com.quavanor.jiuzhang.ui.base.BaseFragment;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.ToastUtils;

/**
 * Class description：文章详情页收藏、评论、点赞
 */
public class CommentFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.iv_rl_like)
    ImageView ivLike;
    @BindView(R.id.rl_favor)
    RelativeLayout rlFavor;
    @BindView(R.id.iv_rl_favor)
    ImageView ivFavor;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_rl_share)
    ImageView ivShare;
    /**
     * Receives button taps, comments and the logged-out callback. It is called without null
     * checks, so it must be set before the user can interact.
     */
    private IOnCommentListener mListener;
    /**
     * The count shown in tvCommentNum. It is read only in onResume, so a later setNum shows up at
     * the next resume.
     */
    private int mNum;
    private IOnEtListener mEtSearchListener;

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setListener(IOnCommentListener listener) {
        mListener = listener;
    }

    /**
     * Needs the view to be bound and the fragment attached, since it focuses etComment and raises
     * the keyboard right away.
     */
    public void setInputSoft(IOnEtListener listener) {
        mEtSearchListener = listener;
        showInput(etComment);
    }

    public void setNum(int num) {
        mNum = num;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_comment, container, false);
        ButterKnife.bind(this, view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        tvCommentNum.setText(String.valueOf(mNum));
    }

    private void initListener() {
        rlComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlFavor.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        etComment.setOnEditorActionListener(this);
        // Focusing the input while logged out fires the etFocus callback through isLoginEmpty.
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isLoginEmpty();
                }
            }
        });
    }

    /**
     * 判断是否登陆
     */
    public boolean isLoginEmpty() {
        // Returns true when SPUtils reports IS_LOGIN as true. Otherwise it calls etFocus on the
        // one-shot listener if one is set, else on mListener, and returns false.
        if (SPUtils.getBoolean(getActivity(), "IS_LOGIN")) {
            return true;
        } else {
            if (mEtSearchListener != null) {
                mEtSearchListener.etFocus();
            } else
                mListener.etFocus();
            return false;
        }
    }

    public void refreshFavorView(boolean b) {
        if (b) {
            ivFavor.setImageDrawable(getActivity().getDrawable(R.mipmap.icon_sc2));
        } else {
            ivFavor.setImageDrawable(getActivity().getDrawable(R.mipmap.icon_sc));
        }
    }

    public void refreshLikeView(boolean b) {
        if (b) {
            ivLike.setImageDrawable(getActivity().getDrawable(R.mipmap.icon2_dz2));
        } else {
            ivLike.setImageDrawable(getActivity().getDrawable(R.mipmap.icon2_dz1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment:
                mListener.onCommentRl();
                break;
            case R.id.rl_favor:
                mListener.onFavor();
                break;
            case R.id.rl_like:
                mListener.onLike();
                break;
            case R.id.rl_share:
                mListener.onShare();
                break;
            default:
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is handled. It is consumed, returning true, even when the user
        // is logged out or the text is empty.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                String content = etComment.getText().toString().trim();
                // When logged out, isLoginEmpty has already fired etFocus, the text is kept and
                // the keyboard is left up.
                if (isLoginEmpty()) {
                    if (!TextUtils.isEmpty(content)) {
                        etComment.setText("");
                        if (mEtSearchListener != null) {
                            mEtSearchListener.onEtStr(content);
                            // Dropping the one-shot listener routes later sends back to mListener.
                            mEtSearchListener = null;
                        } else {
                            mListener.onCommentEt(content);
                        }
                    } else {
                        ToastUtils.toast(getActivity(), "请输入评论内容");
                    }
                    // Runs both after a send and after the empty-text toast, but only when logged
                    // in.
                    hintKbTwo();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and the activity has a focused view with a
        // window token.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //显示键盘
    public void showInput(EditText et) {
        // The input gets focus before showSoftInput is asked to show the keyboard for it.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }
}
