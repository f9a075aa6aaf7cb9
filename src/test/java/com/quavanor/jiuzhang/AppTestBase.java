package com.quavanor.jiuzhang;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests run the app in Robolectric against the replacement server, started once in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void server() {
        // before Robolectric makes the Application, whose onCreate asks the server for its config
        AppRun.useServer();
    }
}
