/*
 * Reads a last known fix once, at construction, and exposes it; it never asks for fresh updates.
 */
package com.live.weather.alerts.customclass;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from the GPS provider or else the network provider.
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context, Context activity) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first; the location == null check skips the network provider once GPS has
        // given a fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && locationManager.isProviderEnabled(provider)) {
                try {
                    // This may return null even for an enabled provider, which leaves the next
                    // provider to try.
                    location = locationManager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    // Location permission not granted: no location.
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Call only after canGetLocation returns true; with no fix this dereferences null.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
