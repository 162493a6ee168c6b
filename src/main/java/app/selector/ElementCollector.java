package app.selector;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

/**
 * Visitor that collects every Element node the evaluator accepts, always tested against the same root.
 */
public class ElementCollector implements NodeVisitor {
    public final Element root;
    public final Elements elements;
    public final Evaluator evaluator;

    public ElementCollector(Element root, Elements elements, Evaluator evaluator) {
        this.root = root;
        this.elements = elements;
        this.evaluator = evaluator;
    }

    @Override public void head(Node node, int depth) {
        if (node instanceof Element) {
            Element el = (Element) node;
            if (evaluator.matches(root, el))
                elements.add(el);
        }
    }

    /**
     * Nothing happens on leaving a node; matches stay in the order head() saw them.
     */
    @Override
    public void tail(Node node, int depth) {
    }
}
