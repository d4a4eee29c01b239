/*
 * Checks grade's report for the mini2 graded class and for SampleSpec.
 */
package speccheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mini2.SpecChecker;

public class GradeTest {

    @Test
    public void projectClassesPassEveryCase() {
        String report = SpecCheck.grade(SpecChecker.class);
        assertFalse(report, report.contains("FAILED"));
        // Splitting on PASSED gives one more piece than there are matches, so this counts twelve
        // passed lines.
        assertEquals(12, report.split("PASSED").length - 1);
        assertTrue(report, report.endsWith("Total: 30 of 30 points"));
    }

    @Test
    public void failedCaseShowsItsMessageAndEarnsNothing() {
        String report = SpecCheck.grade(SampleSpec.class);
        assertTrue(report, report.contains("FAILED  counts wrong: 0 of 3 -- Expected 5 unique solutions"));
        // The failing case has order 1, so it is listed before the passing case with order 2, and
        // its 3 points are not earned.
        assertTrue(report, report.indexOf("counts wrong") < report.indexOf("PASSED  adds up: 2 of 2"));
        assertTrue(report, report.endsWith("Total: 2 of 5 points"));
    }
}
