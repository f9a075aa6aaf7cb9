/*
 * One test follows the editor web page from entry to draft editing. A logged-out tap on the News
 * header's add button only starts LoginActivity. After login, the same tap opens
 * EditorHybridH5Activity on the H5 domain's editor page with the stored token. A draft is saved,
 * and the page's dismissVC bridge call finishes the editor. The draft list, built from entry 6 of
 * BaseConstants.getList, then shows that draft, and its row reopens the editor with "&id="
 * appended to the page URL. Robolectric records started activities without running them, so each
 * next activity is built by hand from the recorded Intent.
 */
package com.quavanor.jiuzhang.module.h5;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.OpusDraftListActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorHybridH5ActivityTest extends AppTestBase {

    /** The News header's add button (login-gated) opens the editor page; a draft row reopens it to edit; dismissVC closes it. */
    @Test
    public void publishFromNewsHeaderAndEditDraft() throws Exception {
        AppSession.agree();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add button can appear only after the main screen has loaded, so the test polls for
        // it.
        assertTrue(AppRun.until(() -> main.findViewById(R.id.ll_add) != null));
        main.findViewById(R.id.ll_add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String mobile = "13800001321";
        AppSession.login(mobile, null);
        main.findViewById(R.id.ll_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorHybridH5Activity.class.getName(), intent.getComponent().getClassName());
        EditorHybridH5Activity editor = Robolectric.buildActivity(EditorHybridH5Activity.class, intent).setup().get();
        String token = SPUtils.get(app, "TOKEN");
        // The expected URL comes from the stored H5_DOMAIN and TOKEN, which checks that the editor
        // reads both from preferences after login.
        String page = SPUtils.get(app, "H5_DOMAIN") + "/pages/editor/editor?token=" + token;
        BridgeWebView web = editor.findViewById(R.id.bdwebview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // no page script runs here: the page's form saves a draft, as a user would submit it
        String id = AppSession.editorSave("我的草稿一", false).getString("id");
        String[] answer = new String[1];
        answer[0] = AppSession.page(web, "dismissVC", "");
        assertTrue(editor.isFinishing());
        // The bridge handler answered dismissVC with a non-null reply.
        assertTrue(answer[0] != null);

        // Mine's "我的草稿" lists it; its row opens the editor on that draft
        Intent drafts = new Intent(app, OpusDraftListActivity.class)
                .putExtra("stringItem", JSONObject.toJSONString(BaseConstants.getList().get(6)));
        OpusDraftListActivity list = Robolectric.buildActivity(OpusDraftListActivity.class, drafts).setup().get();
        // The wait needs both one adapter item and one laid-out child, because the click below
        // needs a real row view.
        assertTrue(AppRun.until(() -> {
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1;
        }));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // For draft id 42, for example, the URL would be the editor page URL followed by "&id=42".
        assertEquals(page + "&id=" + id, edit.getStringExtra("EXTRA_H5_URL"));
        EditorHybridH5Activity again = Robolectric.buildActivity(EditorHybridH5Activity.class, edit).setup().get();
        AppSession.page(again.findViewById(R.id.bdwebview), "dismissVC", "");
        assertTrue(again.isFinishing());
    }
}
