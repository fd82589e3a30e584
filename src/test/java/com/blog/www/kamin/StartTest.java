/*
 * Drives a cold start under Robolectric: it builds the welcome activity, follows the launches it
 * triggers to the first real screen, and checks which screen that is, depending on whether a login
 * was stored beforehand. Each hop waits through AppDriver. The screen's class, its visible texts
 * and a screenshot path are printed for inspection.
 */
package com.blog.www.kamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blog.www.kamin.activity.LoginActivity;
import com.blog.www.kamin.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start (job 1): the launcher, after the splash, reaches the first real screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void settle() {
        AppDriver.settle();
    }

    private Activity startApp(String shot) throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two hops are followed. The first goes from the welcome activity to the launcher, and the
        // second from the launcher to the screen it picks. Each hop waits up to 5000 ms for the
        // next started activity.
        Activity launcher = AppDriver.followNext(5000);
        assertNotNull("the splash opens the launcher", launcher);
        assertTrue(welcome.isFinishing());
        Activity screen = AppDriver.followNext(5000);
        assertNotNull("the launcher opens a screen", screen);
        AppDriver.idle(1500);
        System.out.println("First screen: " + screen.getClass().getName());
        System.out.println("Visible texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
        System.out.println("Screenshot: " + AppDriver.screenshot(screen, shot));
        return screen;
    }

    @Test
    public void withNoLoginStoredTheStartReachesLogin() throws Exception {
        assertEquals(LoginActivity.class, startApp("start-login").getClass());
    }

    @Test
    public void withALoginStoredTheStartReachesMain() throws Exception {
        // The login has to be stored before startApp builds the welcome activity, because that is
        // the only difference that makes the launcher open MainActivity instead of LoginActivity.
        Backend.loggedIn(RuntimeEnvironment.getApplication(), "starter");
        assertEquals(MainActivity.class, startApp("start-main").getClass());
    }
}
