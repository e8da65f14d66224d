// Stand-in for android.support.v7.app.AppCompatActivity (support library appcompat-v7): an android.app.Activity whose options menu can live in a Toolbar.
package android.support.v7.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AppCompatActivity extends Activity {
    private Toolbar supportToolbar;

    /** The toolbar shows this activity's options menu from now on (rebuilt on each invalidateOptionsMenu); its clicks reach the items' listeners, then onOptionsItemSelected. */
    public void setSupportActionBar(Toolbar toolbar) {
        // This stub takes an android.widget.Toolbar, unlike the support library, whose
        // setSupportActionBar takes its own android.support.v7.widget.Toolbar.
        supportToolbar = toolbar;
        if (toolbar.getTitle() == null) {
            toolbar.setTitle(getTitle());
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        populateToolbarMenu();
    }

    public Toolbar getSupportToolbar() {
        return supportToolbar;
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        if (supportToolbar != null)
            populateToolbarMenu();
    }

    // Items added with add(title) get ids 1, 2, ... so that Menu.performIdentifierAction can tell them apart.
    private void populateToolbarMenu() {
        final Menu menu = supportToolbar.getMenu();
        menu.clear();
        Menu numbering = (Menu) Proxy.newProxyInstance(Menu.class.getClassLoader(), new Class<?>[]{Menu.class},
                new InvocationHandler() {
                    int nextId;

                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("add") && args != null && args.length == 1) {
                            // On Android, add(title) gives every item the id 0 (Menu.NONE). Here
                            // each item gets the next number instead.
                            if (args[0] instanceof CharSequence)
                                return menu.add(Menu.NONE, ++nextId, Menu.NONE, (CharSequence) args[0]);
                            return menu.add(Menu.NONE, ++nextId, Menu.NONE, (Integer) args[0]);
                        }
                        if (m.getDeclaringClass() == Object.class && m.getName().equals("equals"))
                            return proxy == args[0];
                        try {
                            return m.invoke(menu, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
        if (!onCreateOptionsMenu(numbering) || !onPrepareOptionsMenu(numbering))
            menu.clear();
    }
}
