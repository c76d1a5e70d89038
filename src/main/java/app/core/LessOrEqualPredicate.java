package app.core;

/**
 * Rule matcher "le": the numeric value is at most one of the numeric expected values.
 */
final class LessOrEqualPredicate extends BaseMatcher {
    @Override
    protected final boolean matches(Object actual) {
        Double value = toDouble(actual);
        if (value == null) {
            return false;
        }
        for (Object expected : values) {
            if (expected instanceof Number && value <= ((Number) expected).doubleValue()) {
                return true;
            }
        }
        return false;
    }
}
