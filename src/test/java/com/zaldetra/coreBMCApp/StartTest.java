/*
 * Launches the app through Host with an activated device and with an unknown one. The activated
 * device must build its local database at version 4, show the tab and drawer labels, and load
 * activation status A and user 7. The unknown device id must be reported as not found and
 * registered on the server with status N.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void activatedDeviceStartsWithItsDatabaseTabsAndDrawer() throws Exception {
        host = Host.activated().launch();
        assertTrue(Host.local("SELECT name FROM sqlite_master WHERE type = 'table'").containsAll(
                List.of("tblEmp", "tblCustomer", "tblProduct", "tblTskMngr", "tblAreaMngr", "DBVersion")));
        assertEquals(List.of("4"), Host.local("SELECT * FROM DBVersion"));
        StringBuilder drawer = new StringBuilder();
        // Drawer labels are collected from the navigation view and joined to the screen text, so
        // each label may be found in either one.
        Host.texts(main.mostCurrent._navdrawer.getNavigationView().getObject(), drawer);
        String screen = host.screen() + drawer;
        for (String text : new String[] {"TASK", "CUSTOMER / SH", "Home", "Attendance / Visit Report", "Task Manager",
                "eServices", "Complain/Feedback", "Activation Status", "Settings", "Sync Data", "About", "DB Reset [Developer]"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        assertEquals("A", main._dev_act_stat);
        assertEquals(7L, starter._user_id);
    }

    @Test
    public void unknownDeviceIsRegisteredUnactivated() throws Exception {
        host = new Host("unknown-device-42").launch();
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Device Not Found"));
        // The server must hold a row for the new id with status N, so the unknown device is
        // registered even though it is not activated.
        assertEquals("N", host.server.query("SELECT status FROM devices WHERE device_id = ?", "unknown-device-42")
                .get(0).get("status"));
    }
}
