/*
 * Holds matched jsoup elements as a list, adding a clone that copies each element and an HTML dump
 * of all of them.
 */
package app.selector;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.List;

public class Elements extends ArrayList<Element> {
    public Elements() {
    }

    public Elements(int initialCapacity) {
        super(initialCapacity);
    }

    public Elements(List<Element> elements) {
        super(elements);
    }

    @Override
    public Object clone() {
        // Presized to the current size, and each element is cloned rather than shared with this
        // list.
        Elements elements = new Elements(size());
        for (Element element : this)
            elements.add(element.clone());
        return elements;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = StringUtil.borrowBuilder();
        for (Node node : this) {
            // A newline goes only between entries, so a single element yields its outerHtml alone
            // and an empty list yields an empty string.
            if (sb.length() != 0)
                sb.append("\n");
            sb.append(node.outerHtml());
        }
        return StringUtil.releaseBuilder(sb);
    }
}
