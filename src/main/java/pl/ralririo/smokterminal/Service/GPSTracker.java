package pl.ralririo.smokterminal.Service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import pl.ralririo.smokterminal.R;

/**
 * The phone's own position from LocationManager. getLocation asks the GPS and network providers
 * for updates and takes the newest last-known fix; stopUsingGPS ends the updates. Latitude and
 * longitude read 0 until a fix is known.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 1;

    private final Context context;
    private final LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS or the network provider is enabled.
     */
    public boolean canGetLocation() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Returns null when no provider is enabled, location permission is missing or no fix is known
     * yet.
     */
    public Location getLocation() {
        if (!canGetLocation() || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return location;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Offers the location settings screen. Shown only for a running activity.
     */
    public void showSettingsAlert(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_signal_gps)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
