/*
 * Runs a JUnit 4 test class and turns each test's outcome into a points report, then can zip
 * source files and show the report in a window. A listener fills an ordered map from each finished
 * test to its failure, or to null where it passed. grade then sorts that map by each test's
 * SpecCheckTest order and adds up the points. testAndZip calls grade first, so the report is
 * complete before any file is written.
 */
package speccheck;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Grades a class of JUnit 4 tests marked with {@link SpecCheckTest}, and packs the sources to
 * hand in.
 */
public class SpecCheck {

    /**
     * Runs the class's tests and returns the report: one line per test, in the order of its
     * SpecCheckTest, then the points earned of those possible.
     */
    public static String grade(Class<?> testClass) {
        // Each finished test, with its failure or null where it passed.
        final Map<Description, Failure> outcomes = new LinkedHashMap<Description, Failure>();
        JUnitCore core = new JUnitCore();
        core.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                outcomes.put(failure.getDescription(), failure);
            }

            @Override
            public void testFinished(Description description) {
                // JUnit signals a test's failure before that test finishes, so putIfAbsent keeps
                // the stored failure and adds a null entry only for a passing test.
                outcomes.putIfAbsent(description, null);
            }
        });
        core.run(testClass);

        List<Description> tests = new ArrayList<Description>(outcomes.keySet());
        // Tests without a SpecCheckTest get key 0. The sort is stable, so tests with equal order
        // keep their run order. In SampleSpec, fails (order 1) is listed before passes (order 2).
        tests.sort(Comparator.comparingInt(d -> d.getAnnotation(SpecCheckTest.class) == null
                ? 0 : d.getAnnotation(SpecCheckTest.class).order()));
        StringBuilder report = new StringBuilder();
        int earned = 0;
        int possible = 0;
        for (Description test : tests) {
            SpecCheckTest spec = test.getAnnotation(SpecCheckTest.class);
            // An unannotated test is still listed, but it adds 0 to both totals.
            int points = spec == null ? 0 : spec.nPoints();
            String name = spec == null || spec.msg().isEmpty() ? test.getMethodName() : spec.msg().trim();
            Failure failure = outcomes.get(test);
            possible += points;
            if (failure == null) {
                earned += points;
                report.append("PASSED  ").append(name).append(": ").append(points).append(" of ").append(points);
            } else {
                Throwable cause = failure.getException();
                // An assertion shows only its message, printed as null if it has none; any other
                // throwable shows its class name too, through toString.
                String why = cause instanceof AssertionError ? String.valueOf(cause.getMessage()) : cause.toString();
                // Newlines become spaces so each test stays on one line, e.g. "FAILED  counts
                // wrong: 0 of 3 -- Expected 5 unique solutions".
                report.append("FAILED  ").append(name).append(": 0 of ").append(points)
                        .append(" -- ").append(why.replace('\n', ' '));
            }
            report.append('\n');
        }
        // The total line has no newline after it, so the report ends with it, e.g. "Total: 2 of 5
        // points".
        return report.append("Total: ").append(earned).append(" of ").append(possible).append(" points").toString();
    }

    /**
     * Grades the class, writes zipName.zip with each file under packageName/, and shows the report
     * with what was written in a window. Closing the window disposes it.
     */
    public static void testAndZip(Class<?> testClass, String zipName, String packageName, String... files) {
        String report = grade(testClass);
        String zipFile = zipName + ".zip";
        String outcome;
        try {
            // Every file is checked before the stream opens, because opening it creates or
            // truncates the zip; a missing file therefore leaves no archive.
            for (String file : files) {
                if (!new File(file).isFile())
                    throw new IOException("file not found: " + file);
            }
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
                for (String file : files) {
                    // Only the base name is kept, so src/mini2/NumberGame.java is stored as
                    // mini2/NumberGame.java.
                    zip.putNextEntry(new ZipEntry(packageName + "/" + new File(file).getName()));
                    zip.write(Files.readAllBytes(new File(file).toPath()));
                    zip.closeEntry();
                }
            }
            outcome = "Wrote " + new File(zipFile).getAbsolutePath();
        } catch (IOException e) {
            // An IOException from the check or from writing becomes the shown text instead of
            // propagating.
            outcome = "No zip was written: " + e.getMessage();
        }

        JTextArea text = new JTextArea(report + "\n\n" + outcome);
        text.setEditable(false);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(800, 450));
        // The window's title is the zip file name. DISPOSE_ON_CLOSE closes only this window and
        // does not end the program.
        JFrame frame = new JFrame(zipFile);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.add(scroll);
        frame.pack();
        frame.setVisible(true);
    }
}
