package app.core;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the in-app message rule matchers (OperatorRegistry maps each operator code to one): the
 * key to look up, the expected values, and the test of the value found under the key.
 */
class BaseMatcher {
    protected String key;
    protected ArrayList<Object> values = new ArrayList<Object>();

    /**
     * Tests the value found under the key. The base matches nothing.
     */
    protected boolean matches(Object actual) {
        return false;
    }

    /**
     * Tests the key's value in the first map that holds the key; false when no map holds it.
     */
    protected boolean matchesAnyKey(Map<String, Object>... maps) {
        if (maps != null) {
            for (Map<String, Object> map : maps) {
                if (map != null && map.containsKey(key)) {
                    return matches(map.get(key));
                }
            }
        }
        return false;
    }

    /**
     * The value of a Number, or of a String that parses as one; null otherwise.
     */
    protected Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
