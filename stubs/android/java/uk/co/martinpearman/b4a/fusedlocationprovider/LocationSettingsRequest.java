// Stand-in for uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequest (FusedLocationProvider library): the requests to check.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {
    final List<LocationRequest> requests = new ArrayList<>();
}
