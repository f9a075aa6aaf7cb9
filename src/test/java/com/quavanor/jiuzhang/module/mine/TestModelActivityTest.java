/*
 * Builds the editor activity directly from an intent with a JSON string under modifyUserInfo. It
 * checks that type 1 gives the nickname title and that the given name fills the text field.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.widget.EditText;

import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class TestModelActivityTest extends AppTestBase {

    /** The editor nothing opens starts with its layout and the value it is given. */
    @Test
    public void opensWithItsLayout() {
        Intent intent = new Intent().putExtra("modifyUserInfo", "{\"name\":\"小明\",\"type\":1}");
        TestModelActivity model = Robolectric.buildActivity(TestModelActivity.class, intent).setup().get();
        assertEquals("修改昵称", AppSession.text(model, R.id.tv_title));
        assertEquals("小明", ((EditText) model.findViewById(R.id.et)).getText().toString());
    }
}
