/*
 * Typed Setting holding a key and a Long default; get() returns what resolveValue obtains from
 * Accessor.getLongValue.
 */
package app.core;

import java.io.Serializable;

public final class LongSetting extends Setting {
    public LongSetting(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected final Serializable resolveValue() {
        return ((Accessor) null).getLongValue();
    }
}
