// Stand-in for anywheresoftware.b4a.objects.ServiceHelper (B4A Core): service plumbing and the "starter service first" rule.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) { this.service = service; }

    public static void init() {
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitingForStarter = new ArrayList<>();

        private static Class<?> starterClass(BA ba) {
            try {
                return Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.') + 1) + "starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        // True when the starter service exists; otherwise starts it and keeps the runnable for runWaitForLayouts.
        public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean dontStartStarter) {
            Class<?> starter = starterClass(ba);
            if (starter == null || BA.processBAOf(starter) != null) return true;
            addWaitForLayout(waitForLayout);
            BA.applicationContext.startService(new Intent(BA.applicationContext, starter));
            return false;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }

        // Called at the end of starter's onCreate: what waited for it runs next.
        public static void runWaitForLayouts() {
            ArrayList<Runnable> list = new ArrayList<>(waitingForStarter);
            waitingForStarter.clear();
            for (Runnable r : list) BA.handler.post(r);
        }

        // Runs the start now when the starter exists (true); otherwise starts the starter (false: the caller waits for it).
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            Class<?> starter = starterClass(ba);
            if (starter == null || BA.processBAOf(starter) != null) {
                handleStart.run();
                return true;
            }
            BA.applicationContext.startService(new Intent(BA.applicationContext, starter));
            return false;
        }

        public static void addWaitForLayout(Runnable r) { waitingForStarter.add(r); }

        // Drops what still waits for the starter.
        public static void removeWaitForLayout() { waitingForStarter.clear(); }

        // The intent the service was started with (a receiver's original intent when it forwarded one).
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }
    }
}
