/*
 * Shows the poster images the server returns as swipeable cards, and saves or shares the one on
 * screen. doPostHttp fetches the list asynchronously, and refreshView fills the pager with one
 * card per image URL while a page listener keeps mCurrentPosition on the selected card. A tap on
 * save or share first asks for storage permission. doImg then loads that card's URL into mBitmap
 * with Glide and posts 0 or 1 to mHandler. The handler writes mBitmap to the gallery or hands it
 * to shareWx, or reports failure when no bitmap was loaded.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.PostListResp;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.post.CardFragmentPagerAdapter;
import com.quavanor.jiuzhang.module.mine.post.CardPagerAdapter;
import com.quavanor.jiuzhang.module.mine.post.ShadowTransformer;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.FileUtil;
import com.quavanor.jiuzhang.util.PermissionUtil;
import com.quavanor.jiuzhang.util.ShareEnum;

public class SystemPostActivity extends ShareBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_save)
    TextView   tvSave;
    @BindView(R.id.tv_share)
    TextView   tvShare;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Poster list parsed by doPostHttp. It is null until that request succeeds, which is why doImg
     * checks it before indexing.
     */
    private PostListResp              resp;
    private CardPagerAdapter          mCardAdapter;
    private ShadowTransformer         mCardShadowTransformer;
    private CardFragmentPagerAdapter  mFragmentCardAdapter;
    private ShadowTransformer         mFragmentCardShadowTransformer;
    /**
     * Result of the latest Glide load, or null when the load failed or there was no list. doImg
     * writes it just before posting to mHandler, which reads it.
     */
    private Bitmap                    mBitmap;
    /**
     * Index of the card last selected in the pager; it matches list order because refreshView adds
     * cards in that order. It stays 0 until the user swipes, so the first poster is used by
     * default.
     */
    private int                       mCurrentPosition = 0;

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_system_post;
    }

    @Override
    protected void initEvent() {
        // doPostHttp returns before the list arrives, so the buttons work at once. A tap before
        // then goes through the empty branch of doImg and shows the failure toast.
        setBaseTitleContent("生成专属邀请海报");
        initData();
        initListener();
        initShareRx();
    }

    private void initData() {
        doPostHttp();
    }

    /**
     * Builds a new card adapter with one card per URL, in list order; a null or empty list yields
     * a pager with no cards. Runs once per successful doPostHttp.
     */
    private void refreshView() {
        mCardAdapter = new CardPagerAdapter();
        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
            for (String str : resp.getList()) {
                mCardAdapter.addCardItem(str);
            }
        }
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                dpToPixels(2, this));
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);
        mCardShadowTransformer.enableScaling(true);
        mFragmentCardShadowTransformer.enableScaling(true);
        // The pager shows mCardAdapter's cards and scales them with mCardShadowTransformer.
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to three pages on each side of the current one alive, so neighbouring cards
        // stay built while they scale during a swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Multiplies dp by the screen density without rounding; for example, 2 dp at density 3.0 gives
     * 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    private void initListener() {
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    /**
     * Save and share take the same path and differ only in the code given to doImg: 0 to save, 1
     * to share, which selects the handler branch. If the permission is refused, the error text is
     * shown and no progress dialog is opened.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                PermissionUtil.readWrite(this, new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        doImg(0);
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });
                break;
            case R.id.tv_share:
                PermissionUtil.readWrite(this, new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        doImg(1);
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }
                });
                break;
        }
    }

    /**
     * op is passed through unchanged as the Handler message code. The image at mCurrentPosition is
     * loaded only when the list has entries; with none, the handler reports failure.
     */
    private void doImg(int op) {
        // The dialog opened here is closed on every later path: in saveImg, in doShareHttp or in
        // the handler's failure branches.
        showProgressDialog();
        if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
            // Glide.with ties the load to this activity's lifecycle, and the URL is picked by
            // mCurrentPosition at the moment of the tap.
            Glide.with(SystemPostActivity.this)
                    .asBitmap()
                    .load(resp.getList().get(mCurrentPosition))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // mBitmap is set before the message is sent, so the handler, which
                            // runs on the main thread, reads the new value.
                            mBitmap = resource;
                            mHandler.sendEmptyMessage(op);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load clears mBitmap so the handler cannot reuse an earlier
                            // poster.
                            mBitmap = null;
                            mHandler.sendEmptyMessage(op);
                        }
                    });
        } else {
            mBitmap = null;
            mHandler.sendEmptyMessage(op);
        }
    }

    /**
     * Created during activity construction on the main thread, so it handles messages there. When
     * mBitmap is set, code 0 saves and code 1 shares. When mBitmap is null, each code closes the
     * dialog and shows its own failure toast. Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mBitmap != null) {
                        saveImg();
                    } else {
                        dismissProgressDialog();
                        showToast("保存失败");
                    }
                    break;
                case 1:
                    if (mBitmap != null) {
                        doShareHttp();
                    } else {
                        dismissProgressDialog();
                        showToast("分享失败");
                    }
                    break;
            }
        }
    };

    /**
     * Makes no request itself: it wraps mBitmap in a poster-type ShareContentResp with type 0 and
     * shareType 1 and passes it to shareWx. The local resp hides the field of the same name.
     */
    private void doShareHttp() {
        dismissProgressDialog();
        ShareContentResp resp = new ShareContentResp();
        resp.setBitmap(mBitmap);
        resp.setTransaction(ShareEnum.POSTER);
        resp.setType(0);
        resp.setShareType(1);
        shareWx(resp);
    }

    private void saveImg() {
        // The name is "ss_" plus the current millisecond count plus ".jpg", so saves made in
        // different milliseconds get different names.
        final String lsFile      = "ss_" + System.currentTimeMillis() + ".jpg";
        boolean      saveSuccess = FileUtil.saveImageToGallery(this, mBitmap, lsFile);
        dismissProgressDialog();
        // The dialog closes after the write returns, whatever the result, and the toast tells
        // which way it went.
        if (saveSuccess) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }
    }

    /**
     * On success the field is replaced and the pager rebuilt. On error only the message is shown,
     * and the pager keeps whatever it had.
     */
    private void doPostHttp() {
        MineHttp.getInstance().doPostList(this, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                resp = JSONObject.parseObject(result, PostListResp.class);
                refreshView();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
