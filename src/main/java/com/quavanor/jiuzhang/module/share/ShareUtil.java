/*
 * Shares content to WeChat through the app-wide API object, either as a web page with a thumbnail
 * or as a single image. The target is a chat or the timeline. It also builds a small default logo
 * thumbnail and turns a bitmap into a square JPEG byte array.
 */
package com.quavanor.jiuzhang.module.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.util.base.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ShareUtil {
    /**
     * Side length, in pixels, of the default logo thumbnail.
     */
    private static final int THUMB_SIZE = 32;
    public static final int IMAGE_SIZE = 1024 * 32;

    public static void shareWxWeb(Activity activity, ShareContentResp resp) {
        // Without the WeChat app installed, shows a toast and sends nothing.
        boolean temp = BaseApps.getInstance().mWxApi.isWXAppInstalled();
        if (!temp) {
            ToastUtils.show(activity, "您还没有安装微信", Toast.LENGTH_SHORT);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A share type of 0 sends a web page with title, description and thumbnail. Any other
        // value sends resp's bitmap as an image.
        if (resp.getShareType() == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = resp.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = resp.getTitle();
            msg.description = resp.getContent();
            if (resp.getBitmap() == null) {
                msg.setThumbImage(getDefaultLogo(activity));
            } else {
                //设置缩略图
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 100 and decoded again, so the thumbnail
                // is a separate bitmap at half the width and height.
                resp.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves each side, so a 400x300 bitmap decodes to 200x150.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream
                        (baos.toByteArray()), null, options);
                msg.setThumbImage(bitmap);
            }
            req.message = msg;
        } else {
            WXImageObject imageObject = new WXImageObject(resp.getBitmap());
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = imageObject;
            req.message = wxMediaMessage;
        }
        // The transaction string is passed through, so the response callback can be matched to
        // this request.
        req.transaction = resp.getTransaction();
        // A type of 0 goes to a chat session, and any other value goes to the timeline.
        req.scene = resp.getType() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseApps.getInstance().mWxApi.sendReq(req);
    }


    public static Bitmap getDefaultLogo(Activity activity) {
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
        // Scales the logo to 32x32. The full-size decode is then recycled and must not be used
        // afterwards.
        Bitmap thumpBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        return thumpBmp;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int w = bmp.getHeight();
        int h = bmp.getHeight();
        // The side becomes the smaller of width and height. A 300-wide, 200-tall bitmap yields a
        // 200x200 square from its top-left corner.
        if (bmp.getHeight() > bmp.getWidth()) {
            h = w = bmp.getWidth();
        }
        // RGB_565 has no alpha channel, so transparent areas do not keep their transparency.
        Bitmap res = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(res);
        Rect rect = new Rect(0, 0, w, h);
        canvas.drawBitmap(bmp, rect, rect, null);
        // The source is recycled only on request. Once recycled, callers must not use it again.
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        res.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The cropped copy is no longer needed once its JPEG bytes are written.
        res.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
