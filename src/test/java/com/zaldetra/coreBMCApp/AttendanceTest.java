/*
 * Drives the Attendance / Visit Report entry of main's drawer. Each test opens the Office Status
 * dialog and picks an entry, then checks the page, screen, toast, message box or SMS that results.
 * An activated device gets the dialog, while an unknown device id gets an Invalid Device box and
 * no dialog. Expected SMS texts start with starter's server number.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "Attendance / Visit Report" entry and its "Office Status" dialog. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Each test builds its own host, and tearDown stops its jobs and its server.
     */
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    private void officeStatus(String entry) {
        host.drawer("Attendance / Visit Report");
        host.click(entry);
    }

    /** Opens SEND MESSAGE, types the text and presses the button. */
    private void message(String text, String button) {
        officeStatus("SEND MESSAGE");
        main.mostCurrent._dlgtxtsms.setText(text);
        host.click(button);
    }

    @Test
    public void officeStatusVisitSurveyAndLocation() throws Exception {
        host = Host.activated().launch();
        officeStatus("EXISTING CUSTOMER / SH VISIT");
        // The visit entry leads to page 1 of main's view pager.
        assertEquals(1, main.mostCurrent._vp.getCurrentPage());

        // The survey entry opens the survey screen, which is finished so that the next entry works
        // on main again.
        officeStatus("NEW CUSTOMER / SH SERVEY");
        assertTrue(String.valueOf(host.top()), host.top() instanceof survey);
        host.top().finish();
        host.pump();

        officeStatus("SEND LOCATION");
        // With no fix yet, SEND LOCATION shows a box and sends nothing.
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Unable To Get Location"));
        assertNull(Host.sms());

        host.fix(23.8105, 90.3651, 12);
        // Queued before the click, so the question SEND LOCATION raises gets Yes instead of the
        // default No.
        host.answer(AlertDialog.BUTTON_POSITIVE);
        officeStatus("SEND LOCATION");
        // The message reads ATT, the label, then latitude, longitude and accuracy as the fix gave
        // them.
        assertEquals(starter._sms_server_add + ": ATT,CURRENT LOCATION,23.8105,90.3651,12", Host.sms());
    }

    @Test
    public void sendMessageSendsTheTrimmedText() throws Exception {
        host = Host.activated().launch();
        host.fix(23.8105, 90.3651, 12);
        message("   ", "Send");
        // Text that is blank once trimmed is refused with a toast.
        assertEquals("No Messages To Send !!!", ShadowToast.getTextOfLatestToast());
        message("Reached the market", "Cancel");
        assertNull(Host.sms());

        // Yes, for the question the next send raises.
        host.answer(AlertDialog.BUTTON_POSITIVE);
        message("  Reached the market " + "x".repeat(120), "Send");
        // Once the leading spaces are gone, the text keeps its first 98 characters: 19 of words
        // and spaces, then 79 of the 120 x's.
        assertEquals(starter._sms_server_add + ": ATT,Reached the market " + "x".repeat(79) + ",23.8105,90.3651,12", Host.sms());
    }

    @Test
    public void unactivatedDeviceGetsNoOfficeStatus() throws Exception {
        host = new Host("unknown-device-42").launch();
        host.drawer("Attendance / Visit Report");
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Invalid Device"));
        // No Office Status dialog was opened.
        assertNull(host.find("SEND LOCATION"));
    }
}
