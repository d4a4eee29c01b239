/*
 * Runs testAndZip on the event dispatch thread, first with two existing sources and then with a
 * missing one. It then reads the zip back and the text of the window titled with the zip's name.
 * The paths are relative to the working directory, so the test must run from the project root.
 */
package speccheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import mini2.SpecChecker;

public class TestAndZipTest {

    private static final String GAME = "src/mini2/NumberGame.java";
    private static final String EXPRESSION = "src/mini2/IntExpression.java";

    @After
    public void closeWindows() throws Exception {
        // Every frame is disposed after each test. shownText matches only frames that are showing,
        // so an old window is never found by its title.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame frame : Frame.getFrames())
                frame.dispose();
        });
    }

    @Test
    public void zipsSourcesAndShowsReport() throws Exception {
        // The old zip is deleted first so that a zip left by an earlier run cannot pass these
        // checks.
        new File("target/zip-test.zip").delete();
        SwingUtilities.invokeAndWait(() -> SpecCheck.testAndZip(SpecChecker.class, "target/zip-test", "mini2", GAME, EXPRESSION));
        try (ZipFile zip = new ZipFile("target/zip-test.zip")) {
            assertArrayEquals(Files.readAllBytes(Paths.get(GAME)), zip.getInputStream(zip.getEntry("mini2/NumberGame.java")).readAllBytes());
            assertArrayEquals(Files.readAllBytes(Paths.get(EXPRESSION)), zip.getInputStream(zip.getEntry("mini2/IntExpression.java")).readAllBytes());
        }
        assertTrue(shownText("target/zip-test.zip").contains("Total: 30 of 30 points"));

        new File("target/zip-missing.zip").delete();
        SwingUtilities.invokeAndWait(() -> SpecCheck.testAndZip(SpecChecker.class, "target/zip-missing", "mini2", GAME, "src/mini2/Missing.java"));
        // Files are checked before writing starts, so a missing source leaves no partial archive.
        assertFalse(new File("target/zip-missing.zip").exists());
        String text = shownText("target/zip-missing.zip");
        assertTrue(text, text.contains("No zip was written") && text.contains("src/mini2/Missing.java"));
    }

    private static String shownText(String title) {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && frame.getTitle().equals(title)) {
                // frame.add put the scroll pane into the content pane as its first component, and
                // the text area is the scroll pane's viewport view.
                JScrollPane scroll = (JScrollPane) ((JFrame) frame).getContentPane().getComponent(0);
                return ((JTextArea) scroll.getViewport().getView()).getText();
            }
        }
        throw new AssertionError("No window titled " + title);
    }
}
