package com.quavanor.jiuzhang.module.mine.upload;

/**
 * 上传照片 状态
 */
public interface UploadStatus {
  //上传中
  int UPLOAD_ING = 0;
  //上传成功
  int UPLOAD_SUC = 1;
  //上传失败
  int UPLOAD_ERR = 2;
  //已经存在的图片 不能重复上传
  int UPLOAD_EXIST = 3;
  //超过10M了
  int UPLOAD_OVER_SIZE = 4;
}
