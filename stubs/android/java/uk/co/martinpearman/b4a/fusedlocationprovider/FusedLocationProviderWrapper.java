// Stand-in for uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper (FusedLocationProvider library): location updates from android.location.LocationManager.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private BA ba;
    private String eventName;
    private LocationManager manager;
    private boolean connected;
    private Location last;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            last = location;
            ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged",
                    AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), location));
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
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        manager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean IsInitialized() {
        return manager != null;
    }

    /** Raises <ev>_connectionsuccess() later, from the main thread's queue. */
    public void Connect() {
        // Connecting always succeeds in this stub, whereas the library connects to Google Play
        // services and can raise a connection-failed event instead.
        connected = true;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected)
                    ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_connectionsuccess");
            }
        });
    }

    public void Disconnect() {
        RemoveLocationUpdates();
        connected = false;
    }

    public boolean IsConnected() {
        return connected;
    }

    /** Listens to the GPS and network providers on the main looper; each fix raises <ev>_locationchanged(LocationWrapper). */
    public void RequestLocationUpdates(LocationRequest request) {
        manager.removeUpdates(listener);
        // Only interval and smallestDisplacement reach the providers here; priority and
        // fastestInterval are ignored, unlike the library, which hands them to the Google Play
        // services fused location provider.
        for (String p : PROVIDERS) {
            if (manager.getAllProviders().contains(p))
                manager.requestLocationUpdates(p, request.interval, request.smallestDisplacement, listener, Looper.getMainLooper());
        }
    }

    public void RemoveLocationUpdates() {
        manager.removeUpdates(listener);
    }

    /** The newest fix known (received here or kept by the providers); not initialized when there is none. */
    public LocationWrapper GetLastKnownLocation() {
        Location best = last;
        for (String p : PROVIDERS) {
            Location l = manager.getAllProviders().contains(p) ? manager.getLastKnownLocation(p) : null;
            if (l != null && (best == null || l.getTime() > best.getTime()))
                best = l;
        }
        LocationWrapper w = new LocationWrapper();
        w.setObject(best);
        return w;
    }

    /** Raises <ev>_locationsettingschecked(LocationSettingsResult) later: SUCCESS when a provider is enabled, else RESOLUTION_REQUIRED. */
    public void CheckLocationSettings(LocationSettingsRequest request) {
        final LocationSettingsResult result = new LocationSettingsResult(LocationSettingsStatus.check(ba.context));
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationsettingschecked", result);
            }
        });
    }
}
