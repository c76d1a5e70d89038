package app.core;

import java.util.Locale;

/**
 * Rule matcher "co": the text of a String or Number value contains one of the String expected
 * values, ignoring case.
 */
class ContainsPredicate extends BaseMatcher {
    @Override
    protected boolean matches(Object actual) {
        if (!(actual instanceof String) && !(actual instanceof Number)) {
            return false;
        }
        String text = actual.toString().toLowerCase(Locale.US);
        for (Object expected : values) {
            if (expected instanceof String && text.contains(((String) expected).toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
