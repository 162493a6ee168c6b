package app.selector;

import fe.h_2;
import fe.l_2;
import app.selector.d_2;
import app.selector.f_2;

/**
 * Visitor that collects every h_2 node the evaluator accepts, always tested against the same root.
 */
public class ElementCollector implements f_2 {
    public final h_2 root;
    public final Elements elements;
    public final d_2 evaluator;

    public ElementCollector(h_2 root, Elements elements, d_2 evaluator) {
        this.root = root;
        this.elements = elements;
        this.evaluator = evaluator;
    }

    @Override public void a(l_2 node, int depth) {
        if (node instanceof h_2) {
            h_2 el = (h_2) node;
            if (evaluator.a(root, el))
                elements.add(el);
        }
    }

    /**
     * Nothing happens on leaving a node; matches stay in the order a() saw them.
     */
    @Override
    public void b(l_2 node, int depth) {
    }
}
