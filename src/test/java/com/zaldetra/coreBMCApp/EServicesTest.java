/*
 * Opens eServices from main's drawer and checks that webviewac loads the user's page from the
 * server. It also checks that this page really answers over HTTP with the user's name, and that
 * the toolbar's navigation button returns to main. An unknown device gets Invalid Device boxes for
 * eServices and Complain/Feedback, and stays on main.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toolbar;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EServicesTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void eServicesShowsTheUsersPageUntilTheNavigationButtonClosesIt() throws Exception {
        host = Host.activated().launch();
        host.drawer("eServices");
        assertTrue(host.top() instanceof webviewac);
        assertEquals("eServices", webviewac.mostCurrent._actionbar.getObject().getTitle().toString());
        WebView webView = webviewac.mostCurrent._wvmain.getObject();
        String url = shadowOf(webView).getLastLoadedUrl();
        // The host part comes from the coreBMCApp.server property that Host sets, and the path
        // ends with the activated user's id 7.
        assertEquals("http://127.0.0.1:49931/user/7", url);
        // The page is fetched over HTTP from the running server, apart from the WebView.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (java.io.InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Rahim Uddin"));
        }
        navigationButton(webviewac.mostCurrent._actionbar.getObject()).performClick();
        host.pump();
        assertTrue(host.top() instanceof main);
    }

    @Test
    public void unactivatedDeviceGetsInvalidDeviceForEServicesAndFeedback() throws Exception {
        host = new Host("unknown-device-42").launch();
        Object mainScreen = host.top();
        for (String entry : new String[] {"eServices", "Complain/Feedback"}) {
            // Cleared on each round, so lastBox belongs to this entry.
            host.boxes.clear();
            host.drawer(entry);
            assertTrue(entry + ": " + host.boxes, host.lastBox().startsWith("Invalid Device: "));
            // assertSame: no screen was opened over main.
            assertSame(mainScreen, host.top());
        }
    }

    /**
     * Finds the navigation button by the toolbar's navigation content description; when none
     * matches, found.get(0) throws IndexOutOfBoundsException.
     */
    static View navigationButton(Toolbar toolbar) {
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }
}
