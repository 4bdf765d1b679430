package app.calc;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator screen reads a formula's variables from its text, each letter once. */
@RunWith(RobolectricTestRunner.class)
public class FormulaUtilsTest {

    @Test
    public void eachVariableIsListedOnce() {
        // Variables are listed in order of first appearance and case matters. Function names such
        // as sin yield no variables.
        assertArrayEquals(new String[]{"a", "A", "B"}, FormulaUtils.extractVariables("a*A+B", true));
        assertArrayEquals(new String[]{"B", "c"}, FormulaUtils.extractVariables("sin(B)/c+B", true));
    }
}
