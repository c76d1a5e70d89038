/*
 * Installs a compat LayoutInflaterFactory on an inflater as a Factory2 by wrapping it; a null
 * factory is passed on as null.
 */
package app.core;

import android.support.v4.view.LayoutInflaterFactory;
import android.view.LayoutInflater;

class InflaterFactoryInstaller {
    InflaterFactoryInstaller() {
    }

    static void install(LayoutInflater inflater, LayoutInflaterFactory factory) {
        inflater.setFactory2(factory != null ? new InflaterCompatBase.Factory2Wrapper(factory) : null);
    }
}
