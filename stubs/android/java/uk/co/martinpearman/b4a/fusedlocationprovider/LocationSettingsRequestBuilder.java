// Stand-in for uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder (FusedLocationProvider library): collects LocationRequests to check.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationSettingsRequestBuilder {
    private LocationSettingsRequest request;

    public void Initialize() {
        request = new LocationSettingsRequest();
    }

    public LocationSettingsRequestBuilder AddLocationRequest(LocationRequest r) {
        request.requests.add(r);
        return this;
    }

    public LocationSettingsRequest Build() {
        return request;
    }
}
