package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Holds the device profile that the requests send, set up once at start (or once the phone
 * permission is granted).
 */
public final class AppInitializer {
    public static AppInitializer instance;
    public boolean initialized;
    public DeviceInfo deviceProfile;

    /**
     * Builds the device profile; its id is kept in the "device_profile" preferences, so it stays
     * the same from one start to the next.
     */
    public static DeviceInfo createSession() {
        Context context = DirectExpressCleaner.getInstance().context;
        SharedPreferences prefs = context.getSharedPreferences("device_profile", 0);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        DeviceInfo profile = new DeviceInfo();
        profile.id = deviceId;
        try {
            profile.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            profile.imei = null;
        }
        profile.model = Build.MODEL;
        profile.modelNo = Build.DEVICE;
        profile.oem = Build.MANUFACTURER;
        profile.osVersion = Build.VERSION.RELEASE;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        profile.screenHeight = String.valueOf(metrics.heightPixels);
        profile.screenWidth = String.valueOf(metrics.widthPixels);
        return profile;
    }
}
