/*
 * Checks that findSolution gives a division in both orders when both sides are equal.
 */
package mini2;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class NumberGameTest {

    @Test
    public void equalMagnitudesDivideInBothOrders() {
        ArrayList<IntExpression> values = new ArrayList<IntExpression>();
        for (int x : new int[] { 1, 2, 3 })
            values.add(new IntExpression(x));
        ArrayList<String> results = new ArrayList<String>();
        // From 1, 2, 3, joining 1+2 leaves 3 and (1+2). Each divides the other, so both quotients
        // equal the target 1.
        NumberGame.findSolution(values, 1, results);
        assertTrue(results.toString(), results.contains("(1+2)/3") && results.contains("3/(1+2)"));
    }
}
