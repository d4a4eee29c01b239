/*
 * Checks the text getModifierDiff gives for a differing modifier.
 */
package mini2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Modifier;

import org.junit.Test;

public class SpecCheckerTest {

    @Test
    public void modifierDiffNamesEachDifference() {
        // In Modifier's constants, 9 is PUBLIC|STATIC and 1 is PUBLIC, so static is the only
        // difference.
        assertEquals("It should be static. ", SpecChecker.getModifierDiff(9, 1));
        assertEquals("It should be interface. ", SpecChecker.getModifierDiff(
                Modifier.PUBLIC | Modifier.INTERFACE | Modifier.ABSTRACT, Modifier.PUBLIC | Modifier.ABSTRACT));
    }
}
