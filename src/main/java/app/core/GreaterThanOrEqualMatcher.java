/*
 * Matches when the actual value, converted to a double, is at least any numeric expected value;
 * non-numeric expected values are skipped. With values 10 and 3, an actual converting to 5 passes
 * on 3.
 */
package app.core;

final class GreaterThanOrEqualMatcher extends BaseMatcher {
    @Override protected final boolean matches(final Object actual) {
        Double actualDouble = toDouble(actual);

        if (actualDouble == null) {
            return false;
        }
        for (Object expected : values) {
            if (expected instanceof Number
                    && actualDouble >= ((Number) expected).doubleValue()) {
                    return true;
                }
        }
        return false;
    }
}
