// Stand-in for uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult (FusedLocationProvider library): the outcome of CheckLocationSettings.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationSettingsResult {
    private final LocationSettingsStatus status;

    public LocationSettingsResult(LocationSettingsStatus status) {
        this.status = status;
    }

    public LocationSettingsStatus GetLocationSettingsStatus() {
        return status;
    }
}
