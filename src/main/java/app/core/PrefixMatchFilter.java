/*
 * Matches strings and numbers whose text starts with any String entry in the inherited values,
 * ignoring case. Entries that are not strings are skipped, and values of other types never match.
 */
package app.core;

import java.util.regex.Pattern;

final class PrefixMatchFilter extends BaseMatcher {
    @Override
    protected final boolean matches(Object value) {
        boolean isString = value instanceof String;
        boolean isNumber = value instanceof Number;

        if (!isString && !isNumber) {
            return false;
        }

        String valueString = value.toString();
        for (Object prefix : values) {
            if ((prefix instanceof String)) {
                // Pattern.quote makes the prefix literal, and the s flag lets the trailing .*
                // cross line breaks. For example, prefix "Ab" matches "abc\ndef".
                String pattern = "(?is)" + Pattern.quote(prefix.toString()) + ".*";
                if (valueString.matches(pattern)) {
                    return true;
                }
            }
        }
        return false;
    }
}
