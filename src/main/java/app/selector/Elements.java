package app.selector;

import fe.h_2;
import fe.l_2;

import java.util.ArrayList;
import java.util.List;

public class Elements extends ArrayList<h_2> {
    public Elements() {
    }

    public Elements(int initialCapacity) {
        super(initialCapacity);
    }

    public Elements(List<h_2> elements) {
        super(elements);
    }

    @Override
    public Object clone() {
        // Each element is cloned rather than shared with the source list.
        Elements elements = new Elements(size());
        for (h_2 element : this)
            elements.add(element.clone());
        return elements;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = ee.a_2.a();
        for (l_2 node : this) {
            // A newline goes only between entries, so none leads or trails.
            if (sb.length() != 0)
                sb.append("\n");
            sb.append(node.x());
        }
        return ee.a_2.f(sb);
    }
}
