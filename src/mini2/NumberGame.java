package mini2;

import java.util.ArrayList;

/**
 * Finds every expression built from some of the given values that equals a target.
 */
public class NumberGame {

    /**
     * Adds to results the string of each expression whose value is target. An expression uses
     * each place of the list at most once, and combines two expressions at a time with + - * in
     * either order, or with / where it divides evenly.
     */
    public static void findSolution(ArrayList<IntExpression> list, int target, ArrayList<String> results) {
        // Every non-empty choice of places, kept in list order, is combined down to one expression.
        for (int mask = 1; mask < (1 << list.size()); mask++) {
            // Bit i of mask selects place i. For three values the masks run from 1 to 7, giving
            // every non-empty subset exactly once.
            ArrayList<IntExpression> chosen = new ArrayList<IntExpression>();
            for (int i = 0; i < list.size(); i++) {
                if ((mask & (1 << i)) != 0)
                    chosen.add(list.get(i));
            }
            combineAll(chosen, target, results);
        }
    }

    /**
     * Each level replaces a pair with its joined expression, so a list of k shrinks to one after
     * k-1 levels. Only that last expression is compared with target. The same string can be added
     * more than once, since joining disjoint pairs in either order builds the same tree.
     */
    private static void combineAll(ArrayList<IntExpression> list, int target, ArrayList<String> results) {
        if (list.size() == 1) {
            if (list.get(0).getIntValue() == target)
                results.add(list.get(0).toString());
            return;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                ArrayList<IntExpression> rest = new ArrayList<IntExpression>(list);
                // j is greater than i, so the higher index is removed first and i still points at
                // the same element.
                rest.remove(j);
                rest.remove(i);
                for (IntExpression joined : join(list.get(i), list.get(j))) {
                    ArrayList<IntExpression> next = new ArrayList<IntExpression>(rest);
                    next.add(joined);
                    combineAll(next, target, results);
                }
            }
        }
    }

    /** Both orders of + - *, a/b where b divides a evenly, and b/a where a divides b. */
    private static ArrayList<IntExpression> join(IntExpression a, IntExpression b) {
        ArrayList<IntExpression> joined = new ArrayList<IntExpression>();
        for (char op : new char[] { '+', '*', '-' }) {
            joined.add(new IntExpression(a, b, op));
            joined.add(new IntExpression(b, a, op));
        }
        if (dividesEvenly(a, b))
            joined.add(new IntExpression(a, b, '/'));
        if (dividesEvenly(b, a))
            joined.add(new IntExpression(b, a, '/'));
        return joined;
    }

    /**
     * The zero test must come first because % by zero throws ArithmeticException.
     */
    private static boolean dividesEvenly(IntExpression dividend, IntExpression divisor) {
        return divisor.getIntValue() != 0 && dividend.getIntValue() % divisor.getIntValue() == 0;
    }
}
