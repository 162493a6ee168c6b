/*
 * Combines several jsoup evaluators into one: Or accepts a node when any child evaluator matches
 * it, And only when every child does. Both subclasses keep their children in the shared evaluators
 * list and loop only up to the cached count, so updateCount must follow any change to the list.
 * toString joins children with ", " for Or and with nothing for And.
 */
package app.selector;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class CombiningEvaluator extends Evaluator {
    public final ArrayList<Evaluator> evaluators = new ArrayList<>();
    /**
     * count caches evaluators.size(); call updateCount after changing the list, or matches() skips
     * new entries.
     */
    public int count = 0;

    public void updateCount() {
        count = evaluators.size();
    }

    public static final class Or extends CombiningEvaluator {
        public Or(Evaluator... evaluators) {
            List<Evaluator> evals = Arrays.asList(evaluators);
            if (count > 1)
                this.evaluators.add(new And(evals));
            else // 1 or 0
                this.evaluators.addAll(evals);
            updateCount();
        }

        @Override public boolean matches(Element root, Element node) {
            // Stops at the first child that matches; with count 0 no child is tried and the result
            // is false.
            for (int i = 0; i < count; i++) {
                Evaluator s = evaluators.get(i);
                if (s.matches(root, node))
                    return true;
            }
            return false;
        }

        @Override public String toString() {
            return StringUtil.join(evaluators, ", ");
        }

        public Or() {
        }
    }

    public static final class And extends CombiningEvaluator {

        /**
         * Children are added in the collection's iteration order, and count is set right after so
         * that matches() sees every one.
         */
        public And(Collection<Evaluator> evaluators) {
            this.evaluators.addAll(evaluators);
            updateCount();
        }

        public And(Evaluator... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override public boolean matches(Element root, Element node) {
            // Walks the children from last to first and fails on the first mismatch; with count 0
            // it returns true.
            for (int i = count-1; i >= 0; i--) {
                Evaluator s = evaluators.get(i);
                if (!s.matches(root, node))
                    return false;
            }
            return true;
        }

        @Override public String toString() {
            return StringUtil.join(evaluators, "");
        }
    }
}
