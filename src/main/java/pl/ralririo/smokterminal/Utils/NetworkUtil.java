/*
 * Connectivity checks through Android's ConnectivityManager: isNetworkAvailable accepts a
 * connected mobile or Wi-Fi network, isWifiAvailable only an active network that is connected
 * Wi-Fi.
 */
package pl.ralririo.smokterminal.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile is checked first; Wi-Fi is queried only when mobile is absent or not
            // connected.
            if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
        }
        catch (Exception e) {
            // Any exception here, a null ctx included, is printed and reported as no network.
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiAvailable(Context ctx) {
        // No try/catch here, so exceptions reach the caller; a null active network gives false.
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cm.getActiveNetworkInfo();
        return (nf != null && nf.isConnected() && nf.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
