// Stand-in for anywheresoftware.b4a.agraham.dialogs.InputDialog (Dialogs library): only the nested CustomLayoutDialog is used.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
    // An AlertDialog whose content is a panel; raises dialog_ready(panel) after showing and dialog_result(int) when closed.
    public static class CustomLayoutDialog {
        private AlertDialog dialog;
        private int[] result;

        // Empty button texts leave that button out. Returns the sender of this showing's events.
        public Object ShowAsync(String title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean cancelable) {
            final Object sender = new Object();
            // AlertDialog's button ids are DialogResponse's values: POSITIVE -1, NEGATIVE -2, CANCEL (neutral) -3.
            final int[] res = {DialogInterface.BUTTON_NEUTRAL};
            final BALayout panel = new BALayout(ba.context);
            AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setView(panel).setCancelable(cancelable);
            if (title != null && title.length() > 0) b.setTitle(title);
            if (icon != null) b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
            DialogInterface.OnClickListener click = (d, which) -> res[0] = which;
            if (positive != null && positive.length() > 0) b.setPositiveButton(positive, click);
            if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, click);
            if (negative != null && negative.length() > 0) b.setNegativeButton(negative, click);
            dialog = b.create();
            result = res;
            dialog.setOnDismissListener(x -> ba.raiseEventFromUI(sender, "dialog_result", res[0]));
            dialog.show();
            PanelWrapper pw = new PanelWrapper();
            pw.setObject(panel);
            ba.raiseEventFromUI(sender, "dialog_ready", pw);
            return sender;
        }

        public void SetSize(int width, int height) {
            dialog.getWindow().setLayout(width, height);
        }

        public void CloseDialog(BA ba, int result) {
            this.result[0] = result;
            dialog.dismiss();
        }
    }
}
