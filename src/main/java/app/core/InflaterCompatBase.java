package app.core;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base level of InflaterSupport: installs the factory as a plain LayoutInflater.Factory.
 */
class InflaterCompatBase {

    static void setFactory(LayoutInflater inflater, LayoutInflaterFactory factory) {
        inflater.setFactory(factory != null ? new Factory2Wrapper(factory) : null);
    }

    /**
     * Presents a LayoutInflaterFactory as a platform Factory2; without a parent it passes null.
     */
    static class Factory2Wrapper implements LayoutInflater.Factory2 {
        final LayoutInflaterFactory factory;

        Factory2Wrapper(LayoutInflaterFactory factory) {
            this.factory = factory;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return factory.onCreateView(null, name, context, attrs);
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return factory.onCreateView(parent, name, context, attrs);
        }
    }
}
