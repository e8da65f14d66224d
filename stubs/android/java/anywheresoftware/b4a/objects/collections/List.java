// Stand-in for anywheresoftware.b4a.objects.collections.List (B4A Core): B4A's List over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Collections;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<>()); }

    // Shares the other list's items, as B4A does.
    public void Initialize2(List other) { setObject(other.getObject()); }

    public void Add(Object item) { getObject().add(item); }

    public void AddAll(List other) { getObject().addAll(other.getObject()); }

    public Object Get(int index) { return getObject().get(index); }

    public void Set(int index, Object item) { getObject().set(index, item); }

    public void RemoveAt(int index) { getObject().remove(index); }

    public int IndexOf(Object item) { return getObject().indexOf(item); }

    public int getSize() { return getObject().size(); }

    public void Clear() { getObject().clear(); }

    // Numbers by value, anything else by its natural order.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void Sort(boolean ascending) {
        Collections.sort(getObject(), (a, b) -> {
            int c = a instanceof Number && b instanceof Number ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : ((Comparable) a).compareTo(b);
            return ascending ? c : -c;
        });
    }
}
