package app.core;

import java.util.HashMap;

/**
 * Maps two-letter filter operator codes to predicate classes. An unknown code gets null from the
 * map lookup.
 */
final class OperatorRegistry extends HashMap<String, Class> {
    OperatorRegistry() {
        put("eq", EqualsPredicate.class);
        put("ne", InvertedPredicate.class);
        put("gt", StrictGreaterPredicate.class);
        put("ge", GreaterOrEqualPredicate.class);
        put("lt", GreaterThanPredicate.class);
        put("le", LessOrEqualPredicate.class);
        put("co", ContainsPredicate.class);
        put("nc", NotContainsPredicate.class);
        put("sw", PrefixMatchFilter.class);
        put("ew", EndsWithPredicate.class);
        put("ex", ExistsPredicate.class);
        put("nx", InvertedValidator.class);
    }
}
