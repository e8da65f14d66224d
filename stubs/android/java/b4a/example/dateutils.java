// Stand-in for b4a.example.dateutils (B4A DateUtils library): the module type the app declares; nothing of it is called.
package b4a.example;

public class dateutils {
    public static String _process_globals() { return ""; }
}
