/*
 * Declares the ConnectionTracker flags as fixed settings, each of which always yields the default
 * it was built with.
 */
package app.core;

/** The flags ConnectionTracker reads: comma-separated lists and a timeout in ms. */
final class TrackerFlags {
    private TrackerFlags() {
    }

    static final class Flags {
        static final Setting<String> packageWhitelist = new FixedSetting<>("connection_tracker_packages", null);
        static final Setting<String> serviceWhitelist = new FixedSetting<>("connection_tracker_services", null);
        static final Setting<String> intentWhitelist = new FixedSetting<>("connection_tracker_intents", null);
        static final Setting<String> actionWhitelist = new FixedSetting<>("connection_tracker_actions", null);
        /**
         * Defaults to 600000 ms, which is ten minutes. The four list flags default to null.
         */
        static final Setting<Long> timeoutFlag = new FixedSetting<>("connection_tracker_timeout", 600000L);
    }

    /** A flag with no override: its default. */
    static final class FixedSetting<T> extends Setting<T> {
        private final T value;

        FixedSetting(String key, T defaultValue) {
            super(key, defaultValue);
            // The default is also kept in this class, so resolveValue returns it without reading
            // anything from Setting.
            this.value = defaultValue;
        }

        @Override
        protected final T resolveValue() {
            return value;
        }
    }
}
