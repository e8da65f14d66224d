package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    static List<String> column(String sql) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmcappdb.db");
        List<String> values = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void activatedDeviceStartsWithItsDatabaseTabsAndDrawer() throws Exception {
        host = Host.activated().launch();
        assertTrue(column("SELECT name FROM sqlite_master WHERE type = 'table'").containsAll(
                List.of("tblEmp", "tblCustomer", "tblProduct", "tblTskMngr", "tblAreaMngr", "DBVersion")));
        assertEquals(List.of("4"), column("SELECT * FROM DBVersion"));
        StringBuilder drawer = new StringBuilder();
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
        assertEquals("N", host.server.query("SELECT status FROM devices WHERE device_id = ?", "unknown-device-42")
                .get(0).get("status"));
    }
}
