/*
 * Installs a LayoutInflaterFactory on an inflater through an implementation picked once, by
 * platform level, when the class loads. Levels 11 and up use InflaterFactoryInstaller, and lower
 * levels use InflaterCompatBase.
 */
package app.core;

import android.support.v4.view.LayoutInflaterFactory;
import android.os.Build;
import android.view.LayoutInflater;

public class InflaterSupport {

    static final InflaterImpl IMPL;

    static {
        // Example: level 19 fails the 21 check and gets Api11Impl; level 21 gets Api21Impl, which
        // installs the factory the same way.
        final int version=Build.VERSION.SDK_INT;
        if (version >= 21) {
            IMPL=new Api21Impl();
        } else
         if (version >= 11) {
            IMPL=new Api11Impl();
        } else {
            IMPL=new BaseImpl();
        }
    }

    public static void setFactory(LayoutInflater inflater,
                                  LayoutInflaterFactory factory) {
        // IMPL is final and set in the static block, so every call uses the same strategy.
        IMPL.setFactory(inflater,factory);
    }

    static class Api11Impl extends BaseImpl {

        @Override
        public void setFactory(LayoutInflater inflater,
                               LayoutInflaterFactory factory) {
            InflaterFactoryInstaller.install(inflater,factory);
        }
    }

    static class Api21Impl extends Api11Impl {

        @Override
        public void setFactory(LayoutInflater inflater,
                               LayoutInflaterFactory factory) {
            InflaterFactoryInstaller.install(inflater,factory);
        }
    }

    static class BaseImpl implements InflaterImpl {

        @Override
        public void setFactory(LayoutInflater inflater,
                               LayoutInflaterFactory factory) {
            InflaterCompatBase.setFactory(inflater,factory);
        }
    }

    interface InflaterImpl {
        void setFactory(LayoutInflater inflater,
                        LayoutInflaterFactory factory);
    }
}
