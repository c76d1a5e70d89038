/*
 * Typed Setting holding a key and an Integer default; get() returns whatever resolveValue obtains
 * from Accessor.getIntegerValue.
 */
package app.core;

import java.io.Serializable;

public final class IntegerSetting extends Setting {
    public IntegerSetting(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected final Serializable resolveValue() {
        return ((Accessor) null).getIntegerValue();
    }
}
