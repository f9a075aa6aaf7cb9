/*
 * Adds WeChat and QQ sharing to an activity and reports each successful share to the server
 * through ShareHttp. Callers first store what to share and the WeChat target in mType. The content
 * is an article in mItem or friend content in mShareFriendResp. downImg then loads the image with
 * Glide and, through mHandler, runs the article, friend or sign-in share with the bitmap or with
 * none. WeChat results come back as WxShareBean events on an RxBus and are matched against
 * mWxShareTransaction. QQ results come back through the IUiListener methods, with
 * mQQShareTransaction naming what was shared. Both paths end in doShareHttp, which passes the
 * outcome on to mListener when one is set.
 */
package com.quavanor.jiuzhang.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.WxShareBean;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.bean.ShareReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.listener.IOnShareListener;
import com.quavanor.jiuzhang.module.share.ShareUtil;
import com.quavanor.jiuzhang.util.ShareEnum;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.widget.DetailShareDialog;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class ShareBaseActivity extends BaseActivity implements IUiListener {
    private Bitmap mBitmap = null;
    /**
     * Built during field initialisation, so it posts to the activity's main looper. msg.what is
     * the share type given to downImg: 0 runs the article share, 1 the friend share and 2 the
     * sign-in share, and any other value only closes the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog opened by downImg is closed before the share starts, whether the
            // image load succeeded or failed.
            dismissProgressDialog();
            switch (msg.what) {
                case 0:
                    doArticleShare();
                    break;
                case 1:
                    doFriendShare();
                    break;
                case 2:
                    doNewSignShare();
                    break;
            }
        }
    };
    /**
     * The article read by the article share, the QQ article share and the copy action;
     * showShareDirectly and showShareDialog set it.
     */
    private ArticleDetailResp mItem;
    /**
     * The WeChat target copied into each share's type; the dialogs set 0 for onWX and 1 for
     * onWxCircle.
     */
    private int mType;
    /**
     * The friend or sign-in content; doFriendShare and doNewSignShare change this same object in
     * place.
     */
    private ShareContentResp mShareFriendResp;

    /**
     * typeWechat becomes mType, and type chooses which share runs once the image is ready.
     */
    public void downShareFriendImg(ShareContentResp item, int type, int typeWechat) {
        mShareFriendResp = item;
        mType = typeWechat;
        downImg(item.getImage(), type);
    }

    public void downShareFriendImgH5(ShareContentResp item, int type, int typeWechat, HttpListener listener) {
        mShareFriendResp = item;
        mType = typeWechat;
        downImg(item.getImage(), type);

        // mListener is never cleared, so later shares counted by this activity report to it as
        // well.
        this.mListener = listener;
    }

    public void downImg(String imgUrl, final int type) {
        // With no image URL the share runs at once and without a bitmap. Type 0 goes to the
        // article share, type 2 to the sign-in share and every other type to the friend share.
        if (TextUtils.isEmpty(imgUrl)) {
            mBitmap = null;
            if (type == 0) {
                doArticleShare();
            } else if (type == 2) {
                doNewSignShare();
            } else {
                doFriendShare();
            }

            return;
        }

        // Stays up until mHandler receives the load result.
        showProgressDialog();
        Glide.with(this).asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Both callbacks store the bitmap, or null on failure, and post the type,
                        // so a failed download still shares, only without a thumbnail.
                        mBitmap = resource;
                        mHandler.sendEmptyMessage(type);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mBitmap = null;
                        mHandler.sendEmptyMessage(type);
                    }
                });
    }

    /**
     * 文章
     */
    private void doArticleShare() {
        // Builds a fresh response from mItem each time, so it needs mItem set beforehand.
        ShareContentResp resp = new ShareContentResp();
        resp.setBitmap(mBitmap);
        resp.setTitle(mItem.getTitle());
        resp.setContent(mItem.getDescription());
        // The transaction is the ARTICLE tag, a pipe and the article id. For id 42 it is ARTICLE +
        // "|42", and the bus listener splits it back into 42 for the count request.
        resp.setTransaction(ShareEnum.ARTICLE + "|" + mItem.getId());
        resp.setType(mType);
        resp.setShareType(0);
        resp.setUrl(mItem.getWhole_share());
        shareWx(resp);
    }

    /**
     * 好友
     */
    private void doFriendShare() {
        // The transaction is the bare FRIEND tag, so the bus listener sends it to the server
        // unchanged.
        mShareFriendResp.setBitmap(mBitmap);
        mShareFriendResp.setTransaction(ShareEnum.FRIEND);
        mShareFriendResp.setType(mType);
        mShareFriendResp.setShareType(0);
        shareWx(mShareFriendResp);
    }

    /**
     * 签到分享
     */
    private void doNewSignShare() {
        mShareFriendResp.setBitmap(mBitmap);
        mShareFriendResp.setTransaction(ShareEnum.INDEX_SIGN);
        mShareFriendResp.setType(mType);
        mShareFriendResp.setShareType(0);
        shareWx(mShareFriendResp);
    }

    /**
     * Sends the share to WeChat. This activity listens for its result and counts it once: the
     * listeners of other activities skip a transaction they did not send.
     */
    protected void shareWx(ShareContentResp resp) {
        // Stored before sending so the bus listener counts only this share's result; a second
        // share sent before the first result arrives replaces it.
        mWxShareTransaction = resp.getTransaction();
        initShareRx();
        ShareUtil.shareWxWeb(this, resp);
    }

    private String mWxShareTransaction;

    public RxBus rxShareBus;

    public void initShareRx() {
        // One listener an activity, however often this is called.
        if (rxShareBus != null) return;
        // The bus is a shared instance, and the subscription is stored under this activity so
        // onDestroy can remove it.
        rxShareBus = RxBus.getIntanceBus();
        registerShareRxBus(WxShareBean.class, new Consumer<WxShareBean>() {
            @Override
            public void accept(WxShareBean wxShareBean) throws Exception {
                if (mWxShareTransaction == null || !mWxShareTransaction.equals(wxShareBean.getTransaction())) return;
                // Cleared before any handling, so a repeated event with the same transaction stops
                // at the check above.
                mWxShareTransaction = null;
                if (wxShareBean.isShareSuccess()) {
                    ShareReq req = null;

                    // Article transactions give the id from after the pipe and an id-based
                    // request; any other transaction is sent whole.
                    String[] splits = wxShareBean.getTransaction().split("\\|");
                    if (ShareEnum.ARTICLE.equals(splits[0])) {
                        req = new ShareReq(splits[1], ShareEnum.ARTICLE);
                    } else {
                        req = new ShareReq(wxShareBean.getTransaction());
                    }

                    //分享成功 计算次数
                    doShareHttp(req);
                }
            }
        });
    }

    /**
     * Error text is toasted, and the listener receives only empty strings, so it learns the
     * outcome but not the message.
     */
    private void doShareHttp(final ShareReq req) {
        ShareHttp.getInstance().doShare(this, req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                if (mListener != null) {
                    mListener.onSuccess("");
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
                if (mListener != null) {
                    mListener.onError("");
                }
            }
        });
    }

    private DetailShareDialog dialog;

    /**
     * 直接分享
     */
    public void showShareDirectly(ArticleDetailResp item, int type) {
        mItem = item;
        mType = type;

        // Type 0 makes downImg run the article share.
        downImg(item.getCover(), 0);
    }

    /**
     * 弹出分享
     */
    public void showShareDialog(ArticleDetailResp item) {
        mItem = item;

        dialog = new DetailShareDialog(this, new IOnShareListener() {
            @Override
            public void onWX() {
                mType = 0;
                // Both WeChat options share the article cover through type 0; only mType differs.
                downImg(mItem.getCover(), 0);
            }

            @Override
            public void onWxCircle() {
                mType = 1;
                downImg(mItem.getCover(), 0);
            }

            @Override
            public void onQQ() {
                // Set before doShareQQ so that onComplete builds an id-based article count request
                // from mItem.
                mQQShareTransaction = ShareEnum.ARTICLE;
                doShareQQ(0);
            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the article's share link, the same URL the WeChat and QQ shares use.
                ClipData clip = ClipData.newPlainText("Label", mItem.getWhole_share());
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
            }

            @Override
            public void onPoster() {
            }
        }, false);
        dialog.show();
    }

    //好友分享qq
    public void doShareFriendQQ(ShareContentResp shareContentResp, int qqType) {
        mShareFriendResp = shareContentResp;
        mQQShareTransaction = ShareEnum.FRIEND;
        // doShareQQ reads mShareFriendResp only for a non-zero qqType; with 0 it reads mItem.
        doShareQQ(qqType);
    }

    private String mQQShareTransaction;

    public void doShareQQ(int qqType) {
        Bundle params = new Bundle();
        // qqType 0 shares the article in mItem and falls back to the bundled logo when there is no
        // cover; any other value shares mShareFriendResp as given.
        if (qqType == 0) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, mItem.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mItem.getDescription());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mItem.getWhole_share());
            if (!TextUtils.isEmpty(mItem.getCover())) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mItem.getCover());
            } else {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, getResourcesUri(R.drawable.logo));
            }
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareFriendResp.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mShareFriendResp.getContent());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareFriendResp.getUrl());
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShareFriendResp.getImage());
        }

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));

        // This activity is the IUiListener, so QQ's result arrives at onComplete, onError,
        // onCancel or onWarning.
        BaseApps.getInstance().mTencent.shareToQQ(this, params, this);
    }

    /**
     * @param resId 图片资源
     * @return Uri
     */
    private String getResourcesUri(@DrawableRes int resId) {
        Resources resources = this.getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resId) + "/" +
                resources.getResourceTypeName(resId) + "/" +
                resources.getResourceEntryName(resId);

        return uriPath;
    }

    /**
     * 弹出分享
     */
    public void showFriendShareDialog(ShareContentResp shareContentResp) {
        mShareFriendResp = shareContentResp;
        dialog = new DetailShareDialog(this, new IOnShareListener() {
            @Override
            public void onWX() {
                mType = 0;
                // Friend content uses type 1, the friend share, and mType again picks between
                // WeChat and moments.
                downImg(mShareFriendResp.getImage(), 1);
            }

            @Override
            public void onWxCircle() {
                mType = 1;
                downImg(mShareFriendResp.getImage(), 1);
            }

            @Override
            public void onQQ() {
                // doShareQQ(1) reads mShareFriendResp, which is set above.
                mQQShareTransaction = ShareEnum.FRIEND;
                doShareQQ(1);
            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", mShareFriendResp.getUrl());
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
            }

            @Override
            public void onPoster() {
            }
        }, false);
        dialog.show();
    }

    private HttpListener mListener;

    @Override
    public void onComplete(Object o) {
        // Only a completed QQ share is counted: an article sends mItem's id, and anything else
        // sends the stored tag.
        ShareReq req = ShareEnum.ARTICLE.equals(mQQShareTransaction)
                ? new ShareReq(String.valueOf(mItem.getId()), ShareEnum.ARTICLE)
                : new ShareReq(mQQShareTransaction);
        doShareHttp(req);
    }

    @Override
    public void onError(UiError uiError) {
        lg.d("分享失败");
    }

    @Override
    public void onCancel() {
        lg.d("取消分享");
    }

    @Override
    public void onWarning(int i) {
        lg.d("onWarning = " + i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes QQ's activity result to the SDK so that the IUiListener callbacks above run.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }
    }

    public <T> void registerShareRxBus(Class<T> eventType, Consumer<T> action1) {
        // rxShareBus must already be set, which initShareRx does before it calls this.
        Disposable disposable = rxShareBus.doSubscribe(eventType, action1, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                lg.e("BaseActivity", throwable.toString());
            }
        });
        rxShareBus.addSubscription(this, disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when initShareRx has run.
        if (rxShareBus != null) {
            //取消注册RxBus
            RxBus.getIntanceBus().unSubscribe(this);
        }
    }
}
