// Stand-in for anywheresoftware.b4a.objects.streams.File (B4A Core): files in the app's folders and its assets.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }

    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try {
                BA.applicationContext.getAssets().open(fileName).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) { return new java.io.File(dir, fileName).delete(); }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    // A properties file as a Map of strings.
    public static Map ReadMap(String dir, String fileName) throws IOException {
        Properties p = new Properties();
        InputStream in = OpenInput(dir, fileName).getObject();
        try {
            p.load(in);
        } finally {
            in.close();
        }
        Map m = new Map();
        m.Initialize();
        for (String k : p.stringPropertyNames()) m.Put(k, p.getProperty(k));
        return m;
    }

    public static void WriteMap(String dir, String fileName, Map map) throws IOException {
        Properties p = new Properties();
        for (int i = 0; i < map.getSize(); i++) p.setProperty(String.valueOf(map.GetKeyAt(i)), String.valueOf(map.GetValueAt(i)));
        OutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }

        public void Close() throws IOException { getObject().close(); }
    }
}
