/*
 * Checks that a nested IntExpression evaluates correctly and puts parentheses around its combined
 * operand.
 */
package mini2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntExpressionTest {

    @Test
    public void nestedExpressionEvaluatesAndParenthesizes() {
        IntExpression sum = new IntExpression(new IntExpression(1), new IntExpression(2), '+');
        IntExpression product = new IntExpression(sum, new IntExpression(3), '*');
        // (1+2)*3 is 3*3 = 9. Only the combined operand gets parentheses.
        assertEquals(9, product.getIntValue());
        assertEquals("(1+2)*3", product.toString());
        // 12/(1+2) is 12/3 = 4.
        IntExpression quotient = new IntExpression(new IntExpression(12), sum, '/');
        assertEquals(4, quotient.getIntValue());
        assertEquals("12/(1+2)", quotient.toString());
    }
}
