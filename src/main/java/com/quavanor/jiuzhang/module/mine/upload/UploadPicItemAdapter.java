/*
 * Binds each LocalPicData to one cell of a picture-upload grid. An item whose file name is "+"
 * becomes the add tile. Any other item shows its image through GlideUtils, a delete button, and a
 * status overlay chosen by its UploadStatus code. Clicks on the add, delete and retry views go to
 * the OnPicItemClickListener set through setClickListener. Until one is set, those clicks do
 * nothing.
 */
package com.quavanor.jiuzhang.module.mine.upload;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.util.GlideUtils;

import java.util.List;

/**
 * 上传图片item适配器
 */
public class UploadPicItemAdapter extends BaseQuickAdapter<LocalPicData, BaseViewHolder> {

  /**
   * Every row uses the item_pic_upload layout, and the given list becomes the adapter's data.
   */
  public UploadPicItemAdapter(List<LocalPicData> data) {
    super(R.layout.item_pic_upload, data);
  }

  /**
   * Stays null until setClickListener is called, and every click handler below checks it before
   * calling it.
   */
  private OnPicItemClickListener clickListener;

  public void setClickListener(OnPicItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  protected void convert(BaseViewHolder helper, LocalPicData item) {
    // A file name of "+" marks the add tile, which shows only the add button and hides the image,
    // delete, uploading and retry views.
    if (TextUtils.equals("+", item.getFileName())) {
      helper.setVisible(R.id.iv_pic, false).setVisible(R.id.iv_add, true)
          .setVisible(R.id.iv_delete, false)
          .setVisible(R.id.iv_uploading, false)
          .setVisible(R.id.ll_try_again, false);
    } else {
      helper.setVisible(R.id.iv_pic, true).setVisible(R.id.iv_add, false)
          .setVisible(R.id.iv_delete, true);

      new GlideUtils().displayImage(mContext, item.getPath(), (ImageView) helper.getView(R.id.iv_pic));
      // Only the image and delete views are set above. This switch sets the uploading and retry
      // views for every status.
      switch (item.getUploadStatus()) {
        case UploadStatus.UPLOAD_ING:
          helper.setVisible(R.id.iv_uploading, true).setVisible(R.id.ll_try_again, false);
          break;
        case UploadStatus.UPLOAD_SUC:
          helper.setVisible(R.id.iv_uploading, false).setVisible(R.id.ll_try_again, false);
          break;
        case UploadStatus.UPLOAD_ERR:
          helper.setVisible(R.id.iv_uploading, false).setVisible(R.id.ll_try_again, true);
          helper.setText(R.id.tv_err_tip, "点击重试");
          break;
        case UploadStatus.UPLOAD_OVER_SIZE:
          helper.setVisible(R.id.iv_uploading, false).setVisible(R.id.ll_try_again, true);
          helper.setText(R.id.tv_err_tip, "超过10M");
          break;
        default:
          helper.setVisible(R.id.iv_uploading, false).setVisible(R.id.ll_try_again, false);
          break;
      }
    }
    // These handlers are set again on every bind, so on a reused row each one acts on the item
    // bound last.
    helper.setOnClickListener(R.id.ll_try_again, view -> {
      // Retry calls picUpload only for status 2, which is UPLOAD_ERR. An over-size item (status 4)
      // shows the same retry view with the "超过10M" tip, but clicking it does nothing.
      if (item.getUploadStatus() == 2 && clickListener != null) {
        clickListener.picUpload(item);
      }
    });
    helper.setOnClickListener(R.id.iv_add, view -> {
      if (clickListener != null) {
        clickListener.openGallery();
      }
    });
    helper.setOnClickListener(R.id.iv_delete, view -> {
      if (clickListener != null) {
        clickListener.deletePic(item);
      }
    });
  }

  public interface OnPicItemClickListener {
    /**
     * 打开图库
     */
    void openGallery();

    /**
     * 删除当前item的图
     */
    void deletePic(LocalPicData item);

    /**
     * 点击上传
     */
    void picUpload(LocalPicData item);
  }
}
