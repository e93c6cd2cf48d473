/*
 * Collects Android device and app queries (package version, SDK level, SIM, locale and location
 * country, language), plus clipboard writes and a screen-dimming toggle, behind a lazily created
 * shared instance from getInstance. Each query catches its own exceptions and returns a fallback
 * such as "" or -1 instead of throwing. Diagnostic output goes through Log_i, Log_e and Log_w,
 * which print only after SetLog(true). The two brightness methods share m_fOldBrightValue and
 * m_bOldBrightValue on the UI thread. ScreenBrightLow must run before ScreenBrightDefault has
 * anything to restore, and a repeated call of either is ignored until the other runs.
 */
package com.syvoro.gameservice;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Locale;

public class Gameservice {
    public static final int REQUEST_ACHIEVEMENTS = 104;
    public static final int REQUEST_LEADERBOARD = 105;
    public static final int EDITBOX_SHOW = 0;
    public static final int EDITBOX_HIDE = 1;


    /**
     * Created lazily by getInstance; it is public and writable, so callers can also read it
     * directly.
     */
    public static Gameservice mInstance = null;
    /**
     * Brightness saved by ScreenBrightLow and written back by ScreenBrightDefault; meaningful only
     * while m_bOldBrightValue is true.
     */
    float m_fOldBrightValue;
    /**
     * True between a ScreenBrightLow and the next ScreenBrightDefault; keeps a second dim call
     * from overwriting the saved value with the already lowered 0.05.
     */
    boolean m_bOldBrightValue = false;
    /**
     * Gate for the Log_* helpers; false by default, so nothing passed to them is printed until
     * SetLog(true).
     */
    private boolean m_bLog = false;
    private String TAG = "GPService";

    public void Log_i(String pTag, String pText) {
        if (m_bLog) {
            Log.i(pTag, pText);
        }
    }

    public void Log_e(String pTag, String pText) {
        if (m_bLog) {
            Log.e(pTag, pText);
        }
    }

    public void Log_w(String pTag, String pText) {
        if (m_bLog) {
            Log.w(pTag, pText);
        }
    }
    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls share one
     * instance.
     */
    public static synchronized Gameservice getInstance() {

        if(mInstance == null)
        {
            mInstance = new Gameservice();
        }
        return mInstance;
    }

    public Gameservice() {
    }
        //Currency Item Class
    public class ItemValue{
        public  String pID;
        public  String pTitle;
        public  String pPrice;
        public  String pPriceCode;
        public  float fPriceAmount;
    }

    public String GetBundleVersion(Activity activity)
    {
        try {
            // Flag 0 requests no extra package details; a lookup failure falls to the catch and
            // yields an empty string.
            PackageInfo pinfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            Log_i(TAG, "GetBundleVersion VersionName: " + pinfo.versionName);
            return pinfo.versionName;
        } catch(Exception e)
        {
            Log_i(TAG, "GetBundleVersion Err: " + e.getMessage());
            return "";
        }
    }

    public int GetVersionCode(Activity activity)
    {
        try {
            PackageInfo pinfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            // Any failure returns -1, which no installed package reports as its version code, so
            // callers can tell the two apart.
            return pinfo.versionCode;
        } catch(Exception e)
        {
            return -1;
        }
    }

    public int GetAndroidVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public void SetLog(boolean bLog)
    {
        m_bLog = bLog;
    }

