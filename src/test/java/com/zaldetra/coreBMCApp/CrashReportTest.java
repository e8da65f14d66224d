/*
 * Checks that an exception thrown in an event sub reaches both the caller and a crash-report mail.
 * A word typed as the location accuracy in Settings makes the next fix throw
 * NumberFormatException. The app then starts an ACTION_SEND intent, and the test compares its body
 * with the exception's own stack trace.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void anErrorInAnEventSubOpensTheCrashReportMail() throws Exception {
        host = Host.activated().launch();
        // the user types a word as the location accuracy in Settings; the next fix cannot read it
        host.drawer("Settings");
        ((EditTextPreference) ((PreferenceActivity) host.top()).findPreference("LocAcc")).setText("sixty");
        host.top().finish();
        host.pump();
        // The exception escapes host.fix itself, so the test holds the very object whose trace the
        // mail must carry.
        NumberFormatException crash = assertThrows(NumberFormatException.class, () -> host.fix(23.8103, 90.4125, 12));
        // Pumped again so the mail intent the app starts lands in host.outside.
        host.pump();
        // The newest outside intent is the mail.
        Intent mail = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"crash-reports@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Program crashed", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        StringWriter trace = new StringWriter();
        crash.printStackTrace(new PrintWriter(trace));
        // Robolectric reworks the looper's frames once the exception has left it: compare the app's own frames only
        String otherFrames = "\tat (?!com\\.zaldetra|anywheresoftware|uk\\.co)[^\n]*\n";
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // endsWith lets the body have other text ahead of the trace, and with the foreign frames
        // removed, both sides must hold the same lines.
        assertTrue(body, body.replaceAll(otherFrames, "").endsWith(trace.toString().replaceAll(otherFrames, "")));
        // Ties the crash to gpsloctrck._getlocacc.
        assertTrue(trace.toString().contains("gpsloctrck._getlocacc"));
    }
}
