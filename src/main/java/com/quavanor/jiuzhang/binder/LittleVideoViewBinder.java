/*
 * Binds one row of a short-video feed. For entries of type 1 it fills in the author, title and
 * counters, sets the follow and like buttons from the article's flags, and wires taps to follow,
 * like or unlike, comment, share and open-profile actions through HTTP singletons. All holders
 * share the one VideoView passed to the constructor. Each bind starts a background thread that
 * copies that player's duration and position into the row's seek bar every second, and dragging
 * the bar seeks the same player. Clicks on the player container go to the item listener along with
 * the row's position.
 */
package com.quavanor.jiuzhang.binder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.ArticleSingleBean;
import com.quavanor.jiuzhang.http.bean.FocusReq;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.http.net.FanHttp;
import com.quavanor.jiuzhang.listener.IOnItemClickListener;
import com.quavanor.jiuzhang.module.article.OnShareListener;
import com.quavanor.jiuzhang.module.article.VideoCommentDialog;
import com.quavanor.jiuzhang.module.mine.UserTrendsActivity;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.widget.VideoPrepareView;

import me.drakeet.multitype.ItemViewBinder;

import xyz.doikki.videoplayer.player.VideoView;

public class LittleVideoViewBinder extends ItemViewBinder<ArticleAdItem, LittleVideoViewBinder.ViewHolder> {
    private static final String TAG = "LittleVideoView";
    /**
     * One player shared by every holder this binder creates; each row's seek bar reads from and
     * seeks this player, whichever row is bound.
     */
    VideoView videoView;

    Activity activity;
    private IOnItemClickListener listener;
    private OnShareListener shareListener;
    ArticleItem item = null;

