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
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Authorized Device"));
        assertTrue(host.lastBox().contains(Host.DEVICE_ID));
    }
}
