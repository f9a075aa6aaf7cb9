/*
 * Drives the settings screen under Robolectric into the about screen, then checks two things
 * there: the version text it displays, and the web-page activity its agreement link starts with an
 * http address. AppSession.next picks up the activity that the about-row click started, so that
 * click has to come first.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;

import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.h5.WebShowH5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemAboutUsActivityTest extends AppTestBase {

    /** Settings' about row opens About us, which shows the version and opens the agreement. */
    @Test
    public void aboutShowsVersionAndAgreement() throws Exception {
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        system.findViewById(R.id.ll_about).performClick();
        SystemAboutUsActivity about = AppSession.next(SystemAboutUsActivity.class);
        assertEquals("版本 2.0.8", AppSession.text(about, R.id.tv_version));
        about.findViewById(R.id.tv_user_deal).performClick();
        // getNextStartedActivity takes the intent that the agreement click recorded on the about
        // activity. If the click started nothing it returns null, and the next line would throw.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebShowH5Activity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("EXTRA_H5_URL").startsWith("http"));
    }
}
