/*
 * Unit tests of StringParser.eval alone, needing no Android runtime; every comparison uses a delta
 * of 0, so results must match exactly.
 */
package com.welvevan.mike.calculatorfree10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringParserTest {

    @Test
    public void precedenceAndAssociativity() {
        assertEquals(14, StringParser.eval("2+3*4"), 0);
        assertEquals(1, StringParser.eval("8/4/2"), 0);
        assertEquals(-4, StringParser.eval("1-2-3"), 0);
        // '^' groups from the right: 2^(3^2) = 512, not 64.
        assertEquals(512, StringParser.eval("2^3^2"), 0);
        assertEquals(18, StringParser.eval("2*3^2"), 0);
    }

    @Test
    public void signs() {
        assertEquals(-15, StringParser.eval("5*-3"), 0);
        assertEquals(0.5, StringParser.eval("2^-1"), 0);
        // The second '-' is the sign of 3, so this is 5-(-3).
        assertEquals(8, StringParser.eval("5--3"), 0);
        assertEquals(-2, StringParser.eval("-5+3"), 0);
        assertEquals(-4, StringParser.eval("-2^2"), 0);
    }

    @Test
    public void decimalsAndDisplayedResults() {
        assertEquals(0.5, StringParser.eval(".5"), 0);
        assertEquals(5, StringParser.eval("5."), 0);
        // The same text the display shows for 3e10 with "+5" appended.
        assertEquals(3.0000000005e10, StringParser.eval("3.0*10^10+5"), 0);
        assertEquals(Double.POSITIVE_INFINITY, StringParser.eval("5/0"), 0);
    }

    @Test
    public void malformedTextThrows() {
        // "NaN+5" and "Infinity" throw although parseDouble accepts those words, because number
        // reads only digits and '.'; "+5" throws because no leading '+' is allowed.
        for (String text : new String[] {"", "2^", "1..2", "5*", ".", "NaN+5", "Infinity", "--5", "5+-", "+5", "5)"}) {
            try {
                StringParser.eval(text);
                fail("no exception for \"" + text + "\"");
            } catch (IllegalArgumentException expected) {
                // As wanted: the caller shows ERROR.
            }
        }
    }
}
