package app.selector;

import fe.h_2;
import app.selector.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class CombiningEvaluator extends d_2 {
    public final ArrayList<d_2> evaluators = new ArrayList<>();
    /**
     * count caches evaluators.size(); call updateCount after changing the list, or a() skips new
     * entries.
     */
    public int count = 0;

    public void updateCount() {
        count = evaluators.size();
    }

    public static final class Or extends CombiningEvaluator {
        public Or(d_2... evaluators) {
            List<d_2> evals = Arrays.asList(evaluators);
            if (count > 1)
                this.evaluators.add(new And(evals));
            else // 1 or 0
                this.evaluators.addAll(evals);
            updateCount();
        }

        @Override public boolean a(h_2 root, h_2 node) {
            // Stops at the first match; with count 0 the Or matches nothing.
            for (int i = 0; i < count; i++) {
                d_2 s = evaluators.get(i);
                if (s.a(root, node))
                    return true;
            }
            return false;
        }

        @Override public String toString() {
            return ee.a_2.e(evaluators, ", ");
        }

        public Or() {
        }
    }

    public static final class And extends CombiningEvaluator {

        public And(Collection<d_2> evaluators) {
            this.evaluators.addAll(evaluators);
            updateCount();
        }

        public And(d_2... evaluators) {
            this(Arrays.asList(evaluators));
        }

        @Override public boolean a(h_2 root, h_2 node) {
            // Runs last to first and stops at the first miss; with count 0 the And matches every
            // node.
            for (int i = count-1; i >= 0; i--) {
                d_2 s = evaluators.get(i);
                if (!s.a(root, node))
                    return false;
            }
            return true;
        }

        @Override public String toString() {
            return ee.a_2.e(evaluators, "");
        }
    }
}
