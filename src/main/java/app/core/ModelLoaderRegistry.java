/*
 * Maps pairs of model class and data class to loaders. Factories are registered per pair in a
 * nested map keyed first by model class, then by data class. Built loaders are kept in a second
 * nested map of the same shape. getLoader checks that cache first, then an exact factory, then a
 * factory registered for any supertype of the model class. It builds and caches the loader, or
 * caches the shared NullModelLoader when no factory is found. register clears the whole cache, so
 * later lookups see the new factory.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ModelLoaderRegistry {
    private final Context appContext;
    /**
     * Built loaders per model class and then data class. A cached NullModelLoader marks a pair
     * already known to have no factory.
     */
    private final HashMap loaderCache = new HashMap();
    private static final NullModelLoader nullLoader = new NullModelLoader();
    private final HashMap factories = new HashMap();

    private <T, Y> void cacheLoader(Class<T> class1, Class<Y> class2, Transformer<T, Y> transformer) {
        HashMap hashmap = (HashMap) loaderCache.get(class1);
        if (hashmap == null) {
            hashmap = new HashMap();
            loaderCache.put(class1, hashmap);
        }
        hashmap.put(class2, transformer);

        return;
    }

    public ModelLoaderRegistry(Context context) {

        this.appContext = context.getApplicationContext();

        return;
    }

    /**
     * Returns the replaced factory, or null if it is still registered for another pair.
     */
    public final synchronized <T, Y> LoaderFactory<T, Y> register(Class<T> class1, Class<Y> class2, LoaderFactory<T, Y> factory) {

        // Every cached loader, including "no factory" markers, is dropped, because any new factory
        // can change what a lookup finds.
        loaderCache.clear();
        HashMap hashmap = (HashMap) factories.get(class1);
        if (hashmap == null) {
            hashmap = new HashMap();
            factories.put(class1, hashmap);
        }

        LoaderFactory previous = (LoaderFactory) hashmap.put(class2, factory);
        if (previous != null) {
            // Scans every inner map for the factory that was just replaced. If any pair still maps
            // to it, previous is set to null before returning.
            Iterator iterator1 = factories.values().iterator();
            do
                if (!iterator1.hasNext())
                    return previous;
            while (!((HashMap) iterator1.next()).containsValue(previous));
            previous = null;
        }

        return previous;
    }

    public final synchronized <T, Y> Transformer<T, Y> getLoader(Class<T> class1, Class<Y> class2) {

        Iterator iterator1;
        Transformer modelloader = null;

        // Both methods are synchronized, and factory.build below may call getLoader again. This
        // works because Java monitors are reentrant.
        Map cached = (Map) loaderCache.get(class1);


        if (cached != null)
            modelloader = (Transformer) cached.get(class2);

        if (modelloader != null) {
            // The sentinel means a lookup already failed for this pair, so null is returned
            // without searching again.
            return nullLoader.equals(modelloader) ? null : modelloader;
        }
        Map registered = (Map) factories.get(class1);
        LoaderFactory factory = null;

        if (registered != null)
            factory = (LoaderFactory) registered.get(class2);

        if (factory == null) {
            // Supertype fallback: a factory for (Number, InputStream) serves a request for
            // (Integer, InputStream), because Number.isAssignableFrom(Integer) is true. HashMap
            // order is unspecified, so when several supertypes match, which one wins is not
            // defined.
            for (iterator1 = factories.keySet().iterator(); iterator1.hasNext(); ) {
                Class class3 = (Class) iterator1.next();

                if (!class3.isAssignableFrom(class1))
                    continue;

                HashMap hashmap = (HashMap) factories.get(class3);

                if (hashmap == null)
                    continue;

                factory = (LoaderFactory) hashmap.get(class2);

                if (factory != null)
                    break;
            }
        }
        if (factory != null) {
            modelloader = factory.build(appContext, this);
            // The built loader is cached under the requested class, Integer in the example above,
            // and not under the supertype.
            cacheLoader(class1, class2, modelloader);
        } else {
            // Failure is cached too, so repeated misses skip the search until the next register
            // call.
            cacheLoader(class1, class2, nullLoader);
        }

        return modelloader;
    }
}
