/*
 * Runs the app's Sync Data against a local server loaded with sample data, and checks what lands
 * in the local tables, read through Host.local, and in main's lists. Each test builds a Host for a
 * device id, loads the server's sample data and launches the app. It then either syncs or opens
 * the drawer item. tearDown closes that Host, so every test must assign host before anything can
 * fail. The GENERAL test also checks that later failed syncs keep the first sync's tables, and the
 * AREA test checks the area tree.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.HexFormat;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sync Data: GENERAL refills the employee, customers, tasks and products; AREA the areas. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Customer codes expected after a GENERAL sync, in the numeric order parties() returns. The
     * failure checks at the end compare against the same list to show that nothing was dropped.
     */
    private static final List<String> PARTIES = List.of("1", "2", "3", "10", "11", "12", "13");
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }


    private static List<String> parties() {
        // Adding 0 makes SQLite sort the codes as numbers, so "10" comes after "3". A plain text
        // sort would put "10" before "2".
        return Host.local("SELECT PARTY_SMS_CODE FROM tblCustomer ORDER BY PARTY_SMS_CODE + 0");
    }

    @Test
    public void generalSyncRefillsTablesAndListsAndKeepsThemWhenTheServerFails() throws Exception {
        host = new Host(Host.DEVICE_ID);
        host.server.loadSampleData();
        host.launch();
        host.sync("GENERAL");

        // The picture is read back from the server and compared as upper-case hex, the form
        // SQLite's hex() returns. So the stored image must arrive byte for byte.
        byte[] picture = (byte[]) host.server.query("SELECT user_image FROM users WHERE user_id = 7").get(0).get("user_image");
        assertEquals(List.of("7|Rahim Uddin|Sales Officer|" + HexFormat.of().withUpperCase().formatHex(picture)),
                Host.local("SELECT EMP_ID, EMP_NAME, DESG_NAME, hex(EMP_IMAGE) FROM tblEmp"));
        assertEquals(PARTIES, parties());
        assertEquals(List.of("1", "2", "3", "4"), Host.local("SELECT TASK_ID FROM tblTskMngr ORDER BY TASK_ID"));
        assertEquals(List.of("1|Fresh Milk", "2|Miniket Rice", "3|Soybean Oil", "4|Black Tea"),
                Host.local("SELECT PROD_CODE, PROD_NAME FROM tblProduct ORDER BY PROD_CODE"));
        assertEquals("Rahim Uddin", main.mostCurrent._lblnavheadtitle.getText());
        assertEquals("Sales Officer", main.mostCurrent._lblnavheadsubtitle.getText());
        // Four task ids are stored but only three rows are listed. Text is title-cased, and a
        // description longer than 39 characters is cut there with " ..." appended: "Check Shelf
        // Stock And Take The Weekly O" is exactly 39.
        assertEquals(List.of("Market Survey | Survey Three New Shops In Mirpur.",
                "Visit Star Mart | Check Shelf Stock And Take The Weekly O ...",
                "Collect Payment | Collect The Due Payment From Rupa Gener ..."), Host.rows(main.mostCurrent._srvwdealer.getObject()));
        // Parties are sorted by name here, not by code, and a hint row follows the last party.
        assertEquals(List.of("Hossain Pharmacy | +8801911000013", "Karim Wholesale | +8801811000001",
                "Kotwali Market Survey | +8801911000012", "Nabil Store | +8801911000010", "Padma Distributors | +8801811000002",
                "Rupa General Store | +8801911000011", "Star Mart | +8801811000003", "Select Area To See More ..."),
                Host.rows(main.mostCurrent._srvwretailer._lv.getObject()));
        // A successful sync stamps the device's last access on the server. The unactivated-device
        // test checks that this stays null.
        assertNotNull(host.server.query("SELECT last_access FROM devices WHERE device_id = ?", Host.DEVICE_ID).get(0).get("last_access"));

        // Two failures follow: an unexpected reply text, then a stopped server. Each must show its
        // own box title and leave the rows from the first sync in place.
        host.server.setTestReply("Service Unavailable");
        host.sync("GENERAL");
        // lastBox is also the assertion message, so a failure shows the box that was actually
        // seen.
        assertTrue(host.lastBox(), host.lastBox().startsWith("Invalid Response: "));
        host.server.stop();
        host.sync("GENERAL");
        assertTrue(host.lastBox(), host.lastBox().startsWith("Connection Failed: "));
        assertEquals(PARTIES, parties());
        assertEquals(1, Host.local("SELECT EMP_ID FROM tblEmp").size());
    }

    @Test
    public void unactivatedDeviceCannotSync() throws Exception {
        host = new Host("sample-device-0002");
        host.server.loadSampleData();
        host.launch();
        // Only boxes added after launch are compared, each cut to the title before its first
        // colon. Exactly one Invalid Device box must appear, and no confirmation may be asked.
        int before = host.boxes.size();
        host.drawer("Sync Data");
        assertEquals(List.of("Invalid Device"), host.boxes.subList(before, host.boxes.size()).stream()
                .map(box -> box.substring(0, box.indexOf(':'))).toList());
        assertFalse(host.boxes.toString().contains("Confirmation"));
        assertNull(host.server.query("SELECT last_access FROM devices WHERE device_id = 'sample-device-0002'").get(0).get("last_access"));
    }

    @Test
    public void areaSyncFillsDivisionsDistrictsAndThanas() throws Exception {
        host = new Host(Host.DEVICE_ID);
        host.server.loadSampleData();
        host.launch();
        host.sync("AREA");
        // Each row is id, name, parent id and type, and parent ids follow the leading digits:
        // thana 121 sits under district 12, which sits under division 1, whose parent is 0.
        assertEquals(List.of("1|Dhaka|0|V", "2|Chattogram|0|V", "11|Dhaka|1|D", "12|Gazipur|1|D", "21|Chattogram|2|D",
                "22|Cox's Bazar|2|D", "111|Mirpur|11|T", "112|Dhanmondi|11|T", "121|Tongi|12|T", "211|Kotwali|21|T", "221|Ramu|22|T"),
                Host.local("SELECT AREA_ID, AREA_NM, AREA_UND, AREA_TYPE FROM tblAreaMngr ORDER BY AREA_ID"));
    }
}
