/*
 * Tests the Complain/Feedback screen. Blank text is refused with a box and stores no row. Trimmed
 * text is stored in the server's feedback table for company 1 and user 7, and the screen closes.
 * With the server stopped, Send shows No Internet and the screen stays until Cancel.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void feedbackIsSentToTheServerAndBlankTextIsRefused() throws Exception {
        host = Host.activated().launch();
        host.drawer("Complain/Feedback");
        assertTrue(host.top() instanceof feedback);
        type("   ");
        host.click("Send");
        assertTrue(host.lastBox(), host.lastBox().startsWith("No Text Found: "));
        // The refusal writes nothing to the server and keeps the screen open.
        assertTrue(host.server.query("SELECT * FROM feedback").isEmpty());
        assertTrue(host.top() instanceof feedback);

        type("  The last delivery came two days late.  ");
        host.click("Send");
        List<Map<String, Object>> rows = host.server.query("SELECT company_id, user_id, feedback_text FROM feedback");
        // The server query gives the ids back as Long, hence 1L and 7L; the surrounding spaces are
        // gone from the stored text.
        assertEquals(List.of(Map.of("company_id", 1L, "user_id", 7L, "feedback_text", "The last delivery came two days late.")), rows);
        assertTrue(host.lastBox(), host.lastBox().startsWith("Feedback Sent: "));
        assertTrue(host.top() instanceof main);
    }

    @Test
    public void serverDownGivesNoInternetAndCancelCloses() throws Exception {
        host = Host.activated().launch();
        host.drawer("Complain/Feedback");
        type("Please call me back.");
        // Stopped after the screen opened, so only the send fails.
        host.server.stop();
        host.click("Send");
        assertEquals("No Internet: Internet Not Available !!!", host.lastBox());
        assertTrue(host.top() instanceof feedback);
        host.click("Cancel");
        assertTrue(host.top() instanceof main);
    }

    private void type(String text) {
        feedback.mostCurrent._txtfeedback.getObject().setText(text);
        // The pump lets the app see the changed text before the next click.
        host.pump();
    }
}
