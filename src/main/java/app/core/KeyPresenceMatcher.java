/*
 * Checks the maps in order and stops at the first one containing the key; it matches only if that
 * value is non-null. So with {k: null} followed by {k: 1}, the result is false.
 */
package app.core;

import java.util.Map;

class KeyPresenceMatcher extends BaseMatcher {
    @Override
    protected boolean matchesAnyKey(
			final Map<String, Object>... content)
	{
		Object value = null;
		if (content != null && content.length > 0) {
			for (Map<String, Object> dataPart : content) {
				if (dataPart != null && dataPart.containsKey(key)) {
					value = dataPart.get(key);
					break;
				}
			}
		} else {
			return false;
		}

		return value != null;
	}
}
