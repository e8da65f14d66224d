// Stand-in for anywheresoftware.b4a.Msgbox (B4A runtime): modal dialogs that block by running the main looper's messages.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import anywheresoftware.b4a.keywords.Common;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();
    private static Method next, recycle;

    // Closes the modal dialogs (and the progress dialog) when the activity pauses.
    public static void dismiss(boolean addToWaitingList) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open)) d.dismiss();
        Common.ProgressDialogHide();
    }

    // Stand-in plumbing: shows the dialog and dispatches main-looper messages until it is dismissed.
    public static void showAndWait(Dialog d) {
        open.add(d);
        d.show();
        try {
            while (d.isShowing()) {
                if (Looper.myQueue().isIdle()) SystemClock.sleep(5);
                else dispatchNext(null);
            }
        } finally {
            open.remove(d);
        }
    }

    // Stand-in plumbing: dispatches the main-looper messages that are due now (DoEvents) so the UI updates;
    // B4A's own queued deliveries (events, CallSubDelayed, Sleep, job completions) stay queued for after it.
    public static void dispatchDue() {
        ArrayList<Message> later = new ArrayList<>();
        for (int i = 0; i < 1000 && !Looper.myQueue().isIdle(); i++) dispatchNext(later);
        for (int i = later.size() - 1; i >= 0; i--) BA.handler.sendMessageAtFrontOfQueue(later.get(i));
    }

    private static void dispatchNext(ArrayList<Message> later) {
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
                recycle = Message.class.getDeclaredMethod("recycleUnchecked");
                recycle.setAccessible(true);
            }
            Message m = (Message) next.invoke(Looper.myQueue());
            if (m == null) return;
            if (later != null && m.getTarget() == BA.handler) later.add(Message.obtain(m));
            else m.getTarget().dispatchMessage(m);
            recycle.invoke(m);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
