/*
 * On creation, opens the app's private shared preferences into static fields that other code reads
 * and writes, then starts an AccessPlacesArray task on the places URL.
 */
package map.dev.ipath;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import map.dev.ipath.constant.Constant;
import map.dev.ipath.getterConnection.AccessPlacesArray;

public class SplashActivity extends Activity {
    /**
     * Static, so other code reaches these through the class; both stay null until onCreate has
     * run.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(Constant.MyShared, MODE_PRIVATE);
        editor = prefs.edit();
        new AccessPlacesArray(this).execute(Constant.PLACESURL);
    }
}
