/*
 * Loads the first twenty comments of one article into a full-window dialog and keeps that list in
 * step with later changes. onCreate binds the views, then the click handlers, then starts the
 * first fetch. initData builds the adapter when that fetch returns comments and otherwise shows
 * the empty text. Later fetches made by refreshListener reuse the adapter through notifyData, or
 * build it if the first fetch produced none, so mList and adapter are the state both paths share.
 */
package com.quavanor.jiuzhang.module.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.CommentListResp;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.module.article.adapter.VideoCommentAdapter;
import com.quavanor.jiuzhang.module.task.adapter.IActivityUpData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for one article's comments. Every reload goes through refreshListener, which is also
 * handed to the adapters and to the post dialog.
 */
public class VideoCommentDialog extends Dialog implements View.OnClickListener {
    private View viewNone;
    private Button btnClose;
    private TextView tvNone;
    private RecyclerView rvComment;
    private LinearLayout llWrite;
    private ArticleItem item;
    /**
     * Passed to the adapter by reference when the adapter is built; each refresh clears and
     * refills it before handing it to notifyData.
     */
    private List<CommentItem> mList=new ArrayList<>();
    private VideoCommentAdapter adapter;
    private Activity activity;

    /**
     * Only stores the arguments; views are looked up in onCreate, so nothing here may touch them.
     * activity is passed on to the adapter and the post dialog.
     */
    public VideoCommentDialog(@NonNull Context context, Activity activity, ArticleItem articleItem) {
        super(context);
        this.item=articleItem;
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_comment);
        // initView must run first, because initListener and initData dereference the views it
        // assigns.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        viewNone.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        llWrite.setOnClickListener(this);
    }

    private void initView() {
        viewNone = findViewById(R.id.view_none);
        btnClose = findViewById(R.id.btn_close);
        tvNone = findViewById(R.id.tv_none);
        rvComment = findViewById(R.id.rv_comment);
        llWrite = findViewById(R.id.ll_write);

        Window window = getWindow();
        // The window gets no background and fills the screen, so the layout draws everything
        // itself, and AnimBottom is applied as the window animation style.
        window.setBackgroundDrawable(null);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom);

        viewNone = window.findViewById(R.id.view_none);
        // view_none's background is made fully transparent, but the view still takes clicks, and a
        // tap on it dismisses the dialog in onClick.
        viewNone.getBackground().setAlpha(0);
    }
//    接口回调
    private IActivityUpData refreshListener=new IActivityUpData() {
        @Override
        public void upDataUi() {
            // Same request as initData, page "1" with size "20", so a refresh replaces the list
            // with the first page again rather than appending another page.
            CommentListReq req=new CommentListReq(item.getId(),"1","20");
            CommentHttp.getInstance().doList(getContext(),req, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    CommentListResp resp= JSONObject.parseObject(result,CommentListResp.class);
                    if(resp!=null&&resp.getList()!=null&&resp.getList().size()>0)
                    {
                        // adapter is still null when the first load was empty or failed; the else
                        // branch then hides the empty text and builds the adapter exactly as
                        // initData does. An empty or failed refresh changes nothing on screen.
                        if(adapter!=null)
                        {
                            mList.clear();
                            mList.addAll(resp.getList());
                            adapter.notifyData(mList);
                        }else {
                            mList.clear();
                            tvNone.setVisibility(View.GONE);
                            rvComment.setVisibility(View.VISIBLE);
                            mList.addAll(resp.getList());
                            adapter=new VideoCommentAdapter(mList,activity,refreshListener,item.getId());
                            rvComment.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    };

    private void initData() {
        // The layout manager is set once here, before any adapter exists, and both load paths rely
        // on it.
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        CommentListReq req=new CommentListReq(item.getId(),"1","20");
        CommentHttp.getInstance().doList(getContext(),req, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("评论列表",result);
                CommentListResp resp= JSONObject.parseObject(result,CommentListResp.class);
                // A null response, a null list or zero comments all fall to the else branch, which
                // shows the empty text instead of the list.
                if(resp!=null&&resp.getList()!=null&&resp.getList().size()>0)
                {
                    mList.clear();
                    tvNone.setVisibility(View.GONE);
                    rvComment.setVisibility(View.VISIBLE);
                    mList.addAll(resp.getList());
                    adapter=new VideoCommentAdapter(mList,activity,refreshListener,item.getId());
                    rvComment.setAdapter(adapter);
                }else {
                    tvNone.setVisibility(View.VISIBLE);
                    rvComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                tvNone.setVisibility(View.VISIBLE);
                rvComment.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the transparent area and tapping the close button both dismiss.
            case R.id.view_none:
            case R.id.btn_close:
                dismiss();
                break;
            // Opens the post dialog with type "video", this article's id, an empty string where
            // VideoCommentAdapter's reply passes a comment id, and refreshListener, so the list
            // can be refetched after posting.
            case R.id.ll_write:
//                写评论
                new PostCommentDialog(v.getContext(), activity, "video", item.getId(), "", refreshListener).show();
                break;
        }
    }

}
