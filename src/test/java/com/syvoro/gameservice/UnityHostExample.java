/*
 * Runs each Gameservice call once, in order, against one seeded Robolectric activity and prints
 * the results. It asserts nothing, so its output is meant to be read rather than checked. Order
 * matters in two places. SetLog(true) comes before Log_w so that the line gets logged and counted.
 * ScreenBrightLow comes before ScreenBrightDefault so that the last print shows the restored
 * value.
 */
package com.syvoro.gameservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.syvoro.gameservice.stubs.PlacesGeocoder;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: sets UnityPlayer.currentActivity, gives the phone an app version, a SIM,
 * a location and known places, then calls each job as the game's C# does and prints its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rCA")
public class UnityHostExample {
    @Test
    public void playUnity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is also passed to each call. This static field is the one place Unity would
        // fill in, and here it is set by hand before any call.
        UnityPlayer.currentActivity = activity;
        PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        app.versionName = "2.3.1";
        app.versionCode = 231;
        // The telephony shadow reports kr in lowercase, and GetCounturyISO is expected to print it
        // unchanged.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("kr");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(45.50);
        here.setLongitude(-73.57);
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The point is about 166 km from the CA place, about 533 km from the US one and far from
        // KR. The nearest-first stub therefore puts CA first whatever order the places are added
        // in.
        PlacesGeocoder.addPlace(37.57, 126.98, "KR");
        PlacesGeocoder.addPlace(45.42, -75.70, "CA");
        PlacesGeocoder.addPlace(40.71, -74.01, "US");

        Gameservice game = Gameservice.getInstance();
        // Prints true when getInstance returns the same object on both calls.
        System.out.println("getInstance same: " + (game == Gameservice.getInstance()));
        System.out.println("GetBundleVersion: " + game.GetBundleVersion(activity));
        System.out.println("GetVersionCode: " + game.GetVersionCode(activity));
        System.out.println("GetAndroidVersion: " + game.GetAndroidVersion());
        game.SetLog(true);
        game.Log_w("UnityHost", "logging on");
        // Counts the lines logged under the UnityHost tag, which is one, from the Log_w made while
        // logging was on.
        System.out.println("SetLog(true) lines logged: " + ShadowLog.getLogsForTag("UnityHost").size());
        System.out.println("GetCounturyISO: " + game.GetCounturyISO(activity));
        System.out.println("GetLocaleCountry: " + game.GetLocaleCountry(activity));
        System.out.println("GetLocaleLanguage: " + game.GetLocaleLanguage(activity));
        System.out.println("GetLocationCountryCode: " + game.GetLocationCountryCode(activity));
        game.SetClipboard(activity, "invite-code-7731");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The concatenation calls toString on the CharSequence returned by getText.
        System.out.println("SetClipboard read back: " + clipboard.getPrimaryClip().getItemAt(0).getText());
        game.ScreenBrightLow(activity);
        // Expected to print 0.05, the value that GameserviceTest asserts after ScreenBrightLow.
        System.out.println("ScreenBrightLow brightness: " + activity.getWindow().getAttributes().screenBrightness);
        game.ScreenBrightDefault(activity);
        // Prints the brightness that was saved before dimming, since GameserviceTest asserts that
        // ScreenBrightDefault restores the saved value.
        System.out.println("ScreenBrightDefault brightness: " + activity.getWindow().getAttributes().screenBrightness);
    }
}
