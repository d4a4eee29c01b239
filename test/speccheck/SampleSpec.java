package speccheck;

import org.junit.Assert;
import org.junit.Test;

/** A graded class with one passing and one failing case, for GradeTest. */
public class SampleSpec {

    @Test
    @SpecCheckTest(order = 2, nPoints = 2, msg = "adds up")
    public void passes() {
        Assert.assertEquals(4, 2 + 2);
    }

    /**
     * Order 1 puts this case ahead of passes, and its message is the text GradeTest looks for.
     */
    @Test
    @SpecCheckTest(order = 1, nPoints = 3, msg = "counts wrong")
    public void fails() {
        Assert.fail("Expected 5 unique solutions");
    }
}
