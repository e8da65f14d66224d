// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services): the services always count as present.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {
    public static final int SUCCESS = 0;
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /**
     * Always SUCCESS here, unlike Google Play services, which checks the device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    public Object makeGooglePlayServicesAvailable(Activity activity) {
        return null;
    }
}
