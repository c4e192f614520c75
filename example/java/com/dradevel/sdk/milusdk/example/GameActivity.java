/*
 * The game's launch screen: onCreate initialises the SDK with this activity, then asks the SDK
 * instance to show its login, passing a listener that prints the small account, login time and
 * sign it gets back.
 */
package com.dradevel.sdk.milusdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;

/** The game's part: init the SDK and ask for a login; print what comes back. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaiySDKManager.init(this);
        MaiySDKManager.getInstance(this).showLogin(this, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack back) {
                System.out.println("game: loginSuccess " + back.altUsername + " time=" + back.loginTime + " sign=" + back.sign);
            }
        });
    }
}
