/*
 * Drives the websales screen, opened from main's customer list after a GENERAL sync of the
 * server's sample data. The first test builds an order through the product search box, then edits
 * and removes lines. It also picks a date and a position, and checks the rows written to orders,
 * order_products and stock_entries as well as the SMS text. The second test checks the boxes shown
 * for a missing customer, no products, a bad quantity and a stopped server, and checks that
 * nothing is stored or sent. The third opens the screen from a party's long-click dialog and sends
 * a remarks-only visit report. The helpers below find list rows by their text and read pixels and
 * table text.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Visit & Order (websales): a party's order or visit report, sent to the server and by SMS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebSalesTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void orderOfAClickedPartyGoesToTheServerAndBySms() throws Exception {
        websales screen = open("Nabil Store");
        String text = host.screen();
        // Each caption, button and today's date in dd.MM.yyyy must appear somewhere in the screen
        // text. Their order and position are not checked.
        for (String shown : new String[] {"Visit & Order", "Quantity", "CRTN", "+", "-", "Product Name", "Qnty", "Wght",
                "ORDER", "DELIVERY", new SimpleDateFormat("dd.MM.yyyy").format(new Date()), "Cancel", "Send"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        assertEquals("Visit Report", screen._etremarks.getObject().getHint().toString());
        assertEquals("Nabil Store", screen._srccustname._et.getText());
        assertEquals("Search Product", screen._srcprodname._et.getObject().getHint().toString());
        // The list under the customer shows the party's parent parties. Each row's picture is
        // checked by the ARGB value of its centre pixel.
        ListView chain = screen._dealerlisthierlv.getObject();
        assertEquals(List.of("Star Mart", "Karim Wholesale"), Host.rows(chain));
        assertEquals(List.of(0xffffc107, 0xff4caf50), List.of(picture(chain, 0), picture(chain, 1)));

        choose(screen._srcprodname, "rice", "Miniket Rice");
        assertEquals("5 KG", screen._lblwght.getText());
        // Pressing + before a quantity is typed shows only the missing-data box and adds no line.
        host.click("+");
        assertEquals("Attention: There Are Missing Data Found. Please Fill All Text Box !!!", host.lastBox());
        add(screen, "Miniket Rice", "4");
        // Adding a line clears both the product box and the quantity, so the next line starts
        // empty.
        assertEquals("", screen._srcprodname._et.getText() + screen._etqnty.getText());
        add(screen, "Black Tea", "10");
        add(screen, "Fresh Milk", "2");
        // Clicking a table line loads it back into the boxes. After the dialog is answered with
        // its positive button, pressing - removes that line and leaves the other two.
        host.click("Fresh Milk");
        assertEquals("Fresh Milk 2", screen._srcprodname._et.getText() + " " + screen._etqnty.getText());
        host.answer(AlertDialog.BUTTON_POSITIVE);
        host.click("-");
        assertEquals("Miniket Rice 4 5 KG Black Tea 10 400 G", table(screen));

        screen._lblorderdt.getObject().performClick();
        host.pump();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker cannot go before 1 January 2017. DatePicker months start at 0, so month 2 is
        // March and the label reads 05.03.2024.
        assertEquals("01.01.2017", new SimpleDateFormat("dd.MM.yyyy").format(new Date(picker.getDatePicker().getMinDate())));
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals("05.03.2024", screen._lblorderdt.getText());

        // The latitude and longitude given here are stored with the order. The third value shows
        // up only at the end of the SMS.
        host.fix(23.75, 90.5, 5);
        screen._etremarks.getObject().setText("Weekly order");
        host.click("Send");
        // The order is looked up by id 1000, the id the success box reports. The party clicked is
        // id 10, and order_date is the picked date, not today.
        assertEquals(List.of(Map.of("company_id", 1L, "party_id", 10L, "order_type", "O", "order_date", "2024-03-05",
                "user_id", 7L, "lat_data", 23.75, "lng_data", 90.5)), host.server.query("SELECT company_id, party_id, order_type, "
                + "CAST(order_date AS VARCHAR) order_date, user_id, lat_data, lng_data FROM orders WHERE order_id = 1000"));
        assertEquals(List.of("2|4|5 KG", "4|10|400 G"), server("SELECT product_id, quantity, product_wght FROM order_products "
                + "WHERE order_id = 1000 ORDER BY id"));
        // Each order line gives two stock entries: party 10 takes the quantity in and party 3, the
        // first party of the chain list, gives it out. For example, product 2 has 4 in and 4 out.
        assertEquals(List.of("10|10|2|4|0", "3|9|2|0|4", "10|10|4|10|0", "3|9|4|0|10"), server("SELECT party_id, "
                + "sub_category_id, product_id, qty_in, qty_out FROM stock_entries WHERE order_id = 1000 ORDER BY id"));
        // The SMS goes to starter's server number: SLS, party id, "ORDER - id - remarks",
        // latitude, longitude and the third fix value.
        assertEquals(starter._sms_server_add + ": SLS,10,ORDER - 1000 - Weekly order,23.75,90.5,5", Host.sms());
        assertEquals("ORDER Update Successfull: ORDER Data Updated Successfully.\nThank You For Completing ORDER.\n"
                + "Your ORDER ID - 1000", host.lastBox());
        assertTrue(host.top() instanceof main);
    }

    @Test
    public void missingCustomerProductsOrServerSendNothing() throws Exception {
        websales screen = open("Rupa General Store");
        ListView chain = screen._dealerlisthierlv.getObject();
        assertEquals(List.of("Padma Distributors", "Karim Wholesale"), Host.rows(chain));
        assertEquals(0xfff44336, picture(chain, 0));
        // Clearing the customer box first shows that Send checks for a customer before anything
        // else.
        screen._srccustname._et.getObject().setText("");
        host.click("Send");
        assertEquals("No Customer Found: You Didn't Give Any Customer To Proceed !!!", host.lastBox());
        choose(screen._srccustname, "rupa", "Rupa General Store");
        host.click("Send");
        assertEquals("No Product Or SMS Found: You Didn't Give Any Product To Proceed Or Remarks To Send SMS !!!",
                host.lastBox());
        // Order 1 is the only order on the server, so the refused send stored nothing.
        assertEquals(List.of("1"), server("SELECT order_id FROM orders"));
        // A quantity of "." is refused like an empty one.
        add(screen, "Soybean Oil", ".");
        assertEquals("Attention: There Are Missing Data Found. Please Fill All Text Box !!!", host.lastBox());
        add(screen, "Soybean Oil", "3");
        host.server.stop();
        host.click("Send");
        assertEquals("No Internet: Internet Not Available !!!", host.lastBox());
        // After the failed send no wait may still be pending and no SMS may have gone out.
        assertFalse(Host.waiting());
        assertNull(Host.sms());
        host.click("Cancel");
        assertTrue(host.top() instanceof main);
    }

    @Test
    public void visitReportFromTheActionDialogIsOnlyAnSms() throws Exception {
        open("Star Mart");
        // The up arrow returns to main. There the party's long click opens an action dialog, whose
        // WEB SALES choice reopens websales for that party.
        java.util.ArrayList<View> up = new java.util.ArrayList<>();
        websales.mostCurrent._actionbar.getObject().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        host.pump();
        assertTrue(host.top() instanceof main);
        ListView parties = main.mostCurrent._srvwretailer._lv.getObject();
        // The party row is found by its full text, since its position depends on the sorted list.
        int row = Host.rows(parties).indexOf("Star Mart | +8801811000003");
        parties.getOnItemLongClickListener().onItemLongClick(parties, null, row, row);
        host.pump();
        host.click("WEB SALES");
        websales screen = websales.mostCurrent;
        assertEquals("Star Mart", screen._srccustname._et.getText());
        screen._etremarks.getObject().setText("Shop closed");
        // Sending from the menu with remarks and no products sends only the SMS. Its text carries
        // the remarks instead of an order id, and zeros for the position, and no order row is
        // added.
        host.menu("Send");
        assertEquals(starter._sms_server_add + ": SLS,3,Shop closed,0,0,0", Host.sms());
        assertEquals("Status Update Successfull: Visit Status Updated Successfully.\nThank You.", host.lastBox());
        assertTrue(host.top() instanceof main);
        assertEquals(List.of("1"), server("SELECT order_id FROM orders"));
    }

    /** Syncs the server's sample data and clicks the party in main's customer list. */
    private websales open(String party) throws Exception {
        // Each test that calls open gets its own host here, and tearDown then closes it.
        host = new Host(Host.DEVICE_ID);
        host.server.loadSampleData();
        host.launch();
        host.sync("GENERAL");
        pick(main.mostCurrent._srvwretailer._lv.getObject(), party);
        return websales.mostCurrent;
    }

    /**
     * Clicks the first row whose text starts with the given text, passing a null view. If no row
     * matches, it fails and lists every row.
     */
    private void pick(ListView list, String text) {
        List<String> rows = Host.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(text)) {
                list.performItemClick(null, i, i);
                host.pump();
                return;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /** Types into a search box and clicks the matching item of its drop-down list. */
    private void choose(searchtextview search, String typed, String item) {
        search._et.getObject().setText(typed);
        host.pump();
        pick(search._lv.getObject(), item);
    }

    private void add(websales screen, String product, String quantity) {
        // The first four letters, lower-cased, are typed as the search text ("blac" for Black
        // Tea). The product name must have at least four characters, or substring throws.
        choose(screen._srcprodname, product.substring(0, 4).toLowerCase(), product);
        screen._etqnty.getObject().setText(quantity);
        host.click("+");
    }

    /**
     * Host.texts gathers the table's texts; trimming and turning newlines into spaces gives one
     * line such as "Black Tea 10 400 G".
     */
    private static String table(websales screen) {
        StringBuilder out = new StringBuilder();
        Host.texts(screen._table.getObject(), out);
        return out.toString().trim().replace('\n', ' ');
    }

    /** The colour in the middle of a list row's picture. */
    private static int picture(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        // This assumes the row's first child is the ImageView showing a BitmapDrawable.
        ImageView image = (ImageView) ((ViewGroup) view).getChildAt(0);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private List<String> server(String sql) throws Exception {
        // Each row's values are joined by "|" in the map's iteration order, as in "2|4|5 KG". The
        // expected strings assume that order follows the selected columns.
        return host.server.query(sql).stream().map(row -> String.join("|", row.values().stream().map(String::valueOf).toList()))
                .toList();
    }
}
