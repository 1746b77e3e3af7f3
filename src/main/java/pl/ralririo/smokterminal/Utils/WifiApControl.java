package pl.ralririo.smokterminal.Utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reaches WifiManager's hidden hotspot calls by reflection. Platforms without them (API 26 and
 * later have no setWifiApEnabled) get no instance.
 */
public class WifiApControl {

    private static final String TAG = "WifiApControl";

    private final WifiManager wifiManager;
    private final Method getWifiApConfiguration;
    private final Method setWifiApEnabled;

    private WifiApControl(WifiManager wifiManager, Method getWifiApConfiguration, Method setWifiApEnabled) {
        this.wifiManager = wifiManager;
        this.getWifiApConfiguration = getWifiApConfiguration;
        this.setWifiApEnabled = setWifiApEnabled;
    }

    /**
     * Returns null when wifiManager is null or the platform lacks either hidden call.
     */
    public static WifiApControl getApControl(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        try {
            Method getConfig = WifiManager.class.getMethod("getWifiApConfiguration");
            Method setEnabled = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return new WifiApControl(wifiManager, getConfig, setEnabled);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * The current hotspot configuration, or null when the call fails.
     */
    public WifiConfiguration getWifiApConfiguration() {
        try {
            return (WifiConfiguration) getWifiApConfiguration.invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "getWifiApConfiguration", e);
            return null;
        }
    }

    /**
     * Returns false when the platform refuses the call.
     */
    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            return (Boolean) setWifiApEnabled.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            Log.e(TAG, "setWifiApEnabled", e);
            return false;
        }
    }
}
