/*
 * Matches when the value, turned into a double, is below at least one numeric entry in values. For
 * example, 5 against [3, 10] matches because 5 < 10. Non-numeric entries are skipped, and a value
 * that cannot be converted never matches.
 */
package app.core;

import java.util.Iterator;

final class GreaterThanPredicate extends BaseMatcher {
    @Override
    protected final boolean matches(Object obj) {
        Double value = toDouble(obj);
        if (value == null) {
            return false;
        }
        Iterator it = this.values.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if ((next instanceof Number) && value.doubleValue() < ((Number) next).doubleValue()) {
                return true;
            }
        }
        return false;
    }
}
