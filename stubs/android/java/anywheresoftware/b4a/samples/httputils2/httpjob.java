// Stand-in for anywheresoftware.b4a.samples.httputils2.httpjob (HttpUtils2): one HTTP request; raises JobDone(job) in its target module.
package anywheresoftware.b4a.samples.httputils2;

import android.util.Base64;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _username = "";
    public String _password = "";
    public String _errormessage = "";
    private Object target = new Object();
    public Object _tag = new Object();
    private BA ba;
    private String method, url, contentType;
    private byte[] body, response;

    public String _initialize(BA _ba, String _name, Object _target) {
        ba = _ba;
        _jobname = _name;
        target = _target;
        return "";
    }

    public String _download(String link) { return send("GET", link, null, null); }

    public String _poststring(String link, String text) {
        return send("POST", link, text.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }

    public String _postbytes(String link, byte[] data) { return send("POST", link, data, "application/octet-stream"); }

    public String _getstring() { return new String(response, StandardCharsets.UTF_8); }

    // A fresh stream over the response at each call.
    public File.InputStreamWrapper _getinputstream() {
        File.InputStreamWrapper w = new File.InputStreamWrapper();
        w.InitializeFromBytesArray(response, 0, response.length);
        return w;
    }

    public String _release() {
        response = null;
        return "";
    }

    private String send(String method, String link, byte[] body, String contentType) {
        this.method = method;
        url = link;
        this.body = body;
        this.contentType = contentType;
        httputils2service.submit(this);
        return "";
    }

    // Worker thread: the request itself.
    void execute() {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setRequestMethod(method);
            if (_username.length() > 0) {
                String auth = Base64.encodeToString((_username + ":" + _password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                c.setRequestProperty("Authorization", "Basic " + auth);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                c.setFixedLengthStreamingMode(body.length);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = c.getResponseCode();
            if (code >= 200 && code < 300) {
                response = Bit.InputStreamToBytes(c.getInputStream());
                _success = true;
            } else {
                InputStream es = c.getErrorStream();
                String msg = es == null ? "" : new String(Bit.InputStreamToBytes(es), StandardCharsets.UTF_8);
                _errormessage = msg.length() > 0 ? msg : c.getResponseMessage();
                _success = false;
            }
        } catch (Exception e) {
            _errormessage = e.toString();
            _success = false;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    // Main thread: JobDone(job) to the target module, as CallSubDelayed delivers it.
    void complete() { BA.deliver(ba, target, "jobdone", this, new Object[]{this}); }
}
