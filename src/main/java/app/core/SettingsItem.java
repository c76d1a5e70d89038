/*
 * Container for an abstract base whose subclasses supply a settings entry's title, choice items,
 * subtitle, selected state and an extras Bundle.
 */
package app.core;

import android.os.Bundle;

class SettingsItem {

    public static abstract class SettingsItemBase {
        protected abstract String getTitle();

        protected abstract CharSequence[] getItems();

        protected abstract CharSequence getSubtitle();

        protected abstract boolean isSelected();

        protected abstract Bundle getExtras();
    }
}
