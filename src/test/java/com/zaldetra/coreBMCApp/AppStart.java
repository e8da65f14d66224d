/*
 * Launches the app on the sample device over the sample data and prints what the main screen then
 * shows: the toolbar's title and subtitle, the tab texts, the drawer entries, the task view's
 * texts, the customer list rows and every message box shown so far. It asserts nothing; the
 * printout is its whole output.
 */
package com.zaldetra.coreBMCApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start in its host: the server stand-in with its sample data, then the app as a device starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host host = new Host(Host.DEVICE_ID);
        // Loaded before launch, so the start-up pump already finds the data in the server.
        host.server.loadSampleData();
        host.launch();
        main screen = main.mostCurrent;
        StringBuilder out = new StringBuilder("coreBMCApp main screen\n");
        android.widget.Toolbar toolbar = screen._toolbar.getObject();
        out.append("Title: ").append(toolbar.getTitle()).append('\n');
        // The subtitle line is left out when the toolbar has none.
        if (toolbar.getSubtitle() != null) {
            out.append("Subtitle: ").append(toolbar.getSubtitle()).append('\n');
        }
        out.append("Tabs:\n");
        Host.texts(screen._tablayout.getObject(), out);
        out.append("Drawer:\n");
        Host.texts(screen._navdrawer.getNavigationView().getObject(), out);
        out.append("TASK:\n");
        Host.texts(screen._srvwdealer.getObject(), out);
        out.append("CUSTOMER / SH:\n");
        for (String row : Host.rows(screen._srvwretailer._lv.getObject())) {
            out.append(row).append('\n');
        }
        out.append("Message boxes: ").append(host.boxes).append('\n');
        System.out.println(out);
        host.close();
    }
}
