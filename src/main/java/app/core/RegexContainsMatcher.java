/*
 * Matches a String or Number whose text ends with any String expected value, ignoring case. The
 * pattern puts .* only before the quoted text and matches() spans the whole string, so "Hello
 * World" matches "world" but not "hello".
 */
package app.core;

import java.util.regex.Pattern;

final class RegexContainsMatcher extends BaseMatcher {
    @Override protected final boolean matches(final Object actual) {

        boolean actualString = actual instanceof String;
        boolean actualNumber = actual instanceof Number;
        // Only Strings or numbers can use regular expressions
        if (!actualString && !actualNumber) {
            return false;
        }

        String actualStr = actual.toString();

        for (Object expected : values) {
            if (expected instanceof String) {
                if (actualStr.matches("(?is).*" + Pattern.quote(expected.toString()))) {
                    return true;
                }
            }
        }
        return false;
    }

}
