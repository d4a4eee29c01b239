package speccheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JUnit test as a graded case: its place in the report, the points it is worth, and the
 * text shown for it (the method name where the text is empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpecCheckTest {
    /**
     * order has no default, so every use must give it. Lower values are reported first.
     */
    int order();

    int nPoints() default 0;

    String msg() default "";
}
