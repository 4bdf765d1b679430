package app.calc;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The formula screen shows a calculator's formulas with the variable letters replaced by the
 * variables' names, and the function names left as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class SymbolReplacerTest {

    /**
     * Letters and names pair by index: a→Power, b→Time, c→Radius, y→Yield.
     */
    private static final List<String> LETTERS = Arrays.asList("a", "b", "c", "y");
    private static final List<String> NAMES = Arrays.asList("Power", "Time", "Radius", "Yield");

    private static String replace(String formula) {
        return SymbolReplacer.replaceFunctions(formula, LETTERS, NAMES);
    }

    @Test
    public void lettersBecomeNames() {
        assertEquals("Power*Time", replace("a*b"));
        assertEquals("Power+Power/Time", replace("a+a/b"));
    }

    @Test
    public void functionNamesStayAroundReplacedArguments() {
        assertEquals("Power*sin(Time)", replace("a*sin(b)"));
        // Symbols such as ⁻¹, √ and 𝜋 pass through unchanged next to replaced letters.
        assertEquals("sin⁻¹(Power/Time)", replace("sin⁻¹(a/b)"));
        assertEquals("√(Power)+𝜋*Radius", replace("√(a)+𝜋*c"));
    }

    @Test
    public void aLetterInsideAFunctionNameIsNotAVariable() {
        // asin contains a and yy contains y, but only standalone letters are replaced.
        assertEquals("tan(Power)+Power", replace("tan(a)+a"));
        assertEquals("Power+asin(Power)", replace("a+asin(a)"));
        assertEquals("sqrt(Power)*yy(Time)", replace("sqrt(a)*yy(b)"));
    }

    @Test
    public void anEmptyNameKeepsTheRestOfTheFormula() {
        List<String> names = Arrays.asList("", "Time", "Radius", "Yield");
        // An empty name leaves a single space in place of a, and the rest is still replaced.
        assertEquals(" *Time+Radius", SymbolReplacer.replaceFunctions("a*b+c", LETTERS, names));
    }
}
