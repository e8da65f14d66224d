// Stand-in for uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest (FusedLocationProvider library): the update parameters.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
    public static class Priority {
        public static final int PRIORITY_HIGH_ACCURACY = 100;
        public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    }

    long interval = 60000, fastestInterval = 10000;
    int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    float smallestDisplacement;
    private boolean initialized;

    public void Initialize() {
        initialized = true;
    }

    public boolean IsInitialized() {
        return initialized;
    }

    public void SetInterval(long ms) {
        interval = ms;
    }

    public void SetFastestInterval(long ms) {
        fastestInterval = ms;
    }

    public void SetPriority(int p) {
        priority = p;
    }

    public void SetSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
    }
}
