/*
 * Opens RadioDetailActivity directly with no intent extras and checks that its layout, including
 * the seek bar text view, is inflated.
 */
package com.quavanor.jiuzhang.module.radio;

import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class RadioDetailActivityTest extends AppTestBase {

    /** The player screen nothing opens starts with its layout. */
    @Test
    public void opensWithItsLayout() {
        // setup runs the activity's lifecycle up to resume, so a crash caused by missing extras
        // would fail the test here.
        RadioDetailActivity radio = Robolectric.buildActivity(RadioDetailActivity.class).setup().get();
        assertNotNull(radio.findViewById(R.id.text_seek_bar));
    }
}
