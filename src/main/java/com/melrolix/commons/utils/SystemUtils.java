package com.melrolix.commons.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SystemUtils {
    private static final String TAG = "SystemUtils";
    static final String PREFS = "oed_mac_address";
    static final String KEY_MAC = "key_device_mac";
    /** What Android answers to apps instead of the real address since 6.0. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /** Registers a receiver for the app's own broadcasts: other apps' are not taken where the system can say so. */
    public static void registerAppOnlyReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * This device's MAC address, lower case with colons: the wlan0 interface's hardware address,
     * else the Wi-Fi connection's, else the first other non-loopback interface's. The last one
     * found is kept, so it can still be given while Wi-Fi is off; "" when none was ever found.
     */
    public static String getMacAddress(Context context) {
        String mac = fromInterface("wlan0");
        if (mac == null) {
            mac = fromWifiManager(context);
        }
        if (mac == null) {
            mac = fromAnyInterface();
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (mac != null) {
            if (!mac.equals(sp.getString(KEY_MAC, null))) {
                sp.edit().putString(KEY_MAC, mac).apply();
            }
            return mac;
        }
        return sp.getString(KEY_MAC, "");
    }

    /** True when a camera can be opened now (it is released again at once). */
    public static boolean isCameraUsable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null && Camera.getNumberOfCameras() > 0) {
                camera = Camera.open(0);
            }
            return camera != null;
        } catch (Exception e) {
            Log.w(TAG, "camera not usable", e);
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    private static String fromWifiManager(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return valid(info == null ? null : info.getMacAddress());
        } catch (Exception e) {
            Log.w(TAG, "no mac from WifiManager", e);
            return null;
        }
    }

    private static String fromInterface(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            return ni == null ? null : format(ni.getHardwareAddress());
        } catch (Exception e) {
            return null;
        }
    }

    private static String fromAnyInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : all) {
                if (ni.isLoopback() || ni.isVirtual()) {
                    continue;
                }
                String mac = format(ni.getHardwareAddress());
                if (mac != null) {
                    return mac;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no mac from network interfaces", e);
        }
        return null;
    }

    private static String format(byte[] hw) {
        if (hw == null || hw.length != 6) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : hw) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return valid(sb.toString());
    }

    private static String valid(String mac) {
        if (mac == null) {
            return null;
        }
        mac = mac.trim().toLowerCase(Locale.US);
        if (mac.isEmpty() || HIDDEN_MAC.equals(mac) || "00:00:00:00:00:00".equals(mac)) {
            return null;
        }
        return mac;
    }
}
