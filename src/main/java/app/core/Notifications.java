package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * Holder for notification action types.
 */
public class Notifications {
    /**
     * Abstract accessors only; subclasses supply the icon, title, intent, extras and remote
     * inputs. ActionExtender declares no methods.
     */
    public abstract static class Action {
        /**
         * Interface for action extenders.
         */
        public interface ActionExtender {
        }

        /**
         * Get the icon.
         */
        public abstract int getIcon();

        /**
         * Get the title.
         */
        public abstract CharSequence getTitle();

        /**
         * Get the action intent.
         */
        public abstract PendingIntent getActionIntent();

        /**
         * Get the extras for this action.
         */
        public abstract Bundle getExtras();

        /**
         * Get the set of remote inputs.
         */
        public abstract SettingsItem.SettingsItemBase[] getRemoteInputs();
    }
}
