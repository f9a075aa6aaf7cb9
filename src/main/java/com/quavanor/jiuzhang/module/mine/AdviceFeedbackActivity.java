/*
 * Runs the feedback form: the user picks a problem scene on another screen, types a description,
 * optionally adds a phone number, and attaches up to three images. Chosen images are uploaded one
 * request per image as soon as they are picked, and each returned URL is collected in addFileList.
 * Submitting sends the scene title, text, phone and those URLs, and closes the screen on success.
 * picList backs the image grid and ends with the addMedia placeholder tile while more images may
 * be added; maxSelect tracks how many more the picker may return.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.FeedbackReq;
import com.quavanor.jiuzhang.http.bean.ImageUploadReq;
import com.quavanor.jiuzhang.http.bean.ImageUploadResp;
import com.quavanor.jiuzhang.http.bean.entity.ReasonSubItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.FeedbackHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.mine.upload.LocalPicData;
import com.quavanor.jiuzhang.module.mine.upload.UploadPicItemAdapter;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.FileUtil;
import com.quavanor.jiuzhang.util.GlideEngine;
import com.quavanor.jiuzhang.util.StringTextUtil;
import com.quavanor.jiuzhang.util.base.lg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdviceFeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_advice_title)
    TextView tvAdviceTitle;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.et_question_suggest)
    EditText etQuestionSuggest;
    @BindView(R.id.list_identify_pics)
    RecyclerView listIdentifyPics;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private UploadPicItemAdapter uploadPicItemAdapter;
    public List<LocalPicData> picList = new ArrayList<>();
    /**
     * Placeholder for the add tile, marked by "+" as both path and file name; the same instance is
     * added back each time the tile returns.
     */
    private LocalPicData addMedia = new LocalPicData();
    private ReasonSubItem mReasonSubItem;
    /**
     * URLs of uploaded images that are still attached; this is the list submitted with the
     * feedback.
     */
    private List<String> addFileList = new ArrayList<>();
    private List<String> delFileList = new ArrayList<>();
    /**
     * How many more images the picker may return; starts at 3 for an empty grid and is recomputed
     * by setMaxSelect.
     */
    private int maxSelect = 3;

    @Override
    protected int getContentResId() {
        return R.layout.activity_advice_feedback;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("帮助反馈");

        addMedia.setPath("+");
        addMedia.setFileName("+");

        initListener();
        initView();
    }

    private void initView() {
        tvAdviceTitle.setText(StringTextUtil.setStringRed("选择问题场景"));
        initBaseView();
    }

    private void initBaseView() {
        // The grid starts with only the add tile.
        picList.add(addMedia);

        uploadPicItemAdapter = new UploadPicItemAdapter(picList);
        uploadPicItemAdapter.setClickListener(new UploadPicItemAdapter.OnPicItemClickListener() {
            @Override
            public void picUpload(LocalPicData item) {
                // Sends just this one item through the same upload path used for freshly picked
                // images.
                List<LocalPicData> list = new ArrayList<>();
                list.add(item);
                updatePicList(list);
            }

            @Override
            public void openGallery() {
                openGallery_();
            }

            @Override
            public void deletePic(LocalPicData item) {
                // Removing an image frees a slot, so the add tile is put back if it was dropped
                // when the grid was full, and the limit is recomputed: deleting one of three
                // photos leaves two photos plus the tile, so maxSelect becomes 4 - 3 = 1.
                picList.remove(item);
                if (!picList.contains(addMedia)) {
                    picList.add(addMedia);
                }
                setMaxSelect();

                uploadPicItemAdapter.notifyDataSetChanged();
                delFileList.add(item.getUploadUrl());
                // Its URL also leaves addFileList so it is not submitted; delFileList only records
                // it.
                addFileList.remove(item.getUploadUrl());
            }
        });
        listIdentifyPics.setAdapter(uploadPicItemAdapter);
    }


    private void openGallery_() {
        // The picker is limited to the remaining slots, and its result comes back to
        // onActivityResult under request code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelect)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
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
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(1);
    }

    private void updataPicList(List<LocalMedia> list) {
        lg.d(TAG, "resultCamera = " + JSON.toJSONString(list));
        if (list != null && list.size() > 0) {
            // The tile is taken out first so new images are appended before it; it is re-added at
            // the end only while slots remain.
            picList.remove(addMedia);
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getPath();
                if (path.contains("content://")) {
                    path = FileUtil.getFilePathByUri_BELOWAPI11(Uri.parse(path), this);
                }
                String fileName = new File(path).getName();

                LocalPicData item = new LocalPicData(path, fileName, list.get(i).getSize());
                // Images already in the grid, as judged by contains, are not added twice.
                if (!picList.contains(item)) {
                    picList.add(item);
                }
            }

            // The tile is absent at this point, so maxSelect is 3 minus the image count: with
            // three images it is 0 and the tile stays out.
            setMaxSelect();

            if (maxSelect > 0) {
                picList.add(addMedia);
            }
        }
        uploadPicItemAdapter.notifyDataSetChanged();
        List<LocalPicData> upPicList = new ArrayList<>();
        int picSize = picList.size();
        // When the last entry is the add tile, it is left out of the upload scan.
        if ("+".equals(picList.get(picList.size() - 1).getFileName())) {
            picSize--;
        }
        for (int j = 0; j < picSize; j++) {
            // Only images still at status 0 are sent, so images already uploaded are not sent
            // again.
            if (picList.get(j).getUploadStatus() == 0) {
                upPicList.add(picList.get(j));
            }
        }
        updatePicList(upPicList);
    }

    private void updatePicList(List<LocalPicData> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LocalPicData picItem = list.get(i);
                File file = new File(picItem.getPath());
                // Each response is matched back to grid entries by path, not by position in the
                // list.
                MineHttp.getInstance().getUpdateImage(this,
                        new ImageUploadReq(file, picItem.getPath()), new HttpListener() {
                            @Override
                            public void onSuccess(String data) {
                                ImageUploadResp resp = JSONObject.parseObject(data, ImageUploadResp.class);
                                // A response with no URL changes nothing and adds nothing to
                                // addFileList.
                                if (resp.getUrl() != null) {
                                    boolean pending = false;
                                    // Every list entry with the same path still at status 0 gets
                                    // the URL and status 1.
                                    for (LocalPicData item : picList) {
                                        if (picItem.getPath().equals(item.getPath()) && item.getUploadStatus() == 0) {
                                            item.setUploadUrl(resp.getUrl());
                                            item.setUploadStatus(1);
                                            pending = true;
                                            uploadPicItemAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // The URL is recorded once per response, and only if some
                                    // entry was still waiting, so a repeated response for an
                                    // already uploaded path adds nothing.
                                    if (pending) {
                                        addFileList.add(resp.getUrl());
                                    }
                                }
                            }

                            @Override
                            public void onError(String ex) {
                                // On failure the entry stays at status 0, so the next pick sends
                                // it again.
                                showToast(ex);
                            }
                        });
            }
        }
    }

    private void setMaxSelect() {
        if (!picList.contains(addMedia)) {
            // Counts the slots left out of 3: without the tile every entry is an image; with it,
            // one entry is the tile, hence 4. Two images plus the tile give 4 - 3 = 1.
            maxSelect = 3 - picList.size();
        } else {
            maxSelect = 4 - picList.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both picker request codes are handled the same way; the picker here is opened with
            // code 1.
            case 1:
            case 2:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                updataPicList(selectList);
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The chosen scene comes back as JSON in the "reasonName" extra; its title
                    // replaces the heading only if it is non-empty.
                    mReasonSubItem = JSONObject.parseObject(data.getStringExtra("reasonName"), ReasonSubItem.class);
                    if (mReasonSubItem != null && !TextUtils.isEmpty(mReasonSubItem.getTitle())) {
                        tvAdviceTitle.setText(mReasonSubItem.getTitle());
                    }
                }
                break;
            default:
                break;
        }
    }


    private void initListener() {
        llReason.setOnClickListener(this);
        ivMine.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);


        etQuestionSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count against 500 after every edit.
                tvNum.setText(etQuestionSuggest.getText().toString().length() + "/500");
            }
        });
    }


    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_mine:
                startActivityNoFinish(SystemMineFeedBackActivity.class);
                break;
            case R.id.ll_reason:
                startActivityForResult(SystemFeedBackReasonActivity.class, 1001);
                break;
            case R.id.tv_submit:
                // Submitting needs a chosen scene and a non-blank description; otherwise a toast
                // is shown and nothing is sent.
                if(mReasonSubItem == null){
                    showToast("请选择反馈场景");
                    return;
                }
                if (TextUtils.isEmpty(etQuestionSuggest.getText().toString().trim())) {
                    showToast("请描述具体问题");
                    return;
                }
                doSubmitHttp();
                break;
            default:
                break;
        }
    }

    private void doSubmitHttp() {
        FeedbackReq feedbackReq = new FeedbackReq(mReasonSubItem.getTitle(), etQuestionSuggest.getText().toString().trim());
        // Only uploaded images that are still attached are sent; images whose upload failed or has
        // not yet returned are left out.
        feedbackReq.setPic_list(addFileList);
        feedbackReq.setMobile(etPhone.getText().toString().trim());
        FeedbackHttp.getInstance().doSubmit(this, feedbackReq, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // The screen closes only on success; on error it stays open with the form intact.
                finish();
            }

            @Override
            public void onError(String ex) {
                showToast(ex);
            }
        });
    }
}
