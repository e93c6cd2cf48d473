/*
 * Checks the Gameservice singleton against a Robolectric activity that runs as a French device in
 * Canada. Each test seeds one system service through its shadow, such as package info, the SIM,
 * the last known location or the geocoder places, and then compares what the singleton returns.
 * getInstance hands the same object to every test, so setUp points UnityPlayer.currentActivity at
 * each new activity before anything runs. restoreSingleton turns logging off and undoes any
 * dimming, so that state doesn't carry into the next test.
 */
package com.syvoro.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.syvoro.gameservice.stubs.PlacesGeocoder;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rCA")
public class GameserviceTest {
    private Activity activity;
    private Gameservice game;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set on every run so that the static field points at this test's activity rather than at
        // one left by an earlier test.
        UnityPlayer.currentActivity = activity;
        game = Gameservice.getInstance();
    }

    @After
    public void restoreSingleton() {
        game.SetLog(false);
        game.ScreenBrightDefault(activity);
    }

    @Test
    public void getInstanceSharesOneInstance() {
        assertSame(game, Gameservice.getInstance());
    }

    @Test
    public void versionsComeFromThePackage() {
        // Edits the record that the shadow PackageManager returns, so both getters read 2.3.1 and
        // 231 from it.
        PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        app.versionName = "2.3.1";
        app.versionCode = 231;
        assertEquals("2.3.1", game.GetBundleVersion(activity));
        assertEquals(231, game.GetVersionCode(activity));
        // Nothing here sets this value, so the expected 35 depends on the SDK level that
        // Robolectric runs the test with.
        assertEquals(35, game.GetAndroidVersion());
    }

    @Test
    public void failedPackageLookupGivesFallbacks() {
        // With the package gone the lookup fails, and the test expects an empty name and -1
        // instead of an exception.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        assertEquals("", game.GetBundleVersion(activity));
        assertEquals(-1, game.GetVersionCode(activity));
    }

    @Test
    public void logWrappersPrintOnlyWhileSetLogIsOn() {
        game.SetLog(true);
        game.Log_i("LogTest", "i");
        game.Log_e("LogTest", "e");
        game.Log_w("LogTest", "w");
        game.SetLog(false);
        game.Log_i("LogTest", "off");
        // The expected count is 3, one line for each call made while logging was on; the call made
        // after SetLog(false) adds nothing.
        assertEquals(3, ShadowLog.getLogsForTag("LogTest").size());
    }

    @Test
    public void countriesAndLanguageComeFromSimAndLocale() {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("kr");
        // The SIM country comes from the telephony shadow and is expected back unchanged, in
        // lowercase. The locale country and language come from the fr-rCA qualifier.
        assertEquals("kr", game.GetCounturyISO(activity));
        assertEquals("CA", game.GetLocaleCountry(activity));
        assertEquals("fr", game.GetLocaleLanguage(activity));
    }

    @Test
    public void locationCountryIsTheNearestPlace() {
        // With no last known location set, the expected result is an empty string.
        assertEquals("", game.GetLocationCountryCode(activity));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(45.50);
        here.setLongitude(-73.57);
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // US is registered first, so only the nearest-first sort can make CA win. The point lies
        // about 166 km from the CA place and about 533 km from the US one.
        PlacesGeocoder.addPlace(40.71, -74.01, "US");
        PlacesGeocoder.addPlace(45.42, -75.70, "CA");
        assertEquals("CA", game.GetLocationCountryCode(activity));
    }

    @Test
    public void clipboardHoldsTheText() {
        game.SetClipboard(activity, "invite-code-7731");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Reads back the first item of the primary clip to confirm that SetClipboard put this
        // exact text there.
        assertEquals("invite-code-7731", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void brightnessDimsThenComesBackOnce() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Starts from 0.7 rather than the window's default of -1, so that a real restore can be
        // told apart from a reset.
        attributes.screenBrightness = 0.7f;
        activity.getWindow().setAttributes(attributes);
        // Nothing is dimmed at this point, so ScreenBrightDefault has to leave the 0.7 in place.
        game.ScreenBrightDefault(activity);
        assertEquals(0.7f, brightness(), 0f);
        game.ScreenBrightLow(activity);
        assertEquals(0.05f, brightness(), 0f);
        // A second dim must not overwrite the saved 0.7 with 0.05, or the restore below would give
        // back 0.05.
        game.ScreenBrightLow(activity);
        game.ScreenBrightDefault(activity);
        assertEquals(0.7f, brightness(), 0f);
    }

    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }
}
