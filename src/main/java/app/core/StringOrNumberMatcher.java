package app.core;

class StringOrNumberMatcher extends BaseMatcher {
	@Override
	protected boolean matches(final Object actual) {
        for (Object expected : values) {
            if (expected instanceof String && actual instanceof String) {
                if (expected.toString().compareToIgnoreCase(actual.toString()) == 0) {
                    return true;
                }
            } else if (expected instanceof Number
                    && actual instanceof Number) {
                if (((Number)expected).doubleValue() == ((Number)actual)
                        .doubleValue()) {
                    return true;
                }
            } else if (expected instanceof Number
                    && actual instanceof String) {
                if (toDouble(actual) != null && ((Number)expected).doubleValue() == toDouble(actual)
                        .doubleValue()) {
                    return true;
                }
            } else if (expected instanceof String
                    && actual instanceof Number) {
                // Compares the number's string form, so "2" matches Integer 2 but "2.0" does not.
                if (expected.toString().compareToIgnoreCase(actual.toString()) == 0) {
                    return true;
                }
            }
        }

		return false;
	}
}
