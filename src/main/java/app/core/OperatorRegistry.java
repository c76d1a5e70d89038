/*
 * Maps two-letter comparison codes such as eq, ne, gt and ex to the matcher classes that carry
 * them out. Callers look a class up by its code, and an unknown code gets null from HashMap.get.
 */
package app.core;

import java.util.HashMap;

final class OperatorRegistry extends HashMap<String, Class> {
    OperatorRegistry() {
        put("eq", StringOrNumberMatcher.class);
        put("ne", InvertedPredicate.class);
        put("gt", StrictGreaterPredicate.class);
        put("ge", GreaterThanOrEqualMatcher.class);
        put("lt", GreaterThanPredicate.class);
        put("le", LessOrEqualPredicate.class);
        put("co", ContainsPredicate.class);
        put("nc", NotContainsPredicate.class);
        put("sw", PrefixMatchFilter.class);
        put("ew", RegexContainsMatcher.class);
        put("ex", KeyPresenceMatcher.class);
        put("nx", InvertedValidator.class);
    }
}
