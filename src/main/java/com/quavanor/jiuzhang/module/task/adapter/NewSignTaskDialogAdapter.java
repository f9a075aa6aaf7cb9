/*
 * Lists sign-in tasks inside a dialog, one row per task with an icon, title, description, has and
 * target values, and an action button. Rows whose is_finish is "1" get a disabled button.
 * Otherwise clicks route by type: "install" opens SystemPostActivity, "share" runs the two-request
 * share, and "video" plays a reward ad whose success reaches LookFinishListener when one is set.
 * The context must be the host activity, cast to AdActivity or ShareBaseActivity by type.
 * notifyData swaps in a copy of new data and rebinds all rows.
 */
package com.quavanor.jiuzhang.module.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.NewSignTaskResp;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.listener.IRewardAdListener;
import com.quavanor.jiuzhang.module.mine.SystemPostActivity;
import com.quavanor.jiuzhang.ui.base.AdActivity;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same as NewSignTaskAdapter but inflates the dialog row layout. The one difference is that
 * refreshListener is not null-checked after a successful share.
 */
public class NewSignTaskDialogAdapter extends RecyclerView.Adapter<NewSignTaskDialogAdapter.NewSignTaskHolder> {

    /**
     * Starts activities, shows toasts and is cast per task type, so it must be an activity of the
     * type each row needs.
     */
    private Context mContext;
    private List<NewSignTaskResp> mList;
    private IActivityUpData refreshListener;
    /**
     * Told when a reward video succeeds; null means nobody is told.
     */
    private LookFinishListener listener;

    public NewSignTaskDialogAdapter(Context context, List<NewSignTaskResp> mList, IActivityUpData refreshListener, LookFinishListener listener) {
        this.mContext = context;
        this.mList = mList;
        this.refreshListener = refreshListener;
        this.listener = listener;
    }

    /**
     * Copies datalist so adds or removes on the caller's list later leave the rows unchanged; null
     * keeps the old list and still rebinds everything.
     */
    public void notifyData(List<NewSignTaskResp> datalist) {
        if (datalist != null) {
            mList = new ArrayList<>();
            mList.addAll(datalist);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewSignTaskHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_new_sign_task, viewGroup, false);
        return new NewSignTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewSignTaskHolder newSignTaskHolder, int i) {
        NewSignTaskResp bean = mList.get(i);
        // Glide.with(view) binds the load to that view, and into() on a recycled view replaces its
        // earlier request, so an old icon does not linger.
        Glide.with(newSignTaskHolder.ivTask).load(bean.getIcon()).into(newSignTaskHolder.ivTask);
        newSignTaskHolder.tvTitle.setText(bean.getTitle());
        newSignTaskHolder.tvDesc.setText(bean.getDesc());
        newSignTaskHolder.tvFinish.setText(bean.getHas());
        newSignTaskHolder.tvTotal.setText(bean.getTarget());
        // Only the string "1" means finished. Each branch sets enabled state, background and text,
        // since a recycled holder keeps whatever the previous row set.
        if ("1".equals(bean.getIs_finish())) {
            newSignTaskHolder.btnGo.setEnabled(false);
            newSignTaskHolder.btnGo.setBackgroundResource(R.drawable.shape_radius13dp_gray_t);
            newSignTaskHolder.btnGo.setText("已完成");
        } else {
            newSignTaskHolder.btnGo.setEnabled(true);
            newSignTaskHolder.btnGo.setBackgroundResource(R.drawable.shape_radius13dp_gradient);
            newSignTaskHolder.btnGo.setText(bean.getBtn_txt());
        }

        // Set on every bind so the click uses this row's captured bean, even after the holder is
        // recycled.
        newSignTaskHolder.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = bean.getType();
                // Types other than install, share and video fall through and do nothing.
                switch (type) {
                    case "install":
                        Intent intent = new Intent(mContext, SystemPostActivity.class);
                        // Opens SystemPostActivity from mContext with no extras attached to the
                        // intent.
                        mContext.startActivity(intent);
                        break;
                    case "share":
                        doWxContentHttp();
                        break;
                    // Needs an AdActivity context. Success reaches listener if one is set,
                    // interrupt is ignored, and an error message shows as a short toast.
                    case "video":
                        ((AdActivity) mContext).rewardVideoAd(new IRewardAdListener() {
                            @Override
                            public void onSuccess() {
                                if (listener != null) {
                                    listener.lookFinish();
                                }
                            }

                            @Override
                            public void interrupt() {

                            }

                            @Override
                            public void onError(String error) {
                                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * This is a two-step share: the content is fetched, then handed to the activity.
     * refreshListener runs only when both steps succeed. Errors from either step are ignored.
     */
    private void doWxContentHttp() {
        ShareHttp.getInstance().doShareContent(mContext, "1",
                new HttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        // fastjson maps the response onto ShareContentResp, which is then handed
                        // to the activity; that cast needs a ShareBaseActivity context.
                        ShareContentResp data = JSONObject.parseObject(json, ShareContentResp.class);
                        ((ShareBaseActivity) mContext).downShareFriendImgH5(data, 2, 0, new HttpListener() {
                            @Override
                            public void onSuccess(String json) {
                                // Precondition: refreshListener is non-null whenever the share flow
                                // can succeed. Unlike listener, it is called without a check.
                                refreshListener.upDataUi();
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }
                        });
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Each view is found once per inflated row and reused on every bind.
     */
    static class NewSignTaskHolder extends RecyclerView.ViewHolder {
        private ImageView ivTask;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvFinish;
        private TextView tvTotal;
        private Button btnGo;

        public NewSignTaskHolder(@NonNull View itemView) {
            super(itemView);
            ivTask = itemView.findViewById(R.id.iv_task);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvFinish = itemView.findViewById(R.id.tv_finish);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            btnGo = itemView.findViewById(R.id.btn_go);
        }
    }
}
