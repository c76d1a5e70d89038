package app.core;

/**
 * Rule matcher "gt": the numeric value is greater than one of the numeric expected values.
 */
final class StrictGreaterPredicate extends BaseMatcher {
    @Override
    protected final boolean matches(Object actual) {
        Double value = toDouble(actual);
        if (value == null) {
            return false;
        }
        for (Object expected : values) {
            if (expected instanceof Number && value > ((Number) expected).doubleValue()) {
                return true;
            }
        }
        return false;
    }
}
