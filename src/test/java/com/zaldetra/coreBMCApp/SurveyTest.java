/*
 * Tests the Customer Survey screen end to end. Setup loads sample server data, syncs areas and
 * opens the survey from the drawer. Each test then drives search boxes, text fields and the type
 * spinner through the survey's generated fields. A completed survey must create one server user,
 * one local tblCustomer row and one SMS. Each missing part must give its own box and send nothing.
 * Cancel and the up button must return to main with a customer list that shows rows added while
 * the survey was open.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Customer Survey screen, opened from Attendance / Visit Report after the areas were synced. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    private Host host;

    @Before
    public void syncAreasAndOpenSurvey() throws Exception {
        host = new Host(Host.DEVICE_ID);
        host.server.loadSampleData();
        host.launch();
        // Syncing AREA first supplies the division, district and thana names that the search boxes
        // filter.
        host.sync("AREA");
        openSurvey();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    private void openSurvey() {
        host.drawer("Attendance / Visit Report");
        host.click("NEW CUSTOMER / SH SERVEY");
        assertTrue(host.top() instanceof survey);
    }

    /** Types into a search box, checks the matches it lists and picks one. */
    private void choose(searchtextview box, String typed, String pick, String... listed) {
        box._et.getObject().setText(typed);
        host.pump();
        ListView lv = box._lv.getObject();
        assertEquals(List.of(listed), Host.rows(lv));
        int i = Host.rows(lv).indexOf(pick);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        host.pump();
    }

    private void fill(String address) {
        survey s = survey.mostCurrent;
        s._txtshopnm.setText("Mim Store");
        s._txtpropnm.setText("Sumon Mia");
        // The NID and phone values contain an x, which the fields drop, leaving 1985 and 01711 as
        // the first test asserts.
        s._txtnidno.setText("19x85");
        s._txtfathnm.setText("Abul Mia");
        s._txtaddress.setText(address);
        s._txttel.setText("017x11");
        host.pump();
    }

    private List<String> customerList() {
        return Host.rows(main.mostCurrent._srvwretailer._lv.getObject());
    }

    @Test
    public void completedSurveyAddsTheCustomer() throws Exception {
        String screen = host.screen();
        for (String text : new String[] {"Customer Survey", "Division", "District", "Thana", "Shop Name", "Proprietor", "NID No",
                "Father Name", "Address", "Phone", "Type", "Cancel", "Complete"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        survey s = survey.mostCurrent;
        assertEquals(List.of("Market Survey", "Retailer", "Wholesaler"), Host.rows(s._spntype.getObject()));
        choose(s._txtdiv, "dha", "Dhaka", "Dhaka");
        // Matching follows the typed text: a lists Dhaka and Gazipur, and i lists Dhanmondi and
        // Mirpur.
        choose(s._txtdistrict, "a", "Dhaka", "Dhaka", "Gazipur");
        choose(s._txtthana, "i", "Mirpur", "Dhanmondi", "Mirpur");
        fill("Road 3, Mirpur");
        assertEquals("1985", s._txtnidno.getText());
        assertEquals("01711", s._txttel.getText());
        // Position 1 is Retailer, which reaches the server as user_type R and the local table as
        // PARTY_TYPE R.
        s._spntype.getObject().setSelection(1);
        host.pump();
        // A fix of accuracy 5 is accepted, so Locate shows it and Complete can send it.
        host.fix(23.8, 90.35, 5);
        host.menu("Locate");
        assertTrue(host.lastBox(), host.lastBox().startsWith("Location Status: Your Current Location Status")
                && host.lastBox().contains("Latitude - 23.8") && host.lastBox().contains("Longitude - 90.35"));

        host.click("Complete");
        // Exactly one server user must match creator 7 and the fix rounded to two places. Its
        // user_id, 1000, is also the local PARTY_SMS_CODE and the client id in the box.
        assertEquals("[{user_id=1000, company_id=1, customer_name=Mim Store, proprietor_name=Sumon Mia, status=1, "
                + "sub_category_id=10, nid_no=1985, father_name=Abul Mia, address=Road 3, Mirpur, country=BANGLADESH, "
                + "division_id=1, district_id=11, thana_id=111, mobile_number1=01711, user_type=R, owner_id=7, created_by=7}]",
                host.server.query("SELECT user_id, company_id, customer_name, proprietor_name, status, sub_category_id, nid_no,"
                        + " father_name, address, country, division_id, district_id, thana_id, mobile_number1, user_type, owner_id,"
                        + " created_by FROM users WHERE created_by = 7 AND ROUND(lat_data, 2) = 23.8 AND ROUND(lng_data, 2) = 90.35")
                        .toString());
        assertEquals(List.of("1000|Mim Store|R|01711|Mirpur"),
                Host.local("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_TYPE, PARTY_PH, PARTY_AREA FROM tblCustomer WHERE PARTY_SMS_CODE = 1000"));
        // The SMS to starter's server address carries CLN, the client id, latitude, longitude and
        // accuracy, in that order.
        assertEquals(starter._sms_server_add + ": CLN,1000,23.8,90.35,5", Host.sms());
        assertTrue(host.lastBox(), host.lastBox().startsWith("Survey Update Successfull: ")
                && host.lastBox().endsWith("Your Client ID - 1000"));
        assertTrue(host.top() instanceof main);
        assertTrue(customerList().toString(), customerList().stream().anyMatch(row -> row.startsWith("Mim Store")));
    }

    @Test
    public void incompleteSurveyIsRefusedAndNothingSent() throws Exception {
        // The box count is taken here so that exactly five refusals can be checked at the end.
        int shown = host.boxes.size();
        survey s = survey.mostCurrent;
        choose(s._txtdiv, "dha", "Dhaka", "Dhaka");
        choose(s._txtdistrict, "gaz", "Gazipur", "Gazipur");
        // A division and district without a thana are refused as missing area information.
        host.click("Complete");
        assertEquals("Area Name Not Found: You Need To Give Area Information Before Continue ...", host.lastBox());
        choose(s._txtthana, "ton", "Tongi", "Tongi");
        // Choosing a new division after the thana must again be refused as missing area
        // information.
        choose(s._txtdiv, "cha", "Chattogram", "Chattogram");
        host.click("Complete");
        assertEquals("Area Name Not Found: You Need To Give Area Information Before Continue ...", host.lastBox());
        choose(s._txtdiv, "dha", "Dhaka", "Dhaka");
        choose(s._txtdistrict, "gaz", "Gazipur", "Gazipur");
        choose(s._txtthana, "ton", "Tongi", "Tongi");
        // An address of a single space counts as missing customer information.
        fill(" ");
        host.click("Complete");
        assertEquals("Customer Info Missing: You Need To Give Customer Information Before Continue ...", host.lastBox());
        fill("Station Road");
        host.click("Complete");
        // With every field filled but no fix yet, the survey is refused for location, and user 7
        // has created no user with an id above 20.
        assertEquals("Location Missing: Device Location Not Found ... Try Later ...", host.lastBox());
        assertEquals(0, host.server.query("SELECT * FROM users WHERE created_by = 7 AND user_id > 20").size());
        host.fix(23.9, 90.4, 5);
        // With a fix present but the server stopped, the survey is refused for having no internet.
        // The app must not be left waiting, and no SMS or local row may be produced.
        host.server.stop();
        host.click("Complete");
        assertEquals("No Internet: Internet Not Available !!!", host.lastBox());
        assertFalse(Host.waiting());
        // Five refusals: two for area, one for customer information, one for location and one for
        // internet.
        assertEquals(shown + 5, host.boxes.size());
        assertNull(Host.sms());
        assertEquals(List.of(), Host.local("SELECT * FROM tblCustomer WHERE PARTY_NAME = 'Mim Store'"));
    }

    @Test
    public void cancelAndBackCloseTheScreenAndRefillMainsList() throws Exception {
        // The row is written through starter's own connection while the survey is open, so it
        // appears only if main fills its list again on return.
        starter._sqllitedb.ExecNonQuery("INSERT INTO tblCustomer(PARTY_SMS_CODE, PARTY_NAME, PARTY_TYPE, PARTY_PH, PARTY_AREA, LAT_DATA, LONG_DATE) VALUES(501, 'Cancel Shop', 'R', '01700', 'Mirpur', 23.8, 90.3)");
        host.click("Cancel");
        assertTrue(host.top() instanceof main);
        assertTrue(customerList().toString(), customerList().stream().anyMatch(row -> row.startsWith("Cancel Shop")));
        openSurvey();
        starter._sqllitedb.ExecNonQuery("INSERT INTO tblCustomer(PARTY_SMS_CODE, PARTY_NAME, PARTY_TYPE, PARTY_PH, PARTY_AREA, LAT_DATA, LONG_DATE) VALUES(502, 'Back Shop', 'R', '01700', 'Mirpur', 23.8, 90.3)");
        ArrayList<View> up = new ArrayList<>();
        // The action bar's up button is found by its content description and clicked like the user
        // would.
        survey.mostCurrent._actionbar.getObject().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        host.pump();
        assertTrue(host.top() instanceof main);
        assertTrue(customerList().toString(), customerList().stream().anyMatch(row -> row.startsWith("Back Shop")));
    }
}
