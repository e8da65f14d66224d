// Stand-in for uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus (FusedLocationProvider library): result of a settings check.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import anywheresoftware.b4a.BA;

public class LocationSettingsStatus {
    public static class StatusCodes {
        public static final int SUCCESS = 0;
        public static final int RESOLUTION_REQUIRED = 6;
        public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
    }

    private final int statusCode;

    public LocationSettingsStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public int GetStatusCode() {
        return statusCode;
    }

    /** SUCCESS when the GPS or network provider is enabled, else RESOLUTION_REQUIRED. */
    static LocationSettingsStatus check(Context context) {
        // The requested priorities are ignored here, unlike Google Play services, which checks the
        // settings each request needs.
        return new LocationSettingsStatus(anyProviderEnabled(context) ? StatusCodes.SUCCESS : StatusCodes.RESOLUTION_REQUIRED);
    }

    static boolean anyProviderEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens the system location settings; raises <ev>_resolutiondialogdismissed(enabled) when the user comes back. */
    public void StartResolutionDialog(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(BA.cul) + "_resolutiondialogdismissed";
        ba.startActivityForResult(new BA.IOnActivityResult() {
            @Override
            public void ResultArrived(int resultCode, Intent intent) {
                final boolean enabled = anyProviderEnabled(ba.context);
                // The result comes before the activity's resume, so the event may run while it still counts as paused.
                BA.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ba.raiseEvent2(LocationSettingsStatus.this, true, event, false, enabled);
                    }
                });
            }
        }, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
