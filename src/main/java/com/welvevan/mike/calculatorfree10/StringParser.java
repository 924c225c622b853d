/*
 * Evaluates arithmetic text by recursive descent: eval starts sum, and each level calls the next
 * (product, signed, power, number) for its operands. All levels share the cursor pos and leave it
 * on the first character they cannot use. eval then checks that pos reached the end. Spaces are
 * never skipped, so "1 + 2" stops at the space and throws.
 */
package com.welvevan.mike.calculatorfree10;

/**
 * Evaluates the text that MainActivity builds, with 'x' already turned into '*'. Numbers have at
 * most one '.', '^' binds above '*' and '/', which bind above '+' and '-'. Each level goes left to
 * right, but '^' goes right to left. One '-' may stand before a number as its sign. Malformed text
 * throws, so the caller can show ERROR.
 */
public class StringParser {

    private final String text;
    private int pos = 0;

    private StringParser(String text) {
        this.text = text;
    }

    public static double eval(String text) {
        StringParser parser = new StringParser(text);
        double value = parser.sum();
        // A level that stops early leaves text behind, as in "1..2", where number stops after "1."
        // and eval throws at the second '.'.
        if (parser.pos < text.length()) {
            throw new IllegalArgumentException("Unexpected '" + text.charAt(parser.pos) + "' at " + parser.pos);
        }
        return value;
    }

    //Sum: product, then any number of + or - products.
    private double sum() {
        double value = product();
        while (true) {
            if (take('+')) {
                value += product();
            } else if (take('-')) {
                value -= product();
            } else {
                return value;
            }
        }
    }

    //Product: signed power, then any number of * or / signed powers.
    private double product() {
        double value = signed();
        while (true) {
            if (take('*')) {
                value *= signed();
            } else if (take('/')) {
                value /= signed();
            } else {
                return value;
            }
        }
    }

    //A power with at most one '-' before it.
    private double signed() {
        // The sign applies after the power, so "-2^2" is -(2^2) = -4; "--5" throws because the
        // second '-' reaches number.
        return take('-') ? -power() : power();
    }

    //Number, then '^' and a signed power, so 2^3^2 is 2^9.
    private double power() {
        double base = number();
        // The exponent goes through signed, which allows "2^-1" = 0.5 and recurses for right
        // grouping.
        return take('^') ? Math.pow(base, signed()) : base;
    }

    private double number() {
        int start = pos;
        boolean period = false;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '.' && !period) {
                period = true;
            } else if (c < '0' || c > '9') {
                break;
            }
            pos++;
        }
        // Throws when nothing was read, or only a lone '.', as in "" or "."; "5." and ".5" pass.
        if (pos - start == (period ? 1 : 0)) {
            throw new IllegalArgumentException("Number expected at " + start);
        }
        // The substring holds only digits and at most one '.', with at least one digit, so
        // parseDouble never sees words such as "Infinity".
        return Double.parseDouble(text.substring(start, pos));
    }

    private boolean take(char c) {
        // Consumes the character only on a match; at the end of the text it returns false.
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }
}
