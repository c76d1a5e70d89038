/*
 * Negates the parent's matchesAnyKey result for the same maps.
 */
package app.core;

import java.util.Map;

class InvertedValidator extends KeyPresenceMatcher {

    @Override
    protected boolean matchesAnyKey(Map<String, Object>... case_valeurs) {
        return !super.matchesAnyKey(case_valeurs);
    }
}
