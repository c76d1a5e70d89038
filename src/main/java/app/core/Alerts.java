package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Alerts<T> {

    public static final class AlertsCache extends Alerts<Boolean> {
        public static AlertsCache instance;
        public HashMap<String, ViewConfig> alertsByKey = new HashMap<>();
        public ArrayList<CarrierInfo> alertList = new ArrayList<>();

        /**
         * Each entry gets a new ViewConfig, so replacing fields on a returned entry leaves the
         * cache untouched. A null value throws.
         */
        public final HashMap<String, ViewConfig> copyAlerts() {
            HashMap<String, ViewConfig> copy = new HashMap<>();
            for (String key : alertsByKey.keySet()) {
                ViewConfig alert = alertsByKey.get(key);
                ViewConfig alertCopy = new ViewConfig(alert.visible, alert.title, alert.subtitle, alert.scale, alert.icon, alert.label, alert.action);
                copy.put(key, alertCopy);
            }
            return copy;
        }

        /**
         * The key must be present, or this throws.
         */
        public final ViewConfig getAlert(String key) {
            ViewConfig alert = alertsByKey.get(key);
            return new ViewConfig(alert.visible, alert.title, alert.subtitle, alert.scale, alert.icon, alert.label, alert.action);
        }

        /**
         * Keeps the same list object. Passing alertList itself clears it first, leaving it empty.
         */
        public final void setAlertList(ArrayList<CarrierInfo> carriers) {
            alertList.clear();
            for (CarrierInfo carrier : carriers) {
                alertList.add(carrier);
            }
        }

        /**
         * Passing alertsByKey itself empties it, because the clear runs before the copy loop.
         */
        public final void setAlerts(HashMap<String, ViewConfig> alerts) {
            alertsByKey.clear();
            for (String key : alerts.keySet()) {
                ViewConfig alert = alerts.get(key);
                ViewConfig alertCopy = new ViewConfig(alert.visible, alert.title, alert.subtitle, alert.scale, alert.icon, alert.label, alert.action);
                alertsByKey.put(key, alertCopy);
            }
        }

        /**
         * After this, both collections are null, so every other method on this object throws.
         * instance is also cleared.
         */
        public final void clear() {
            LogManager logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In memory Alerts information clean up is started");
            this.alertsByKey = null;
            this.alertList = null;
            instance = null;
            LogManager logManager2 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager2.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In memory Alerts information clean up is completed");
        }
    }

    public static final class IntegerValue extends Alerts<Integer> {
    }

    public static final class LongValue extends Alerts<Long> {
    }

    public static final class StringValue extends Alerts<String> {
    }
}
