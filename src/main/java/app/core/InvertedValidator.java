package app.core;

import java.util.Map;

class InvertedValidator extends MapValidator {

    /**
     * Rejects exactly the inputs MapValidator accepts, and accepts what it rejects.
     */
    @Override
    protected boolean isRejected(Map<String, Object>... case_valeurs) {
        return !super.isRejected(case_valeurs);
    }
}