    public LittleVideoViewBinder(Activity activity, VideoView videoView, IOnItemClickListener listener, OnShareListener shareListener) {
        this.activity = activity;
        this.videoView = videoView;
        this.listener = listener;
        this.shareListener = shareListener;
    }
    /**
     * 作用：为Item绑定布局。
     * 参数：
     * inflater：用于生成布局，代码中直接使用即可。
     * viewGroup：用于生成LayoutParams。
     *
     */


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_little_video, viewGroup, false);
        // The listener is handed to the holder so taps on the player container reach the caller.
        return new ViewHolder(view, listener);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ArticleAdItem item) {
        Context context = viewHolder.itemView.getContext();
        // Only type 1 entries carry an article; any other type yields null, so the whole bind does
        // nothing for them.
        ArticleItem item1 = 1 == item.getType() ? item.getItem() : null;
        if (item1 != null) {
            viewHolder.tvName.setText(item1.getAuthor());
            viewHolder.tvTitle.setText(item1.getTitle());
            viewHolder.tvLike.setText(item1.getLikes());
            viewHolder.tvComment.setText(String.valueOf(item1.getComments()));
            viewHolder.tvShare.setText(item1.getShares());

            String fansAction;
            // A zero flag means not yet followed: the button is shown and a tap sends "focus".
            // Otherwise the button is hidden and the captured action is "cancel".
            if (item1.getIs_focus() == 0) {
                viewHolder.btnFocus.setVisibility(View.VISIBLE);
                fansAction = "focus";
            } else {
                viewHolder.btnFocus.setVisibility(View.GONE);
                fansAction = "cancel";
            }

            // When not liked, btnDislike is the visible control and sends request code 1; when
            // liked, btnLike is visible and sends code 2. Each success swaps which of the two is
            // shown.
            if (item1.getIs_like() == 0) {
                viewHolder.btnLike.setVisibility(View.GONE);
                viewHolder.btnDislike.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnLike.setVisibility(View.VISIBLE);
                viewHolder.btnDislike.setVisibility(View.GONE);
            }

            GlideUtils glideUtils = new GlideUtils();
            glideUtils.displayCircleImage(context, item1.getAvatar(), viewHolder.ivHead);

            Glide.with(context)
                    .load(item1.getCover())
                    .placeholder(android.R.color.darker_gray)
                    .into(viewHolder.mThumb);

            // The lambdas below may capture only effectively final locals, so the article is
            // copied into one.
            ArticleItem finalItem = item1;
            viewHolder.ivHead.setOnClickListener(view -> {
                Intent intent = new Intent(activity, UserTrendsActivity.class);
                intent.putExtra("sid", finalItem.getSid());

                activity.startActivity(intent);
            });

            // The action is fixed at bind time; a tap sends the value chosen above even after the
            // server state changes.
            String finalFansAction = fansAction;
            viewHolder.btnFocus.setOnClickListener(view -> {
                // The user id is parsed when the button is tapped, so a non-numeric id throws at
                // that point.
                FocusReq focusReq = new FocusReq(Integer.parseInt(finalItem.getUser_id()), finalFansAction);
                FanHttp.getInstance().doFan(view.getContext(), focusReq, new HttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the button is hidden, and the toast text is the same
                        // whichever action was sent.
                        viewHolder.btnFocus.setVisibility(View.GONE);

                        Toast.makeText(view.getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            });

            // A one-element array gives both like handlers a shared, mutable count that the
            // lambdas can capture. With likes "5", a successful tap on btnDislike shows 6, and a
            // later tap on btnLike brings it back to 5. The parse runs during bind, so a
            // non-numeric likes value throws here.
            int[] like = {Integer.parseInt(item1.getLikes())};
            viewHolder.btnDislike.setOnClickListener(view -> {
                IsLikeReq req = new IsLikeReq(Integer.parseInt(finalItem.getId()), 1);
                ArticleVideoDetailHttp.getInstance().doLike(view.getContext(), req, new HttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        like[0]++;
                        viewHolder.tvLike.setText(String.valueOf(like[0]));
                        viewHolder.btnLike.setVisibility(View.VISIBLE);
                        viewHolder.btnDislike.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            });
            viewHolder.btnLike.setOnClickListener(view -> {
                IsLikeReq req = new IsLikeReq(Integer.parseInt(finalItem.getId()), 2);
                ArticleVideoDetailHttp.getInstance().doLike(view.getContext(), req, new HttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        like[0]--;
                        viewHolder.tvLike.setText(String.valueOf(like[0]));
                        viewHolder.btnLike.setVisibility(View.GONE);
                        viewHolder.btnDislike.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            });
            viewHolder.btnComment.setOnClickListener(view -> {
                // The dialog gets both the view's context and the activity, along with the
                // article.
                VideoCommentDialog videoCommentDialog = new VideoCommentDialog(view.getContext(), activity, finalItem);
                videoCommentDialog.show();
                // The listener is attached after show() and still runs when the dialog is
                // dismissed.
                videoCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After the dialog closes, the article is fetched again to refresh its
                        // state. Errors are ignored, which leaves the row as it was.
                        ArticleVideoDetailHttp.getInstance().doArticleSingle(activity, finalItem.getId(), new HttpListener() {
                            @Override
                            public void onSuccess(String data) {
                                ArticleSingleBean articleSingleBean = JSONObject.parseObject(data, ArticleSingleBean.class);

                                // These flags are compared as strings, so any value other than
                                // "0", null included, counts as followed or liked.
                                if ("0".equals(articleSingleBean.getIs_focus())) {
                                    viewHolder.btnFocus.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.btnFocus.setVisibility(View.GONE);
                                }
                                if ("0".equals(articleSingleBean.getIs_like())) {
                                    viewHolder.btnLike.setVisibility(View.GONE);
                                    viewHolder.btnDislike.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.btnLike.setVisibility(View.VISIBLE);
                                    viewHolder.btnDislike.setVisibility(View.GONE);
                                }
                                // Only visibility and the comment count are refreshed here; the
                                // like count text and like[0] keep their values.
                                viewHolder.tvComment.setText(articleSingleBean.getComments());
                            }

                            @Override
                            public void onError(String err) {

                            }
                        });
                    }
                });
            });
            viewHolder.btnShare.setOnClickListener(view -> {
                // With no share listener set, the tap does nothing.
                if (shareListener != null) {
                    shareListener.onShare(finalItem.getId(), finalItem.getUser_id());
                }
            });

            // Every second this posts the player's duration and position to the seek bar on the UI
            // thread. The loop ends when the activity is finishing or an exception is thrown, for
            // example an InterruptedException from sleep. Each bind stops the holder's previous
            // thread and starts a new one.
            if (viewHolder.progressThread != null) {
                // Interrupting ends the old loop: if it is sleeping, sleep throws at once;
                // otherwise the flag stays set and the next sleep throws.
                viewHolder.progressThread.interrupt();
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        while(!activity.isFinishing()){
                            sleep(1000);
                            activity.runOnUiThread(()->{
                                // Duration and position are cast from long to int and share one
                                // unit, so the progress value can be passed straight to seekTo.
                                // For example, a max of 90000 with a position of 30000 puts the
                                // thumb a third of the way along.
                                viewHolder.videoSeekbar.setMax((int) videoView.getDuration());
                                viewHolder.videoSeekbar.setProgress((int) videoView.getCurrentPosition());
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // This restores the interrupt flag that the caught exception cleared; run
                        // then returns and the thread ends.
                        this.interrupt();
                    }
                }
            };
            // The thread is kept on the holder so the next bind of this holder can stop it.
            viewHolder.progressThread = thread;
            thread.start();
            viewHolder.videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The player seeks only when the finger lifts, to whatever progress the bar
                    // shows at that moment.
                    videoView.seekTo(seekBar.getProgress());
                }
            });
        }

    }

    /**
     * Caches the row's child views and forwards taps on the player container to the item listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivHead;
        Button btnFocus, btnLike, btnDislike;
        TextView tvLike, tvComment;
        private Button btnComment;
        private Button btnShare;
        private TextView tvShare, tvName, tvTitle;
        private SeekBar videoSeekbar;
        /**
         * Written only by onBindViewHolder, which interrupts the previous value before starting a
         * new thread.
         */
        private Thread progressThread;

        public VideoPrepareView prepareView;   //准备播放界面
        public ImageView mThumb;//缩略图
        public FrameLayout mPlayerContainer;//播放器容器
        public IOnItemClickListener listener;
        /**
         * Shadows the inherited itemView; both point to the same inflated view.
         */
        View itemView;

        ViewHolder(View itemView, IOnItemClickListener listener) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            btnFocus = itemView.findViewById(R.id.btn_focus);
            btnLike = itemView.findViewById(R.id.btn_like);
            btnDislike = itemView.findViewById(R.id.btn_dislike);
            tvLike= itemView.findViewById(R.id.tv_like);
            btnComment = itemView.findViewById(R.id.btn_comment);
            tvComment= itemView.findViewById(R.id.tv_comment);
            btnShare = itemView.findViewById(R.id.btn_share);
            tvShare= itemView.findViewById(R.id.tv_share);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            videoSeekbar=itemView.findViewById(R.id.video_seekbar);

            prepareView = itemView.findViewById(R.id.prepare_view);
            // The thumbnail is looked up inside the prepare view, not from the row's root.
            mThumb = prepareView.findViewById(R.id.thumb);
            mPlayerContainer = itemView.findViewById(R.id.player_container);
            mPlayerContainer.setOnClickListener(this);
            this.listener = listener;
            // The tag lets code that holds only the row view get this holder back.
            itemView.setTag(this);
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition can be -1 when the holder is not currently laid out, and that
                // value is passed on as is.
                listener.onItemChildClick(itemView, getLayoutPosition());
            }
        }
    }
}
