package jonathanfinerty.once;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;

import com.landavo.common.SdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnceTest {
    @Test
    public void tutorialTagIsShownOnceOnly() {
        SdkEnv.init(RuntimeEnvironment.getApplication());
        assertFalse(Once.a(1, "_tutorial_desktop_"));
        assertNull(Once.a("_tutorial_desktop_"));
        Once.c("_tutorial_desktop_");
        assertTrue(Once.a(1, "_tutorial_desktop_"));
        assertNotNull(Once.a("_tutorial_desktop_"));
        assertNull(Once.a("_tutorial_icon_"));
    }
}
