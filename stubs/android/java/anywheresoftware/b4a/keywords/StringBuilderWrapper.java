// Stand-in for anywheresoftware.b4a.keywords.StringBuilderWrapper (B4A runtime): B4A's StringBuilder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() { setObject(new StringBuilder()); }

    public StringBuilderWrapper Append(String text) {
        getObject().append(text);
        return this;
    }

    public int getLength() { return getObject().length(); }

    public String ToString() { return getObject().toString(); }

    @Override
    public String toString() { return getObjectOrNull() == null ? "" : getObject().toString(); }
}
