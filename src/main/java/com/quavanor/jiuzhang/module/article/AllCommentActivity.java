/*
 * Shows one comment with its replies and lets the user like or unlike it. initEvent sets the title
 * and calls initData, which reads the article and comment ids from the intent, requests the
 * comment's sub-list, fills the header views from the response's info object and shows the reply
 * list. The like button sends a like request and then re-fetches only the header, while
 * refreshListener, handed to the reply adapter, re-fetches only the reply list. These callbacks
 * share is_like, type, mList and adapter, and the like button does nothing until a load has set
 * is_like.
 */
package com.quavanor.jiuzhang.module.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.module.article.adapter.SubSubCommentAdapter;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.DateUtil;
import com.quavanor.jiuzhang.util.GlideUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * getContentResId and initEvent are the BaseActivity hooks this screen overrides;
 * AllCommentActivity_ViewBinding binds the views below.
 */
public class AllCommentActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.btn_like)
    Button btnLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    /**
     * The first load replaces this with the parsed reply list; refreshListener later clears and
     * refills this same object in place, so the adapter built on it sees the new items.
     */
    private List<CommentItem> mList = new ArrayList<>();
    /**
     * Stays null when the first load returns no replies.
     */
    private SubSubCommentAdapter adapter;
    String articleId;
    String commentId;
    /**
     * Like action to send next: "1" while the comment is not liked, "2" while it is, recomputed
     * from is_like after each header load.
     */
    String type;
    /**
     * Raw is_like flag from the last header load; it is null before any load succeeds, which keeps
     * the like button inactive.
     */
    String is_like;

    @Override
    protected int getContentResId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void initEvent() {

        setBaseTitleContent("评论");
        initData();
        rvComment.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Starts the first load and installs the like handler. The handler is attached at once, but
     * its guard on is_like makes taps before a successful load do nothing.
     */
    private void initData() {
        articleId = getIntent().getStringExtra("article_id");
        // Either extra may be absent; commentId must be a decimal integer string, since the like
        // handler passes it to Integer.parseInt.
        commentId = getIntent().getStringExtra("comment_id");
        // Uses the same arguments as the reloads after a like and in refreshListener, so all three
        // requests fetch the same view of the comment.
        CommentListReq req = new CommentListReq(articleId, "1", "20", commentId);
        CommentHttp.getInstance().doSubList(this, req, new HttpListener() {
            @Override
            public void onSuccess(String s) {

                JSONObject jsonObject = JSON.parseObject(s);
                // info holds the commented item itself, while list, read further down, holds its
                // replies.
                JSONObject info = jsonObject.getJSONObject("info");
                new GlideUtils().displayCircleImage(AllCommentActivity.this, info.getString("avatar"), ivHead);
                tvName.setText(info.getString("name"));
                tvComment.setText(info.getString("content"));
                tvLike.setText(info.getString("likes"));
                Date date = DateUtil.StringToDate(info.getString("add_time"), "yyyy-MM-dd HH:mm:ss");
                tvTime.setText(DateUtil.timeUtil(date));
                is_like = info.getString("is_like");
                // Example: is_like "0" gives type "1" and the unliked icon; "1" or any other
                // value, including null, gives type "2" and the liked icon.
                if ("0".equals(is_like)) {
                    type = "1";
                    btnLike.setBackgroundResource(R.mipmap.video_comment_dislike);
                } else {
                    type = "2";
                    btnLike.setBackgroundResource(R.mipmap.video_like);
                }

                // Null when the response has no list field, which the check below treats like an
                // empty list.
                mList = JSONArray.parseArray(jsonObject.getString("list"), CommentItem.class);
                // An empty or absent reply list hides the reply view. refreshListener makes it
                // visible again when it later creates the adapter.
                if (mList != null && mList.size() > 0) {

                    // refreshListener is handed to the adapter so replies can trigger a reload of
                    // this list.
                    adapter = new SubSubCommentAdapter(mList, AllCommentActivity.this, refreshListener);
                    rvComment.setAdapter(adapter);
                } else {

                    rvComment.setVisibility(View.GONE);
                }
            }

            // A failed load leaves the header views as laid out and is_like unset, so the like
            // button stays inactive.
            @Override
            public void onError(String s) {

            }
        });
        btnLike.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(is_like)) {

                // type is already "1" or "2" here, because it is assigned in the same branch that
                // sets is_like; Integer.parseInt throws NumberFormatException if commentId is not
                // a decimal integer.
                IsLikeReq req1 = new IsLikeReq(Integer.parseInt(commentId), Integer.parseInt(type));
                CommentHttp.getInstance().doLike(this, req1, new HttpListener() {
                    @Override
                    public void onSuccess(String s) {

                        // Only the header is reloaded after a like; the reply list and adapter are
                        // left untouched.
                        CommentListReq req = new CommentListReq(articleId, "1", "20", commentId);
                        CommentHttp.getInstance().doSubList(AllCommentActivity.this, req, new HttpListener() {
                            @Override
                            public void onSuccess(String s) {

                                JSONObject jsonObject = JSON.parseObject(s);
                                JSONObject info = jsonObject.getJSONObject("info");
                                new GlideUtils().displayCircleImage(AllCommentActivity.this, info.getString("avatar"), ivHead);
                                tvName.setText(info.getString("name"));
                                tvComment.setText(info.getString("content"));
                                tvLike.setText(info.getString("likes"));
                                Date date = DateUtil.StringToDate(info.getString("add_time"), "yyyy-MM-dd HH:mm:ss");
                                tvTime.setText(DateUtil.timeUtil(date));
                                is_like = info.getString("is_like");
                                // Recomputing type from the fresh flag makes the next tap send the
                                // opposite action, so repeated taps alternate between "1" and "2".
                                if ("0".equals(is_like)) {
                                    type = "1";
                                    btnLike.setBackgroundResource(R.mipmap.video_comment_dislike);
                                } else {
                                    type = "2";
                                    btnLike.setBackgroundResource(R.mipmap.video_like);
                                }

                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                    }

                    @Override
                    public void onError(String s) {
                        // Only like failures reach the user; a failure of the reload that follows
                        // is ignored.
                        showToast(s);
                    }
                });
            }
        });
    }

    /**
     * Reloads the reply list when called, for example by the adapter; unlike the like handler, it
     * leaves the header views alone.
     */
    private IActivityUpData refreshListener = new IActivityUpData() {
        @Override
        public void upDataUi() {
            CommentListReq req = new CommentListReq(articleId, "1", "20", commentId);
            CommentHttp.getInstance().doSubList(AllCommentActivity.this, req, new HttpListener() {
                @Override
                public void onSuccess(String s) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // A missing list becomes an empty one, so a reload with no replies clears the
                    // shown items.
                    List<CommentItem> list = JSONArray.parseArray(jsonObject.getString("list"), CommentItem.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // Nothing is refreshed unless mList already holds items; after a first load
                    // with no replies, mList is empty or null and this branch is skipped.
                    if (mList != null && mList.size() > 0) {
                        if (adapter != null) {
                            // Clearing and refilling the same list keeps the adapter's reference
                            // valid before notifyData redraws it.
                            mList.clear();
                            mList.addAll(list);
                            adapter.notifyData(mList);
                        } else {

                            mList.clear();
                            // The first load may have hidden this view, so it is shown again
                            // before the new adapter is attached.
                            rvComment.setVisibility(View.VISIBLE);
                            mList.addAll(list);
                            adapter = new SubSubCommentAdapter(mList, AllCommentActivity.this, refreshListener);
                            rvComment.setAdapter(adapter);
                        }


                    }
                }

                @Override
                public void onError(String s) {

                }
            });
        }
    };

}
