package com.quavanor.jiuzhang;

import org.junit.After;
import org.junit.Before;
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

    /** As in a fresh process: the app's singleton fragments (getInstance) and event bus of an earlier test in this JVM are gone. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        for (String name : new String[]{"news.fragment.NewsFragment", "video.fragment.VideoFragment", "task.fragment.TaskFragment",
                "wealth.WealthFragment", "search.fragment.SearchFragment", "refreshlayout.TabTopFragment"}) {
            java.lang.reflect.Field f = Class.forName("com.quavanor.jiuzhang.module." + name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        java.lang.reflect.Field bus = com.quavanor.jiuzhang.util.base.RxBus.class.getDeclaredField("mRxBus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The screens AppSession opened are destroyed, so that their subscribers do not outlive the test. */
    @After
    public void closeScreens() {
        AppSession.closeAll();
    }
}
