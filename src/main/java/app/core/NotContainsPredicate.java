package app.core;

/**
 * Rule matcher "nc": matches exactly the values ContainsPredicate rejects.
 */
final class NotContainsPredicate extends ContainsPredicate {
    @Override
    protected final boolean matches(Object actual) {
        return !super.matches(actual);
    }
}
