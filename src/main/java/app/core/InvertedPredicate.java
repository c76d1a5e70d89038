package app.core;

/**
 * Matches exactly the inputs that StringOrNumberMatcher's matches rejects, and rejects the rest.
 */
final class InvertedPredicate extends StringOrNumberMatcher {

    @Override
    protected final boolean matches(Object obj) {
        return !super.matches(obj);
    }
}
