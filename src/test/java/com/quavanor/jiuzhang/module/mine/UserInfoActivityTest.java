/*
 * Opens the profile screen from the avatar on the Mine tab and checks that each edit reaches the
 * test server. The edits are an album picture that is cropped and uploaded, a nickname edited on
 * its own screen, and sex, address and birthday chosen from pickers. open waits for the default
 * nickname, so each test starts once the profile data has loaded. serverUser reads the stored user
 * back through the app's HTTP helper, using the main activity kept by open.
 */
package com.quavanor.jiuzhang.module.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTestBase {

    /**
     * Kept by open so serverUser and the nickname test can reach the main activity after the
     * profile is shown.
     */
    private MainActivity main;

    /** Logs in, opens Mine and taps the avatar, which opens the profile with the server's data. */
    private UserInfoActivity open(String mobile) throws InterruptedException {
        AppSession.login(mobile, null);
        main = AppSession.open(MainActivity.class, new Intent()); // its permission request is left open
        main.findViewById(R.id.btn_mine).performClick();
        assertTrue(AppRun.until(() -> main.findViewById(R.id.iv_head) != null));
        main.findViewById(R.id.iv_head).performClick();
        UserInfoActivity info = AppSession.next(UserInfoActivity.class);
        // The default nickname is the prefix plus the last four digits, so 13800000491 gives the
        // prefix plus 0491.
        assertTrue(AppRun.until(() -> ("用户" + mobile.substring(7)).contentEquals(AppSession.text(info, R.id.tv_nick))));
        return info;
    }

    private JSONObject serverUser() throws InterruptedException {
        // The reply text from doUserInfo is parsed into a JSON object for the field checks.
        return JSONObject.parseObject(AppSession.call(l -> MineHttp.getInstance().doUserInfo(main, l)));
    }

    /** A picture picked from the album is cropped, uploaded and becomes the avatar on the server. */
    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        UserInfoActivity info = open("13800000491");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        info.findViewById(R.id.ll_head).performClick();
        assertTrue(AppSession.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's answer is supplied by hand, with a picture prepared by
        // AppSession.pickedPicture.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, AppSession.pickedPicture(info, "album.png"));

        // Peeked, not taken, so next() can still build the crop activity from this intent. The
        // same intent routes the crop result back later.
        Intent crop = shadowOf(info).peekNextStartedActivity();
        ClipHeaderActivity clip = AppSession.next(ClipHeaderActivity.class);
        AppRun.idle(100);
        clip.findViewById(R.id.tv_complete).performClick();
        assertTrue(clip.isFinishing());
        // Handing back the crop result starts the upload, whose success toast is awaited next.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(AppRun.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The avatar must now point at the test server's uploads path.
        assertTrue(serverUser().getString("avatar").startsWith(AppRun.server.url() + "/uploads/"));
    }

    /** The nickname is edited in its own screen; an empty one is refused; Mine shows the new one. */
    @Test
    public void nicknameIsEditedAndMineShowsIt() throws Exception {
        UserInfoActivity info = open("13800000492");
        info.findViewById(R.id.ll_nick).performClick();
        EditUserInfoActivity edit = AppSession.next(EditUserInfoActivity.class);
        EditText et = edit.findViewById(R.id.et);
        assertEquals("用户0492", et.getText().toString());
        // Two spaces are refused like an empty name.
        et.setText("  ");
        edit.findViewById(R.id.ll_confirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        et.setText("小明");
        edit.findViewById(R.id.ll_confirm).performClick();
        assertTrue(AppRun.until(edit::isFinishing));
        assertEquals("小明", serverUser().getString("name"));

        main.findViewById(R.id.btn_mine).performClick();
        assertTrue(AppRun.until(() -> "小明".equals(AppSession.text(main, R.id.tv_name))));
    }

    /** Sex, address and birthday come from the pickers and are kept by the server. */
    @Test
    public void pickersSaveSexAddressAndBirthday() throws Exception {
        UserInfoActivity info = open("13800000493");
        info.findViewById(R.id.ll_sex).performClick();
        // Item 0 is the first choice, which the checks expect as the first sex label and a stored
        // sex of 1.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(AppRun.until(() -> "男".equals(AppSession.text(info, R.id.tv_sex))));

        info.findViewById(R.id.ll_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.until(() -> "北京市 北京市".equals(AppSession.text(info, R.id.tv_address))));

        info.findViewById(R.id.ll_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based in updateDate, so 0 is January and the row reads 2000-01-02.
        date.updateDate(2000, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.until(() -> "2000-01-02".equals(AppSession.text(info, R.id.tv_birth))));

        JSONObject user = serverUser();
        assertEquals(1, user.getIntValue("sex"));
        assertEquals("北京市 北京市", user.getString("address"));
        assertEquals("2000-01-02", user.getString("birthday"));
    }
}
