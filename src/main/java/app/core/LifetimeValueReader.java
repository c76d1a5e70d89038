/*
 * Reads the stored lifetime value from preferences as a BigDecimal under a class-wide lock,
 * treating a missing key as "0".
 */
package app.core;

import java.math.BigDecimal;

 final class LifetimeValueReader {
    private static final Object LOCK = new Object();

    protected static BigDecimal getLifetimeValue() {
        BigDecimal bigDecimal;
        Object obj = LOCK;
        synchronized (obj) {
            try {
                // A malformed stored string falls back to zero, while a storage failure is logged
                // and returns null, so callers must handle null.
                bigDecimal = new BigDecimal(TaskExecutors.getPreferences().getString("ADB_LIFETIME_VALUE", "0"));
            } catch (NumberFormatException unused) {
                bigDecimal = new BigDecimal("0");
            } catch (TaskExecutors.StorageException e) {
                TaskExecutors.logError("Analytics - Error getting current lifetime value:(%s).", e.getMessage());
                return null;
            }
        }
        return bigDecimal;
    }
}
