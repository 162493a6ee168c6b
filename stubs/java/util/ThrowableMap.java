// Stand-in for the desugar runtime's weak identity map of suppressed exceptions, under its R8 name:
// the list of suppressed exceptions kept for each throwable while it is alive.
package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ThrowableMap {
    private final Map<Throwable, List<Throwable>> map;

    public ThrowableMap(int capacity) {
        map = Collections.synchronizedMap(new WeakHashMap<>(capacity));
    }

    public List<Throwable> get(Throwable throwable) {
        return map.computeIfAbsent(throwable, key -> Collections.synchronizedList(new ArrayList<>(1)));
    }
}
