// Stand-in for anywheresoftware.b4a.keywords.LayoutValues (B4A runtime): the device's screen size as GetDeviceLayoutValues reports it.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    // Diagonal in inches.
    public double getApproximateScreenSize() { return Math.sqrt((double) Width * Width + (double) Height * Height) / android.util.DisplayMetrics.DENSITY_DEFAULT / Scale; }

    @Override
    public String toString() { return Width + " x " + Height + ", scale = " + Scale; }
}
