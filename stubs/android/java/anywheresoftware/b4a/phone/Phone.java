// Stand-in for anywheresoftware.b4a.phone.Phone (B4A Phone library): settings, shell commands, SMS, e-mail intents and logcat.
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SmsManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class Phone {
    // A Settings.Secure (else Settings.Global) value, "" when missing.
    public String GetSettings(String name) {
        ContentResolver cr = BA.applicationContext.getContentResolver();
        String v = Settings.Secure.getString(cr, name);
        if (v == null) v = Settings.Global.getString(cr, name);
        return v == null ? "" : v;
    }

    public int getSdkVersion() { return Build.VERSION.SDK_INT; }

    // Runs the command (split at spaces, then args) and collects its output; returns the exit code.
    public static int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws IOException, InterruptedException {
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList(command.trim().split("\\s+")));
        if (args != null) cmd.addAll(Arrays.asList(args));
        final Process p = new ProcessBuilder(cmd).start();
        Thread err = new Thread(() -> read(p.getErrorStream(), stdErr));
        err.start();
        read(p.getInputStream(), stdOut);
        int code = p.waitFor();
        err.join();
        return code;
    }

    private static void read(InputStream in, StringBuilder sb) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            for (String line; (line = r.readLine()) != null; ) if (sb != null) sb.append(line).append('\n');
        } catch (IOException ignored) {
        }
    }

    public static class PhoneSms {
        public static void Send(String phoneNumber, String text) {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, text, null, null);
        }
    }

    public static class Email {
        public List To = new List();
        public String Subject = "";
        public String Body = "";

        public Email() { To.Initialize(); }

        public Intent GetIntent() {
            Intent in = new Intent(Intent.ACTION_SEND);
            in.setType("message/rfc822");
            String[] to = new String[To.getSize()];
            for (int i = 0; i < to.length; i++) to[i] = String.valueOf(To.Get(i));
            in.putExtra(Intent.EXTRA_EMAIL, to);
            in.putExtra(Intent.EXTRA_SUBJECT, Subject);
            in.putExtra(Intent.EXTRA_TEXT, Body);
            return in;
        }
    }

    // No logcat reader is run: LogCatStart raises no <ev>_logcatdata, so the crash mail holds only the stack trace.
    public static class LogCat {
        public void LogCatStart(BA ba, String[] args, String eventName) {
        }

        public void LogCatStop() {
        }
    }
}
