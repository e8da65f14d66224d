/*
 * Drives the app through Host to check location tracking. An accepted fix must show in the
 * Location box, while a less accurate fix only raises the error counters. Tracking must resume
 * after its service is stopped and the app relaunched. Turned-off location settings must open the
 * system settings screen, and the user must be warned when coming back without enabling them.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Each test creates its own Host, and tearDown closes it.
     */
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void accurateFixUpdatesTheLocationAndAWorseOneCountsAsAnError() throws Exception {
        host = Host.activated().launch();
        host.fix(23.8103, 90.4125, 12);
        host.menu("Location");
        String box = host.lastBox();
        assertTrue(box, box.startsWith("Location Status: Your Current Location Status : \n    Latitude - 23.8103\n"
                + "    Longitude - 90.4125\n    Accuracy - 12\n    Last Upd - "));
        // Only the shape of the Last Upd stamp is matched, as 00/00/0000 00:00, because its value
        // depends on the clock. Both error counters start at zero after an accepted fix.
        assertTrue(box, box.matches("(?s).*Last Upd - \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d\n    Err Attempt - 0\n    Err Accuracy - 0"));
        // Keeps everything above the error lines, so the next assertion proves the later fix left
        // latitude, longitude, accuracy and the update time unchanged.
        String fixed = box.substring(0, box.indexOf("\n    Err Attempt"));

        // An accuracy of 61 is above the default LocAcc of 60, so this fix becomes error attempt 1
        // with accuracy 61 and does not replace the shown location.
        host.fix(22.3569, 91.7832, 61);
        host.menu("Location");
        assertEquals(fixed + "\n    Err Attempt - 1\n    Err Accuracy - 61", host.lastBox());
    }

    @Test
    public void stoppedTrackingStartsAgainWhenTheAppComesBack() throws Exception {
        host = Host.activated().launch();
        Context app = RuntimeEnvironment.getApplication();
        // Stopping gpsloctrck and then finishing the top activity leaves the app closed with
        // tracking off. The fix fed after relaunch is shown only if launching starts tracking
        // again.
        app.stopService(new Intent(app, gpsloctrck.class));
        host.top().finish();
        host.pump();
        host.launch();
        host.fix(23.8103, 90.4125, 12);
        host.menu("Location");
        assertTrue(host.lastBox(), host.lastBox().contains("Latitude - 23.8103\n"));
    }

    @Test
    public void locationTurnedOffOpensTheSettingsAndWarnsWhenLeftOff() throws Exception {
        host = Host.activated().launch();
        host.fix(23.8103, 90.4125, 12);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is turned off both at the master switch and for each provider, so no source
        // remains on when main checks the settings on relaunch.
        shadowOf(manager).setLocationEnabled(false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // the user leaves the app and opens it again: main checks the location settings
        host.top().finish();
        host.pump();
        host.launch();
        // The last intent the app sent outside itself must be the system's location source
        // settings screen.
        Intent settings = host.outside.get(host.outside.size() - 1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Answering RESULT_CANCELED acts out the user backing out of settings with location still
        // off, which must end in the problem box.
        shadowOf(host.top()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        host.pump();
        assertEquals("Problem: Unable to listen for location updates, you failed to enable the required device settings.",
                host.lastBox());
    }
}
