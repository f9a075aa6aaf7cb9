/*
 * Collects comment text and posts it through CommentHttp, either as a top-level comment or as a
 * reply. onCreate sets the layout, then initView finds the views and sizes the window to fill the
 * screen with a bottom animation, and initData attaches the post and dismiss listeners. The type
 * passed in decides the request: "video" posts on articleId alone, and anything else also sends
 * commentId. A tap on the view_none area closes the dialog without posting.
 */
package com.quavanor.jiuzhang.module.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.CommentSubmitReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;

/**
 * Full-screen dialog for writing a comment. After a successful post it calls refreshListener to
 * reload and then closes itself.
 */
public class PostCommentDialog extends Dialog {
    /**
     * Area around the input; its background is made fully transparent, and a tap on it dismisses
     * the dialog.
     */
    private View viewNone;
    private EditText etContent;
    private LinearLayout llPost;
    /**
     * Passed to the HTTP call, while the Context argument creates the dialog.
     */
    private Activity activity;
    private String articleId;

    private String commentId;
    /**
     * When this is "video", commentId is not sent.
     */
    private String type;
    IActivityUpData refreshListener;

    public PostCommentDialog(Context context, Activity activity, String type, String articleId, String commentId, IActivityUpData refreshListener) {
        super(context);

        this.type = type;
        this.activity = activity;
        this.articleId = articleId;
        this.commentId = commentId;
        this.refreshListener = refreshListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post_comment);
        // initView must run first, because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }


    private void initView() {

        viewNone = findViewById(R.id.view_none);
        etContent = findViewById(R.id.et_content);
        llPost = findViewById(R.id.ll_post);


        // 点击空白消失弹窗
        Window window = getWindow();
        // Removing the window background and filling the screen lets view_none cover everything
        // outside the input.
        window.setBackgroundDrawable(null);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom);
        // Found again through the window; this replaces the reference set a few lines above with
        // the view of the same id.
        viewNone = window.findViewById(R.id.view_none);
        Drawable background = viewNone.getBackground();
        background.setAlpha(0);
    }

    private void initData() {

        llPost.setOnClickListener(v -> {
            // TextUtils.isEmpty is true only for empty text, so a comment of only spaces is still
            // posted.
            if (TextUtils.isEmpty(etContent.getText().toString())) {

                Toast.makeText(v.getContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            } else {
                CommentSubmitReq req;
                // Example: type "video" sends articleId and the text; any other type, including
                // null, also sends commentId.
                if ("video".equals(type)) {
                    req = new CommentSubmitReq(articleId, etContent.getText().toString());
                } else {
                    req = new CommentSubmitReq(articleId, commentId, etContent.getText().toString());
                }
                CommentHttp.getInstance().doSubmit(activity, req, new HttpListener() {
                    @Override
                    public void onSuccess(String s) {

                        // refreshListener must be non-null. On failure the dialog stays open, so
                        // the typed text is kept for another try.
                        refreshListener.upDataUi();
                        dismiss();
                    }

                    @Override
                    public void onError(String s) {
                        // Shows the server message, or a generic failure text when that message is
                        // empty or null.
                        Toast.makeText(getContext(), TextUtils.isEmpty(s) ? "评论失败" : s, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        viewNone.setOnClickListener(view -> dismiss());
    }
}
