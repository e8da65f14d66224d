/*
 * Launches the main screen through Host and checks its housekeeping jobs. Each test reads results
 * from dialogs, toasts, the Robolectric log and main's and starter's generated static fields. The
 * write helper puts rows straight into the app's database file to stand for data left from earlier
 * use, and a restart then makes the app read them. Each test builds its own Host, and tearDown
 * closes it.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's housekeeping jobs: device id, settings, about, DB reset, toolbar menu, back key, pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void randomDeviceIdIsKeptAcrossRestarts() throws Exception {
        // A stored devId of Random ID makes the app ignore the Android id given to Host. The app
        // makes its own id, starting with DevAPI and digits, and the first launch reports it as
        // not found.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("devId", "Random ID").commit();
        host = new Host("android-id-not-used").launch();
        Matcher id = Pattern.compile("DevAPI\\d+").matcher(host.lastBox());
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Device Not Found") && id.find());
        // The generated id must be saved in state.txt in the files directory.
        assertTrue(new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "state.txt")
                .toPath())).contains(id.group()));
        // After a restart, the same id appears in the Invalid Device box, and the server holds one
        // devices row with status N, so no second id was made.
        host.restart();
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("Invalid Device") && host.lastBox().contains(id.group()));
        assertEquals(1, host.server.query("SELECT device_id FROM devices").size());
        assertEquals("N", host.server.query("SELECT status FROM devices WHERE device_id = ?", id.group()).get(0).get("status"));
    }

    @Test
    public void settingsStartWithDefaultsAndKeepChanges() throws Exception {
        host = Host.activated().launch();
        // A fresh activated install holds exactly these three defaults, LocAcc 60 among them, and
        // no other preference.
        assertEquals(Map.of("LocAcc", "60", "mobPhone", "+8801", "devId", "System ID"),
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll());
        host.drawer("Settings");
        PreferenceActivity settings = (PreferenceActivity) host.top();
        assertEquals("Settings", settings.getTitle().toString());
        String screen = host.screen();
        for (String text : new String[] {"Employee Settings", "Location Accuracy", "Mobile Phone No", "Device ID Selection"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        ListView list = settings.getListView();
        // The row is found by its title together with its current value, System ID. Clicking it
        // opens the choice dialog checked next.
        int row = Host.rows(list).indexOf("Device ID Selection | System ID");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.pump();
        assertEquals(List.of("System ID", "Random ID"), Host.rows(ShadowAlertDialog.getLatestAlertDialog().getListView()));
        // Item 1 is Random ID. After backing out to main, the choice must be readable through
        // main._manager.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.pump();
        settings.onBackPressed();
        host.pump();
        assertTrue(host.top() instanceof main);
        assertEquals("Random ID", main._manager.GetString("devId"));
    }

    @Test
    public void aboutShowsTheManifestVersion() throws Exception {
        host = Host.activated().launch();
        host.drawer("About");
        Matcher version = Pattern.compile("versionName=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath())));
        assertTrue(version.find());
        assertTrue(host.boxes.toString(), host.lastBox().startsWith("About Me: ")
                && host.lastBox().contains("Version - " + version.group(1) + "\n"));
    }

    @Test
    public void dbResetRecreatesTheEmptyDatabaseOnYesOnly() throws Exception {
        host = Host.activated().launch();
        write("INSERT INTO tblCustomer (PARTY_SMS_CODE, PARTY_NAME) VALUES (501, 'Karim Store')");
        // The neutral answer is not a yes, so the confirmation box appears but the seeded customer
        // row must survive.
        host.answer(AlertDialog.BUTTON_NEUTRAL).drawer("DB Reset [Developer]");
        assertTrue(host.lastBox().startsWith("DB Reset Confirmation"));
        assertEquals(List.of("Karim Store"), Host.local("SELECT PARTY_NAME FROM tblCustomer"));
        // The positive answer rebuilds the database. All six tables exist again, tblCustomer is
        // empty, DBVersion holds 4, and a toast asks for a re-sync.
        host.answer(AlertDialog.BUTTON_POSITIVE).drawer("DB Reset [Developer]");
        assertTrue(Host.local("SELECT name FROM sqlite_master WHERE type = 'table'").containsAll(
                List.of("tblEmp", "tblCustomer", "tblProduct", "tblTskMngr", "tblAreaMngr", "DBVersion")));
        assertEquals(List.of(), Host.local("SELECT PARTY_NAME FROM tblCustomer"));
        assertEquals(List.of("4"), Host.local("SELECT * FROM DBVersion"));
        assertEquals("Your Database Created Successfully.\nYou Need To Re-Sync Data ... ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dbResetIsRefusedOnAnInvalidDevice() throws Exception {
        // The device is inserted with status N and linked to user 7 before launch, so main starts
        // on a device it treats as invalid.
        host = new Host("blocked-device-9");
        host.server.execute("INSERT INTO users (user_id, company_id, user_type, proprietor_name) VALUES (7, 1, 'E', 'Rahim Uddin')");
        host.server.execute("INSERT INTO devices (device_id, status, client_id) VALUES ('blocked-device-9', 'N', 7)");
        host.launch();
        write("INSERT INTO tblCustomer (PARTY_SMS_CODE, PARTY_NAME) VALUES (501, 'Karim Store')");
        int shown = host.boxes.size();
        // Exactly one new box, the Invalid Device one, appears, and the customer row stays, so no
        // reset confirmation was offered.
        host.drawer("DB Reset [Developer]");
        assertEquals(shown + 1, host.boxes.size());
        assertTrue(host.lastBox().startsWith("Invalid Device") && host.lastBox().contains("blocked-device-9"));
        assertEquals(List.of("Karim Store"), Host.local("SELECT PARTY_NAME FROM tblCustomer"));
    }

    @Test
    public void locationAndRefreshMenus() throws Exception {
        host = Host.activated().launch();
        // The 500 fix is rejected and the 12 fix is accepted. The box therefore shows the second
        // position with one error attempt of accuracy 500.
        host.fix(23.5, 90.25, 500);
        host.fix(23.75, 90.5, 12);
        host.menu("Location");
        String box = host.lastBox();
        assertTrue(box, box.startsWith("Location Status: ") && box.contains("Latitude - 23.75\n")
                && box.contains("Longitude - 90.5\n") && box.contains("Accuracy - 12\n")
                && box.matches("(?s).*Last Upd - \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d\n.*")
                && box.contains("Err Attempt - 1\n") && box.endsWith("Err Accuracy - 500"));
        // Counts the gpsloctrck start lines in the log before Refresh, so exactly one more start
        // afterwards shows that Refresh started the service again.
        int starts = gpsStarts();
        host.menu("Refresh");
        assertEquals("Please Wait While Updating", ShadowToast.getTextOfLatestToast());
        assertEquals(starts + 1, gpsStarts());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void profileMenuShowsTheEmployeesPictureOrThePlaceholder() throws Exception {
        host = Host.activated().launch();
        write("INSERT INTO tblEmp (EMP_ID, EMP_NAME, DEV_APP_STAT) VALUES (7, 'Rahim Uddin', 'A')");
        // The restart makes the app read tblEmp again. The row has no EMP_IMAGE yet, so the icon
        // must come from the square placeholder.
        host.restart();
        // Robolectric's legacy graphics draw no pixels but note what was drawn: the square placeholder, whole
        assertTrue(profileIcon(), profileIcon().contains("\nBitmap scaled to 100 x 100 "));
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An 80 by 40 PNG: its centred square begins at x = (80 - 40) / 2 = 20 and is 40 wide,
        // which the icon description below must show.
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        write("UPDATE tblEmp SET EMP_IMAGE = ?", picture.toByteArray());
        host.restart();
        // the employee's 80x40 picture, cut to its centred square
        assertTrue(profileIcon(), profileIcon().contains("\nBitmap at (20,0) with width 40 and height 40 scaled to 100 x 100 "));
    }

    @Test
    public void navigationButtonAndBackKeyHandleDrawerAndExit() throws Exception {
        host = Host.activated().launch();
        Activity mainScreen = host.top();
        ArrayList<View> found = new ArrayList<>();
        // The navigation button is found by its content description, as the toolbar shows it.
        mainScreen.getWindow().getDecorView().findViewsWithText(found, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navigation = found.get(0);
        // The first click opens the drawer and the second closes it. A third click opens it again,
        // and back must close the drawer instead of asking to exit.
        navigation.performClick();
        host.pump();
        assertTrue(host.screen().contains("Activation Status"));
        navigation.performClick();
        host.pump();
        assertFalse(host.screen().contains("Activation Status"));
        navigation.performClick();
        back();
        assertFalse(host.screen().contains("Activation Status"));
        int shown = host.boxes.size();
        // With a negative answer, back shows exactly one exit question and leaves main running. A
        // positive answer to the same question then finishes main.
        host.answer(AlertDialog.BUTTON_NEGATIVE);
        back();
        assertEquals("Exit Application: Do You Want To Exit Application?", host.lastBox());
        assertEquals(shown + 1, host.boxes.size());
        assertFalse(mainScreen.isFinishing());
        host.answer(AlertDialog.BUTTON_POSITIVE);
        back();
        assertTrue(mainScreen.isFinishing());
    }

    /**
     * The fixed 400 by 720 dp screen gives the pager a definite height for the layout check below.
     */
    @Test
    @Config(qualifiers = "w400dp-h720dp")
    public void tabsSwitchPagesAndSubtitleCounts() throws Exception {
        host = Host.activated().launch();
        String insertTask = "INSERT INTO tblTskMngr VALUES (?, ?, 'Meet the owner', ?, '2030-01-01', '2030-02-01')";
        write(insertTask, 1, "Visit Dealer", 0);
        write(insertTask, 2, "Collect Payment", 1);
        // Three tasks are seeded, but the TASK page must count two, leaving out the one with
        // status 2.
        write(insertTask, 3, "Closed Task", 2);
        write("INSERT INTO tblCustomer VALUES (501, 'KARIM STORE', 'Retailer', '01711000000', 'Mirpur', 23.8, 90.4, NULL)");
        host.restart();
        host.click("CUSTOMER / SH");
        String screen = host.screen();
        // The customer is stored as KARIM STORE but must show as Karim Store, and no task text may
        // be on the customer page.
        assertTrue(screen, screen.contains("Customer - 1\n") && screen.contains("Karim Store") && !screen.contains("Visit Dealer"));
        // the tab strip has the toolbar's navy, and the pager holds the whole customer list
        assertEquals(((ColorDrawable) main.mostCurrent._toolbar.getObject().getBackground()).getColor(),
                ((ColorDrawable) main.mostCurrent._tablayout.getObject().getBackground()).getColor());
        View pager = main.mostCurrent._vp.getObject(), list = main.mostCurrent._srvwretailer._lv.getObject();
        int[] pagerAt = new int[2], listAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        list.getLocationInWindow(listAt);
        // In window coordinates, the list's bottom edge must not pass the pager's bottom edge, so
        // the whole customer list fits inside the pager.
        assertTrue(listAt[1] + list.getHeight() + " > " + (pagerAt[1] + pager.getHeight()),
                listAt[1] + list.getHeight() <= pagerAt[1] + pager.getHeight());
        host.click("TASK");
        screen = host.screen();
        assertTrue(screen, screen.contains("Task List - 2\n") && screen.contains("Visit Dealer") && !screen.contains("Karim Store"));
    }

    /**
     * Sends a back key-down straight to the top activity's onKeyDown, then calls host.pump.
     */
    private void back() {
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.pump();
    }

    /** What the round icon of the toolbar's "Profile" item was drawn from. */
    private String profileIcon() {
        // Walks the support toolbar's menu for the item titled Profile. Under legacy graphics its
        // icon is a BitmapDrawable whose bitmap records what it was made from.
        android.view.Menu menu = ((android.support.v7.app.AppCompatActivity) host.top()).getSupportToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if ("Profile".contentEquals(menu.getItem(i).getTitle())) {
                Bitmap icon = ((BitmapDrawable) menu.getItem(i).getIcon()).getBitmap();
                // visualize describes the source bitmap of the icon, including any crop offset,
                // width, height and scaling. The tests match that description as text.
                return ShadowBitmap.visualize(((ShadowLegacyBitmap) shadowOf(icon)).getCreatedFromBitmap());
            }
        }
        // A missing Profile item fails the test instead of returning an empty description.
        throw new AssertionError("no Profile menu item");
    }

    /**
     * Counts B4A log lines that announce a gpsloctrck start. The log keeps growing through a test,
     * so callers compare a count taken before with one taken after.
     */
    private static int gpsStarts() {
        int starts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) {
            starts += item.msg.equals("** Service (gpsloctrck) Start **") ? 1 : 0;
        }
        return starts;
    }

    /** Writes to the app's own database file, as data left from earlier use. */
    private static void write(String sql, Object... args) {
        // Opens bmcappdb.db read-write, outside the app's own connection. The file must already
        // exist, so every caller first launches the host. Arguments bind to the ? marks in order,
        // and the try block closes the connection after the single statement.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmcappdb.db");
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(),
                null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql, args);
        }
    }
}
