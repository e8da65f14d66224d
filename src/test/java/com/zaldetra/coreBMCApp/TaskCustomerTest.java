/*
 * Checks main's task list and the task screen it opens, and the customer list with its area, type
 * and name filters. Both run against rows the test inserts into the server before a GENERAL sync.
 * The task test goes from the list to the task screen and presses Complete, which must update the
 * task on the server and in tblTskMngr. With the server stopped, completing must fail and the
 * screen must stay open. The customer tests share customers(), which adds two thanas and 103
 * parties, syncs, and opens the CUSTOMER / SH list. The helpers click list rows and read row icons
 * straight from the list adapters.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The TASK list and the task screen; the CUSTOMER / SH list, its filters and a party's click. */
@RunWith(RobolectricTestRunner.class)
public class TaskCustomerTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * The row view is built from the adapter instead of being taken from the laid-out list, so
     * rows past the visible part can be clicked too. host.pump() follows, so the caller asserts
     * only after what the click set off.
     */
    private void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        host.pump();
    }

    /**
     * Returns the bitmap of the first ImageView among the row's direct children, or null when
     * there is none. The row must be a ViewGroup and the image a BitmapDrawable, or the casts
     * throw.
     */
    private static Bitmap icon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof ImageView image) {
                return ((BitmapDrawable) image.getDrawable()).getBitmap();
            }
        }
        return null;
    }

    /**
     * Inserts a task for user 7 of company 1. The dates are yyyy-MM-dd strings turned into SQL
     * dates, and the status is stored as given (the tests use 0, 1 and 2).
     */
    private void task(long id, String name, String description, int status, String assigned, String deadline) throws Exception {
        host.server.execute("INSERT INTO tasks (task_management_id, company_id, user_id, task_name, task_description, task_status, "
                + "task_assign_date, task_deadline) VALUES (?, 1, 7, ?, ?, ?, ?, ?)", id, name, description, status,
                java.sql.Date.valueOf(assigned), java.sql.Date.valueOf(deadline));
    }

    @Test
    public void taskListOpensTaskDetailsWhichCompletesOnlyWithTheServer() throws Exception {
        host = Host.activated();
        // Task 3, with status 2, is the one left out of the list. The other three are listed as
        // task 2, task 1, task 4, the order in which both their assign dates and deadlines run.
        task(1, "visit STAR mart", "<p>Check&nbsp;shelf stock</p>", 0, "2025-03-01", "2025-03-05");
        task(2, "deliver the new price list to all retailers of mirpur", "<p>Print fifty copies of the new price list for all shops</p>",
                0, "2025-02-25", "2025-03-03");
        task(3, "old promotion", "closed", 2, "2025-01-01", "2025-01-02");
        task(4, "market survey", "Survey three new shops.", 1, "2025-03-02", "2025-03-10");
        host.launch();
        host.sync("GENERAL");
        ListView tasks = main.mostCurrent._srvwdealer.getObject();
        // Names are cut after 31 characters ("Deliver The New Price List To A") and descriptions
        // after 39, each followed by " ...". The HTML tags and &nbsp; are gone from the shown
        // description.
        assertEquals(List.of("Deliver The New Price List To A ... | Print Fifty Copies Of The New Price Lis ...",
                "Visit Star Mart | Check Shelf Stock", "Market Survey | Survey Three New Shops."), Host.rows(tasks));

        // Row 1 is task 1. Its details keep the description's own case, unlike the list row, show
        // the dates as yyyy-MM-dd, and show status 0 as PENDING.
        clickRow(tasks, 1);
        assertTrue(host.top() instanceof task);
        assertEquals("Task Details\nVisit Star Mart\nCheck shelf stock\nAssign Date :\n2025-03-01\nDeadline :\n2025-03-05\n"
                + "Status :\nPENDING\nCancel\nComplete\n", host.screen());
        host.click("Complete");
        assertTrue(host.lastBox(), host.lastBox().startsWith("Task Update Successfull: "));
        assertTrue(host.top() instanceof main);
        // Completion must reach both the server row and the local copy, each now holding status 1,
        // the status task 4 was inserted with.
        assertEquals(1, host.server.query("SELECT task_status FROM tasks WHERE task_management_id = 1").get(0).get("task_status"));
        assertEquals(List.of("1"), Host.local("SELECT TASK_STAT FROM tblTskMngr WHERE TASK_ID = 1"));
        assertSame(icon(tasks, 2), icon(tasks, 1)); // refilled: task 1 now shows the completed icon of task 4

        // Row 0 is task 2. With the server stopped, Complete must leave the task screen open and
        // the local status at 0.
        clickRow(tasks, 0);
        host.server.stop();
        host.click("Complete");
        assertTrue(host.lastBox(), host.lastBox().startsWith("No Internet: "));
        assertTrue(host.top() instanceof task);
        assertEquals(List.of("0"), Host.local("SELECT TASK_STAT FROM tblTskMngr WHERE TASK_ID = 2"));
        host.click("Cancel");
        assertTrue(host.top() instanceof main);
        clickRow(tasks, 0);
        // The toolbar's up arrow is found by its content description and clicked. Like Cancel, it
        // must return to main.
        ArrayList<View> up = new ArrayList<>();
        task.mostCurrent._actionbar.getObject().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        host.pump();
        assertTrue(host.top() instanceof main);
    }

    /**
     * Inserts a party of company 1 owned by user 7, at latitude and longitude 0. Its mobile number
     * is "+88017" followed by the id.
     */
    private void party(long id, String name, String type, long thana) throws Exception {
        host.server.execute("INSERT INTO users (user_id, company_id, user_type, customer_name, mobile_number1, thana_id, lat_data, "
                + "lng_data, owner_id) VALUES (?, 1, ?, ?, ?, ?, 0, 0, 7)", id, type, name, "+88017" + id, thana);
    }

    /**
     * Four parties of different types plus 99 retailers. The retailers are numbered with two
     * digits, so their names sort as text from 01 to 99. Dhanmondi (112) holds parties 100 and 101
     * only.
     */
    private void customers() throws Exception {
        host = Host.activated();
        host.server.execute("INSERT INTO divisions VALUES (1, 'Dhaka')");
        host.server.execute("INSERT INTO districts VALUES (11, 'Dhaka', 1)");
        host.server.execute("INSERT INTO thanas VALUES (111, 'Mirpur', 11), (112, 'Dhanmondi', 11)");
        party(100, "Alpha Traders", "D", 112);
        party(101, "Beta Store", "R", 112);
        party(102, "Gamma Wholesale", "W", 111);
        party(103, "Delta Mart", "S", 111);
        for (int i = 1; i <= 99; i++) {
            party(200 + i, String.format("Zeta Shop %02d", i), "R", 111);
        }
        host.launch();
        host.sync("GENERAL");
        host.click("CUSTOMER / SH");
    }

    private static List<String> names() {
        return Host.rows(main.mostCurrent._srvwretailer._lv.getObject()).stream().map(row -> row.split(" \\| ")[0]).toList();
    }

    @Test
    public void customerListShowsAHundredPartiesAndFiltersByAreaTypeAndName() throws Exception {
        customers();
        assertEquals("Customer - 100", main.mostCurrent._toolbar.getObject().getSubtitle());
        List<String> all = names();
        // The unfiltered list stops at 100 parties: the four named ones plus numbered shops 01 to
        // 96. A hint row follows, making 101 rows.
        assertEquals(101, all.size());
        assertEquals(List.of("Alpha Traders", "Beta Store", "Delta Mart", "Gamma Wholesale", "Zeta Shop 01"), all.subList(0, 5));
        assertEquals(List.of("Zeta Shop 96", "Select Area To See More ..."), all.subList(99, 101));
        Spinner area = main.mostCurrent._spnarea.getObject();
        Spinner type = main.mostCurrent._spnpartytype.getObject();
        assertEquals(List.of("<< ALL >>", "Dhanmondi", "Mirpur"), Host.rows(area));
        assertEquals(List.of("<< ALL >>", "Dealer", "Retailer", "Star Retailer", "Wholesaler", "Market Survey"), Host.rows(type));

        // Position 1 is Dhanmondi, the first area after << ALL >>. With an area chosen, the list
        // ends in "End Of List ..." instead of the hint, and the subtitle counts 2.
        area.setSelection(1);
        host.pump();
        assertEquals(List.of("Alpha Traders", "Beta Store", "End Of List ..."), names());
        assertEquals("Customer - 2", main.mostCurrent._toolbar.getObject().getSubtitle());
        // Position 2 is Retailer. Both filters apply together, and the subtitle names the chosen
        // type with the count.
        type.setSelection(2);
        host.pump();
        assertEquals(List.of("Beta Store", "End Of List ..."), names());
        assertEquals("Retailer - 1", main.mostCurrent._toolbar.getObject().getSubtitle());
        // All areas again, with Retailer kept: the 99 numbered shops plus one other retailer make
        // 100, and the hint row brings the list to 101.
        area.setSelection(0);
        host.pump();
        assertEquals(101, names().size());
        assertEquals("Retailer - 100", main.mostCurrent._toolbar.getObject().getSubtitle());
        // "Shop 9" matches inside the name, not only at its start, giving shops 90 to 99. Shop 9
        // itself is named "Zeta Shop 09" and so does not match.
        main.mostCurrent._srvwretailer._et.getObject().setText("Shop 9");
        host.pump();
        assertEquals(List.of("Zeta Shop 90", "Zeta Shop 91", "Zeta Shop 92", "Zeta Shop 93", "Zeta Shop 94", "Zeta Shop 95",
                "Zeta Shop 96", "Zeta Shop 97", "Zeta Shop 98", "Zeta Shop 99"), names());
    }

    @Test
    public void partyOpensVisitAndOrderAndThePlaceholderOnlyToasts() throws Exception {
        customers();
        ListView list = main.mostCurrent._srvwretailer._lv.getObject();
        // Row 100 is the hint row after the 100 parties, so clicking it only shows a toast and
        // main stays on top. Row 1 is a real party and opens websales.
        clickRow(list, 100);
        assertEquals("No Party Information Found !!!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof main);
        clickRow(list, 1);
        assertTrue(host.top() instanceof websales);
        assertTrue(host.screen(), host.screen().contains("Visit & Order"));
        assertEquals("Beta Store", websales.mostCurrent._srccustname._et.getText());
    }
}
