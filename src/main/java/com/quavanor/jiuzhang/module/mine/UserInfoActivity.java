/*
 * Shows a user profile and lets each row start an edit. initData fetches the profile on every
 * resume into the inherited mResp, and refreshView copies it into the views. The nick, intro and
 * address-detail rows pass a JSON EditUserInfoReq to EditUserInfoActivity, while the sex, address
 * and birth rows open pickers from the superclass once isLoaded is set. An avatar change runs
 * through a read permission check, a source sheet, PictureSelector with request 1 or 2,
 * ClipHeaderActivity with request 3, an image upload, and finally doUpdateUserInfo with the
 * returned URL.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.EditUserInfoReq;
import com.quavanor.jiuzhang.http.bean.ImageUploadReq;
import com.quavanor.jiuzhang.http.bean.ImageUploadResp;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.ui.base.PopActivity;
import com.quavanor.jiuzhang.util.FileUtil;
import com.quavanor.jiuzhang.util.GlideEngine;
import com.quavanor.jiuzhang.util.GlideUtils;
import com.quavanor.jiuzhang.util.PermissionUtil;
import com.quavanor.jiuzhang.widget.ActionSheetDialog;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends PopActivity implements View.OnClickListener {

    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.iv_head)
    ImageView ivUserAvatar;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.ll_address_detail)
    LinearLayout llAddressDetail;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;

    /**
     * Labels for the source sheet; getFile sends which 1 to gallery and 2 to takePic, so this
     * order must match those cases.
     */
    private String[] fileFrom = new String[]{"相册", "拍照"};

    @Override
    protected int getContentResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initEvent() {
        // The base setup runs first, then the title and the row listeners; the profile itself is
        // loaded later from onResume.
        super.initEvent();
        initTitle();
        initListener();
    }

    /**
     * Runs from onResume, so the profile is fetched again each time the screen comes back, for
     * example after EditUserInfoActivity closes. Errors show a toast, and the last shown values
     * stay.
     */
    protected void initData() {
        MineHttp.getInstance().doUserInfo(this, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // mResp stays null until the first success, so the edit rows in onClick do nothing
                // before then.
                mResp = JSONObject.parseObject(data, UserInfoResp.class);
                refreshView();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void refreshView() {
        // Skips all updates before any profile has arrived.
        if (mResp != null) {
            GlideUtils glide = new GlideUtils();
            // The avatar is loaded as a circle with no empty check, unlike the text rows below.
            glide.displayCircleImage(this, mResp.getAvatar(), ivUserAvatar);
            // Empty values are not written, so a row keeps its layout default or its last shown
            // text rather than going blank.
            if (!TextUtils.isEmpty(mResp.getName())) {
                tvNick.setText(mResp.getName());
            }
            if (!TextUtils.isEmpty(mResp.getIntro())) {
                tvIntro.setText(mResp.getIntro());
            }
            // Only sex 1 shows 男; any other value, for example 0 or 2, shows 女.
            tvSex.setText(1 == mResp.getSex() ? "男" : "女");
            if (!TextUtils.isEmpty(mResp.getAddress())) {
                tvAddress.setText(mResp.getAddress());
            }
            if (!TextUtils.isEmpty(mResp.getBirthday())) {
                tvBirth.setText(mResp.getBirthday());
            }
            if (!TextUtils.isEmpty(mResp.getAddress_detail())) {
                tvAddressDetail.setText(mResp.getAddress_detail());
            }
        }
    }

    private void initListener() {
        // All rows share this activity as their listener and are told apart by id in onClick.
        llHead.setOnClickListener(this);
        llNick.setOnClickListener(this);
        llIntro.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llBirth.setOnClickListener(this);
        llAddressDetail.setOnClickListener(this);
    }

    private void initTitle() {
        setBaseTitleContent("个人资料");
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_head:
                // The sheet opens only once read access is granted; a refusal does nothing here.
                PermissionUtil.readPic(this, new HttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        doChoosePic();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.ll_nick:
                if (mResp != null) {
                    // Type 1 edits the nickname and sends only the current name.
                    EditUserInfoReq req = new EditUserInfoReq(mResp.getName());
                    req.setType(1);
                    // The request travels as a JSON string under modifyUserInfo; this screen stays
                    // open, so onResume refetches the profile on return.
                    startActivityNoFinishExtra(EditUserInfoActivity.class, "modifyUserInfo", JSON.toJSONString(req));
                }
                break;
            case R.id.ll_intro:
                if (mResp != null) {
                    EditUserInfoReq req = new EditUserInfoReq(mResp.getName());
                    // Type 2 also carries the current intro.
                    req.setType(2);
                    req.setIntro(mResp.getIntro());
                    startActivityNoFinishExtra(EditUserInfoActivity.class, "modifyUserInfo", JSON.toJSONString(req));
                }
                break;
            case R.id.ll_address_detail:
                if (mResp != null) {
                    EditUserInfoReq req = new EditUserInfoReq(mResp.getName());
                    // Type 3 also carries the current detailed address.
                    req.setType(3);
                    req.setAddress_detail(mResp.getAddress_detail());
                    startActivityNoFinishExtra(EditUserInfoActivity.class, "modifyUserInfo", JSON.toJSONString(req));
                }
                break;
            case R.id.ll_sex:
                // The three picker rows wait for isLoaded and show the same toast in the meantime.
                if (isLoaded){
                    pvOptions.show();
                } else {
                    showToast("正在初始化地址数据");
                }
                break;
            case R.id.ll_address:
                if (isLoaded){
                    pvAddressOptions.show();
                } else {
                    showToast("正在初始化地址数据");
                }
                break;
            case R.id.ll_birth:
                if (isLoaded){
                    pvCustomTime.show();
                } else {
                    showToast("正在初始化地址数据");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void doChoosePic() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < fileFrom.length; i++) {
            int finalI = i;
            dialog.addSheetItem(fileFrom[finalI], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The listener forwards which, not the loop index, so getFile alone decides
                    // the source.
                    getFile(which);
                }
            });
        }
        dialog.show();
    }

    private void getFile(int position) {
        // Any other position is ignored.
        switch (position) {
            case 1:
                gallery();
                break;
            case 2:
                takePic();
                break;
            default:
                break;
        }
    }

    private void gallery() {
        // Picks exactly one image from the gallery, compressed and uncropped, and returns it to
        // onActivityResult as request 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)//展示裁剪框
                .showCropGrid(false)//展示裁剪网格
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(1);
    }

    private void takePic() {
        // Captures one photo with the camera, uncompressed, and returns it as request 2.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .minSelectNum(1)
                .compress(false)
                .selectionMode(2)
                .isCamera(false)
                .glideOverride(120, 120)
                .imageSpanCount(5)
                .maxSelectNum(1)//最大照片张数
                .isZoomAnim(true)//图片打开关闭是否有动画
                .synOrAsy(true)
                .minimumCompressSize(100)
                .forResult(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or clip screen leaves everything unchanged.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                case 2:
                    // Requests 1 and 2 share this path, and only the first selected item is used.
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // The picker's result intent is reused as the launch intent, so it is
                    // retargeted to ClipHeaderActivity with its extras kept.
                    data.setClass(this, ClipHeaderActivity.class);
                    String path = mSelectList.get(0).getPath();
                    // A content URI string is turned into a file path before being handed on.
                    if (path.contains("content://")) {
                        path = FileUtil.getFilePathByUri_BELOWAPI11(Uri.parse(path), this);
                    }
                    // The clip screen gets side length 200 and the path, and answers as request 3.
                    data.putExtra("side_length", 200);
                    data.putExtra("path", path);
                    startActivityForResult(data, 3);
                    break;
                case 3:
                    // Request 3 goes on only when the clip screen returned an intent.
                    if (data != null) {
                        updataPicList(data);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updataPicList(Intent data) {
        // The clip result's URI is resolved to an absolute file path, and that file is uploaded as
        // the image.
        Uri original = data.getData();
        String imgPath = FileUtil.getImageAbsolutePath(this, original);
        File file = new File(imgPath);
        MineHttp.getInstance().getUpdateImage(this, new ImageUploadReq(file, imgPath), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                ImageUploadResp imageResp = JSONObject.parseObject(data, ImageUploadResp.class);
                // The profile is updated only when the upload returned a URL and a profile is
                // loaded; the request carries the current name plus the new avatar.
                if (imageResp.getUrl() != null && mResp != null) {
                    EditUserInfoReq req = new EditUserInfoReq(mResp.getName());
                    req.setAvatar(imageResp.getUrl());
                    doUpdateUserInfo(req);
                }
            }

            @Override
            public void onError(String msg) {
                // Upload failures only show a toast, and the avatar view keeps its old image.
                showToast(msg);
            }
        });
    }

}
