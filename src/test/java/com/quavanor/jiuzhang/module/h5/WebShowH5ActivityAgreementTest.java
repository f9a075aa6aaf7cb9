/*
 * Checks that the consent dialog's user-agreement link and the login screen's privacy link each
 * open WebShowH5Activity. Each page must have the expected title and a URL under the stored H5
 * domain. assertShows takes the most recently started WebShowH5Activity, so it must run right
 * after the click that starts it.
 */
package com.quavanor.jiuzhang.module.h5;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebShowH5ActivityAgreementTest extends AppTestBase {

    private void assertShows(String title, String url) throws InterruptedException {
        WebShowH5Activity w = next(WebShowH5Activity.class);
        assertEquals(title, ((TextView) w.findViewById(R.id.tv_title_content)).getText().toString());
        String loaded = shadowOf((WebView) w.findViewById(R.id.bdwebview)).getLastLoadedUrl();
        assertEquals(SPUtils.get(w, "H5_DOMAIN") + url, loaded);
        // Fetching the loaded URL ties the title bar to the page that is really served.
        assertTrue(fetch(loaded, null, null).contains("<title>" + title + "</title>"));
    }

    /** The consent dialog's and the login screen's links open the agreement and privacy pages. */
    @Test
    public void agreementLinks() throws Exception {
        // The domain must be stored before the screens build their links; an empty value would let
        // the prefix check pass on a bare path.
        assertTrue(AppRun.until(() -> !SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN").isEmpty()));
        StartActivity s = open(StartActivity.class, new Intent());
        // The consent dialog is found through its fragment tag.
        DialogFragment first = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("StartFirstDialogFragment");
        first.getDialog().findViewById(R.id.tv_dialog_user).performClick();
        assertShows("用户协议", "/pages/agreement/user");

        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_privacy_policy).performClick();
        assertShows("隐私政策", "/pages/agreement/privacy");
    }
}
