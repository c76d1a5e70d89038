/*
 * Base for typed settings that keep a key and a default. get() calls the subclass's resolveValue
 * on every call, and IntegerSetting and LongSetting implement that through Accessor.
 */
package app.core;

public abstract class Setting<T> {
    private String key;
    private T value = null;
    private T defaultValue;

    interface Accessor {
        Integer getIntegerValue();

        Long getLongValue();

        String getStringValue();
    }

    protected abstract T resolveValue();

    protected Setting(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final T get() {
        return resolveValue();
    }
}
