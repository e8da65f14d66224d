// Stand-in for anywheresoftware.b4a.objects.RuntimePermissions (B4A RuntimePermissions): asks for a dangerous permission.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    // Raises activity_permissionresult(permission, granted) later; asks the user through the activity when not yet granted.
    public void CheckAndRequest(final BA ba, final String permission) {
        boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        Activity a = ba.currentActivity();
        if (!granted && a != null) {
            a.requestPermissions(new String[]{permission}, 1);
            return;
        }
        BA.handler.post(() -> ba.raiseEvent2(null, true, "activity_permissionresult", false, permission, granted));
    }
}
