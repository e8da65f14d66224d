// Stand-in for anywheresoftware.b4a.objects.preferenceactivity (B4A PreferenceActivity library): settings over the default SharedPreferences and a real preference screen.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

// The activity CreateIntent opens: a framework PreferenceActivity built from the intent's rows.
public class preferenceactivity extends PreferenceActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        PreferenceCategory category = null;
        for (String[] r : (ArrayList<String[]>) getIntent().getSerializableExtra("rows")) {
            if (r[0].equals("C")) {
                category = new PreferenceCategory(this);
                category.setTitle(r[1]);
                screen.addPreference(category);
                continue;
            }
            Preference p;
            if (r[0].equals("L")) {
                ListPreference lp = new ListPreference(this);
                String[] values = java.util.Arrays.copyOfRange(r, 5, r.length);
                lp.setEntries(values);
                lp.setEntryValues(values);
                lp.setDialogTitle(r[2]);
                p = lp;
            } else {
                EditTextPreference ep = new EditTextPreference(this);
                ep.setDialogTitle(r[2]);
                p = ep;
            }
            p.setKey(r[1]);
            p.setTitle(r[2]);
            p.setSummary(r[3]);
            p.setDefaultValue(r[4]);
            if (category != null) category.addPreference(p);
            else screen.addPreference(p);
        }
    }

    private static SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
    }

    public static class PreferenceManager {
        public String GetString(String key) {
            Object v = prefs().getAll().get(key);
            return v == null ? "" : String.valueOf(v);
        }

        public void SetString(String key, String value) { prefs().edit().putString(key, value).commit(); }

        public Map GetAll() {
            Map m = new Map();
            m.Initialize();
            for (java.util.Map.Entry<String, ?> e : prefs().getAll().entrySet()) m.Put(e.getKey(), e.getValue());
            return m;
        }
    }

    // Rows describing the screen, carried in the intent: {"C", title}, {"E", key, title, summary, default},
    // {"L", key, title, summary, default, value...}.
    public static class PreferenceScreenWrapper {
        private String title = "";
        private final ArrayList<String[]> rows = new ArrayList<>();

        /**
         * summary is ignored in this stub; the library shows it under the title where this screen
         * is nested in another.
         */
        public void Initialize(String title, String summary) {
            this.title = title;
            rows.clear();
        }

        public void AddPreferenceCategory(PreferenceCategoryWrapper category) { rows.addAll(category.rows); }

        public Intent CreateIntent() {
            Intent in = new Intent(BA.applicationContext, preferenceactivity.class);
            in.putExtra("title", title);
            in.putExtra("rows", new ArrayList<>(rows));
            return in;
        }
    }

    public static class PreferenceCategoryWrapper {
        private final ArrayList<String[]> rows = new ArrayList<>();

        public void Initialize(String title) {
            rows.clear();
            rows.add(new String[]{"C", title});
        }

        public void AddEditText(String key, String title, String summary, String defaultValue) {
            rows.add(new String[]{"E", key, title, summary, defaultValue});
        }

        public void AddList(String key, String title, String summary, String defaultValue, List values) {
            String[] r = new String[5 + values.getSize()];
            r[0] = "L";
            r[1] = key;
            r[2] = title;
            r[3] = summary;
            r[4] = defaultValue;
            for (int i = 0; i < values.getSize(); i++) r[5 + i] = String.valueOf(values.Get(i));
            rows.add(r);
        }
    }
}
