/*
 * Lookup table from the names "unknown", "always", "once" and "untilClick" to their ShowRule
 * constants, filled in the constructor. get returns null for any other name.
 */
package app.core;

import java.util.HashMap;

/**
 * Maps show-rule names to their {@link InAppMessageManager.ShowRule} values.
 */
final class MessageShowRules extends HashMap<String, InAppMessageManager.ShowRule> {
    MessageShowRules() {
        put("unknown", InAppMessageManager.ShowRule.MESSAGE_SHOW_RULE_UNKNOWN);
        put("always", InAppMessageManager.ShowRule.MESSAGE_SHOW_RULE_ALWAYS);
        put("once", InAppMessageManager.ShowRule.MESSAGE_SHOW_RULE_ONCE);
        put("untilClick", InAppMessageManager.ShowRule.MESSAGE_SHOW_RULE_UNTIL_CLICK);
    }
}
