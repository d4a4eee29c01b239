package mini2;

/**
 * An integer, or two expressions joined by one of the operators + - * /, evaluated in int
 * arithmetic and written as "a+b", with a combined operand in parentheses.
 */
public class IntExpression {

    private final IntExpression left;
    private final IntExpression right;
    private final char op;
    private final int value;

    public IntExpression(int value) {
        this.left = null;
        this.right = null;
        this.op = 0;
        this.value = value;
    }

    /**
     * Both operands are evaluated once, here, and the result is fixed for the object's lifetime.
     * Int arithmetic wraps on overflow, '/' truncates toward zero, and a zero divisor throws
     * ArithmeticException.
     */
    public IntExpression(IntExpression left, IntExpression right, char op) {
        this.left = left;
        this.right = right;
        this.op = op;
        int a = left.getIntValue();
        int b = right.getIntValue();
        switch (op) {
            case '+': value = a + b; break;
            case '-': value = a - b; break;
            case '*': value = a * b; break;
            case '/': value = a / b; break;
            default: throw new IllegalArgumentException("Unknown operator " + op);
        }
    }

    public int getIntValue() {
        return value;
    }

    @Override
    public String toString() {
        if (left == null)
            return Integer.toString(value);
        return operand(left) + op + operand(right);
    }

    private static String operand(IntExpression e) {
        // A leaf is written bare. Every combined operand is parenthesized, whatever the
        // precedence, so 1+2 times 3 prints "(1+2)*3" and 2*3 plus 1 prints "(2*3)+1".
        return e.left == null ? e.toString() : "(" + e + ")";
    }
}
