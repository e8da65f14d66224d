// Stand-in for anywheresoftware.b4a.objects.B4XViewWrapper (XUI library): a cross-platform view handle; nested XUI and B4XBitmapWrapper.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ViewWrapper<View> view() {
        ViewWrapper<View> w = new ViewWrapper<>();
        w.setObject((View) getObject());
        return w;
    }

    /**
     * The duration is ignored in this stub and the view jumps at once to its new bounds, while XUI
     * animates the change over duration milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        view().SetLayout(left, top, width, height);
    }

    public int getLeft() { return view().getLeft(); }
    public int getTop() { return view().getTop(); }
    public int getWidth() { return view().getWidth(); }
    public int getHeight() { return view().getHeight(); }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(p.getObject());
            return w;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public double getWidth() { return getObject().getWidth(); }
        public double getHeight() { return getObject().getHeight(); }

        public B4XBitmapWrapper Crop(int left, int top, int width, int height) {
            B4XBitmapWrapper b = new B4XBitmapWrapper();
            b.setObject(Bitmap.createBitmap(getObject(), left, top, width, height));
            return b;
        }

        public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
            Bitmap src = getObject();
            if (keepAspectRatio) {
                double scale = Math.min((double) width / src.getWidth(), (double) height / src.getHeight());
                width = (int) Math.round(src.getWidth() * scale);
                height = (int) Math.round(src.getHeight() * scale);
            }
            B4XBitmapWrapper b = new B4XBitmapWrapper();
            b.setObject(Bitmap.createScaledBitmap(src, Math.max(1, width), Math.max(1, height), true));
            return b;
        }
    }
}
