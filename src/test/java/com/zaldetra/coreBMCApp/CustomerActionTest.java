/*
 * Exercises the Action dialog that a long click on the customer list opens. setUp loads the sample
 * data plus one party with a zero location and a five-digit phone number, launches the sample
 * device and runs a GENERAL sync so the list shows the parties. Each test finds a party's row by
 * name, long-clicks it and picks a dialog entry. It then checks the screen opened, the intents
 * handed to other apps, the toast or the SMS sent.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "Action" dialog a long click on a party of the customer list opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerActionTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(Host.DEVICE_ID);
        host.server.loadSampleData();
        // a common party without location and with a short phone number
        host.server.execute("INSERT INTO users (user_id, company_id, user_type, customer_name, mobile_number1, thana_id, lat_data, lng_data)"
                + " VALUES (15, 1, 'R', 'Zero Shop', '12345', 111, 0, 0)");
        host.launch();
        // The sync answers Yes and picks GENERAL; afterwards the list holds the server's parties,
        // the added one included.
        host.sync("GENERAL");
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /** Long-clicks the party's row of the customer list and picks an entry of the "Action" dialog. */
    private void action(String party, String entry) {
        ListView list = main.mostCurrent._srvwretailer._lv.getObject();
        List<String> rows = Host.rows(list);
        // Rows read "name | phone", so matching the name plus " | " skips a party whose name only
        // begins the same way. A party that is missing runs past the end and throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!rows.get(position).startsWith(party + " | ")) {
            position++;
        }
        // The listener is called directly with a null view and the position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // The pump lets the Action dialog show before its entry is clicked.
        host.pump();
        host.click(entry);
    }

    @Test
    public void webSalesCallAndMapsOpenForTheParty() throws Exception {
        action("Nabil Store", "WEB SALES");
        assertTrue(host.top() instanceof websales);
        assertTrue(host.screen(), host.screen().contains("Visit & Order") && host.screen().contains("Nabil Store"));
        host.top().finish();
        host.pump();

        action("Nabil Store", "CALL CUSTOMER");
        action("Nabil Store", "MAP LOCATION");
        action("Nabil Store", "GET DIRECTION");
        // Each intent is recorded as action and data: the dialer number for CALL, and the party's
        // latitude,longitude in both the geo and the navigation URI.
        assertEquals(List.of("android.intent.action.VIEW tel:+8801911000010", "android.intent.action.VIEW geo:?q=23.8103,90.3654",
                "android.intent.action.VIEW google.navigation:?q=23.8103,90.3654"), intents());

        action("Zero Shop", "CALL CUSTOMER");
        // The five-digit number is refused before any intent starts.
        assertEquals("Invalid Phone No !!!", ShadowToast.getTextOfLatestToast());
        action("Zero Shop", "MAP LOCATION");
        assertEquals("Location Not Found To Check !!! ...", ShadowToast.getTextOfLatestToast());
        // Reset so that the direction check cannot pass on MAP LOCATION's identical toast.
        ShadowToast.reset();
        action("Zero Shop", "GET DIRECTION");
        assertEquals("Location Not Found To Check !!! ...", ShadowToast.getTextOfLatestToast());

        // CANCEL must close the dialog and start no intent, box or toast, so the three intents are
        // still those of the first party.
        int shown = host.boxes.size();
        ShadowToast.reset();
        action("Nabil Store", "CANCEL");
        assertNull(host.find("CANCEL"));
        assertTrue(host.top() instanceof main);
        assertEquals(3, host.outside.size());
        assertEquals(shown, host.boxes.size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void webSalesAfterAnotherPartyOpensForTheLongClickedParty() throws Exception {
        ListView list = main.mostCurrent._srvwretailer._lv.getObject();
        int nabil = Host.rows(list).indexOf("Nabil Store | +8801911000010");
        // A plain item click opens a screen for the first party, and finishing it returns to main
        // before the other party is long-clicked.
        list.performItemClick(null, nabil, nabil);
        host.pump();
        host.top().finish();
        host.pump();
        action("Rupa General Store", "WEB SALES");
        // The dealer list belongs to the long-clicked party, not to the one the plain click
        // opened.
        assertEquals(List.of("Padma Distributors", "Karim Wholesale"), Host.rows(websales.mostCurrent._dealerlisthierlv.getObject()));
    }

    private List<String> intents() {
        // Each outside intent becomes "action data", so a whole list can be compared at once.
        return host.outside.stream().map(i -> i.getAction() + " " + i.getDataString()).toList();
    }

    @Test
    public void setCustomerLocationSendsTheFixAfterTwoYes() throws Exception {
        action("Nabil Store", "SET CUSTOMER / SH LOCATION");
        // Without a fix, the entry only shows a toast and sends no SMS.
        assertEquals("Location Not Found To Send !!! Please Wait ...", ShadowToast.getTextOfLatestToast());
        assertNull(Host.sms());

        host.fix(23.8105, 90.3651, 12);
        // The two queued answers go to the two question boxes in turn, and the neutral one on SMS
        // Send Confirmation stops the send.
        host.answer(AlertDialog.BUTTON_POSITIVE).answer(AlertDialog.BUTTON_NEUTRAL);
        action("Nabil Store", "SET CUSTOMER / SH LOCATION");
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("SMS Send Confirmation"));
        assertNull(Host.sms());

        host.answer(AlertDialog.BUTTON_POSITIVE).answer(AlertDialog.BUTTON_POSITIVE);
        action("Nabil Store", "SET CUSTOMER / SH LOCATION");
        // Two Yes answers send the LOC message, ending in the fix's latitude, longitude and
        // accuracy.
        assertEquals(starter._sms_server_add + ": LOC,10,23.8105,90.3651,12", Host.sms());

        // the administrator withdrew the activation since the app last checked it
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        main._dev_act_stat = "N";
        host.answer(AlertDialog.BUTTON_POSITIVE);
        action("Nabil Store", "SET CUSTOMER / SH LOCATION");
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Invalid Device"));
        assertNull(Host.sms());
    }
}
