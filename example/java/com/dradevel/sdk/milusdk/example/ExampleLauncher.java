package com.dradevel.sdk.milusdk.example;

import android.app.Activity;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.SdkTestSupport;
import com.dradevel.sdk.milusdk.server.MiluServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric, the Android host here, against the server stand-in:
 * starts each Activity that the SDK asks for, as Android would, and prints each screen it reaches.
 * On the login screen and the chooser it taps as a player would (user test01 of stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    public static void main(String[] args) {
        // Set before JUnit starts so Robolectric reads it; the exit code is 0 only if the play
        // test passed.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(ExampleLauncher.class).wasSuccessful() ? 0 : 1);
    }

    static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
    }

    @Test
    public void play() throws Exception {
        MiluServer.startOnce();
        print(Robolectric.buildActivity(GameActivity.class).setup().get());
        // Each screen the SDK asks for is started in turn; the loop ends when startNext gives
        // null.
        for (Activity screen = SdkTestSupport.startNext(); screen != null; screen = SdkTestSupport.startNext()) {
            print(screen);
            // Screens are matched by simple class name, so only the login screen and the chooser
            // get taps.
            if (screen.getClass().getSimpleName().equals("LoginViewActivity")) {
                SdkTestSupport.type(screen, "et_username", "test01");
                SdkTestSupport.type(screen, "et_password", "123456");
                SdkTestSupport.click(screen, "btn_login");
            } else if (screen.getClass().getSimpleName().equals("ChooseTrumpetActivity")) {
                ListView accounts = SdkTestSupport.view(screen, "newListView");
                System.out.println("chooser: " + accounts.getAdapter().getCount() + " small accounts, entering the first");
                // Enters row 0, the first small account, as the printed line says.
                SdkTestSupport.clickRow(screen, "newListView", 0);
            }
        }
    }
}
