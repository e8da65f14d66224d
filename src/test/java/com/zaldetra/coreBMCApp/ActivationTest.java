/*
 * Robolectric tests that launch the app through a Host and check the last text box shown after the
 * "Activation Status" drawer entry is chosen. The second test adds a user and a device with status
 * N and expects an Invalid Device message naming that device. It then sets the status to A and,
 * without relaunching, expects Authorized Device on the next check.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void activatedDeviceIsAuthorized() throws Exception {
        host = Host.activated().launch();
        host.drawer("Activation Status");
        // the failure message is every box shown so far, so a failed check shows what was
        // displayed
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Authorized Device"));
        assertTrue(host.lastBox().contains(Host.DEVICE_ID));
    }

    @Test
    public void deviceWithStatusNIsInvalidUntilTheServerActivatesIt() throws Exception {
        host = new Host("pending-device-5");
        host.server.execute("INSERT INTO users (user_id, company_id, user_type, proprietor_name) VALUES (7, 1, 'E', 'Rahim Uddin')");
        host.server.execute("INSERT INTO devices (device_id, status, client_id) VALUES ('pending-device-5', 'N', 7)");
        host.launch().drawer("Activation Status");
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Invalid Device") && host.lastBox().contains("pending-device-5"));
        // only the server row changes here, so the next check must read the device's current
        // server status, not a value kept from launch
        host.server.execute("UPDATE devices SET status = 'A' WHERE device_id = 'pending-device-5'");
        host.drawer("Activation Status");
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Authorized Device") && host.lastBox().contains("pending-device-5"));
    }
}