    public String GetCounturyISO(Activity activity){
        String pCountry = "";

        try {
        // Uses the SIM's country, so a device without a SIM gets an empty string; an exception
        // also leaves the initial "".
        TelephonyManager tm = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        pCountry = tm.getSimCountryIso();
        }
        catch (Exception e)
        {
            Log_e("GPService", "GetCounturyISO Exception : "+e.toString());
        }
        return pCountry;
    }
    public String GetLocaleCountry(Activity activity){
        String Country = "";

        try {
            Locale locale;
            // API 24 added a locale list whose first entry is the top user preference; older
            // releases expose only the single locale field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = activity.getResources().getConfiguration().getLocales().get(0);
                Log_e("GPService", "GetCountryLocale(24+) - : "+locale.getCountry());
            }
            else {
                locale = activity.getResources().getConfiguration().locale;
                Log_e("GPService", "GetCountryLocale(24-) - : "+locale.getCountry());
            }
            Country = locale.getCountry();
        }
        catch (Exception e)
        {
            Log_e("GPService", "GetCountryLocale Exception : "+e.toString());
        }
        return Country;
    }
    public String GetLocationCountryCode(Activity activity){
        String countryCode = "";
        try{
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider's cached fix is used and no new fix is requested; a null
            // location or an empty geocoder result throws, is printed, and leaves "".
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Geocoder gcd = new Geocoder(activity);
            List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            countryCode  = addresses.get(0).getCountryCode();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return countryCode;
    }

    private static String getDeviceSerialNumber() {
        String pSerial = null;
        try {
            // Reads Build.SERIAL by reflection; any exception leaves pSerial null so the next
            // line's fallback applies.
            pSerial = (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception e) {
        }
        if (pSerial == null) pSerial = Settings.Secure.ANDROID_ID;
        return pSerial;
    }


    /**
     * Returns the locale's language code; a failure returns an empty string.
     */
    public String GetLocaleLanguage(Activity activity){
        String Language = "";

        try
        {
            Locale locale;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = activity.getResources().getConfiguration().getLocales().get(0);
                Log_e("GPService", "GetLocaleLanguage(24+) - : "+locale.getLanguage());
            }
            else {
                locale = activity.getResources().getConfiguration().locale;
                Log_e("GPService", "GetLocaleLanguage(24-) - : "+locale.getLanguage());
            }
            Language = locale.getLanguage();
        }
        catch(Exception e)
        {
            Log_e("GPService", "GetLocaleLanguage Exception : "+e.toString());
        }
        return Language;
    }

    public void SetClipboard(Activity activity,final String text) {
        try
        {
            // HONEYCOMB (API 11) introduced android.content.ClipboardManager; the else branch uses
            // the older android.text one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "text_copy" is only the clip's label; the copied content is the text argument.
                ClipData clipData = ClipData.newPlainText("text_copy", text);
                clipboardManager.setPrimaryClip(clipData);
                // The copied text reaches the log only when logging is enabled.
                Log_e("GPService", "SetClipboard(11+) - : "+text);
            }
            else
            {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(text);
                Log_e("GPService", "SetClipboard(11-) - : "+text);
            }
        }
        catch (Exception e)
        {
            Log_e("GPService", "SetClipboard Exception : "+e.toString());
        }
    }

    public void ScreenBrightLow(final Activity activity)
    {
        // Window attributes may only be changed on the UI thread, so the work is posted there;
        // both brightness methods touch the flag and saved value only inside these runnables.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(!m_bOldBrightValue) {
                    try {
                        WindowManager.LayoutParams layoutParams = UnityPlayer.currentActivity.getWindow().getAttributes();
                        // A window that never overrode brightness holds -1
                        // (BRIGHTNESS_OVERRIDE_NONE, follow the system), which is what
                        // ScreenBrightDefault later puts back.
                        m_fOldBrightValue = layoutParams.screenBrightness;
                        // 0.05 on the 0 to 1 scale overrides the system brightness for this window
                        // only.
                        layoutParams.screenBrightness = 0.05f;
                        activity.getWindow().setAttributes(layoutParams);
                    } catch (Exception e) {
                        // Logs through Log.e directly, regardless of m_bLog.
                        Log.e(TAG, "Fail-ScreenBrightLow : " + e.getMessage());
                    }
                    // Set even if the try failed, so a later ScreenBrightDefault writes back
                    // whatever m_fOldBrightValue held.
                    m_bOldBrightValue = true;
                }
            }
        });
    }

    public void ScreenBrightDefault(final Activity activity)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Without a prior ScreenBrightLow there is nothing saved, so the call does
                // nothing.
                if(m_bOldBrightValue) {
                    try {
                        WindowManager.LayoutParams layoutParams = UnityPlayer.currentActivity.getWindow().getAttributes();
                        layoutParams.screenBrightness = m_fOldBrightValue;
                        activity.getWindow().setAttributes(layoutParams);
                    } catch (Exception e) {
                        Log.e(TAG, "Fail-ScreenBrightDefault : " + e.getMessage());
                    }
                    // Clearing the flag lets the next ScreenBrightLow save a fresh value.
                    m_bOldBrightValue = false;
                }
            }
        });
    }


}
