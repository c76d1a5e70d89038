/*
 * Turns a UrlModel into a UrlStreamFetcher, first passing the model through an optional ModelCache
 * so that later lookups can return an instance stored earlier. The Factory creates one cache,
 * built with 500, and hands it to every loader it builds, so all of those loaders share lookups.
 * The no-argument constructor leaves the cache null, and then the model goes to the fetcher
 * unchanged.
 */
package app.core;

import android.content.Context;

import java.io.InputStream;

public final class CachedStreamLoader implements Transformer {
    private final ModelCache<UrlModel, UrlModel> cache;

    @Override // app.core.Transformer
    public final LoadResult transform(Object obj, int i, int i2) {
        UrlModel urlModel2 = (UrlModel) obj;
        UrlModel urlModel3 = urlModel2;
        if (this.cache != null) {
            ModelCache<UrlModel, UrlModel> modelCache = this.cache;
            // The lookup key is borrowed from a pool and returned with offer right after the get,
            // so it must not be used after that line.
            ModelCache.ModelKey obtain = ModelCache.ModelKey.obtain(urlModel2);
            UrlModel urlModel4 = (UrlModel) modelCache.cache.map.get(obtain);
            ModelCache.ModelKey.pool.offer(obtain);
            urlModel3 = urlModel4;
            // On a miss, the incoming model is stored under a newly obtained key and used as is,
            // so a later lookup with a matching key gets this instance back.
            if (urlModel4 == null) {
                ModelCache<UrlModel, UrlModel> modelCache2 = this.cache;
                ModelCache.ModelKey obtain2 = ModelCache.ModelKey.obtain(urlModel2);
                modelCache2.cache.put(obtain2, urlModel2);
                urlModel3 = urlModel2;
            }
        }
        return new UrlStreamFetcher(urlModel3);
    }

    public CachedStreamLoader() {
        this(null);
    }

    public CachedStreamLoader(ModelCache<UrlModel, UrlModel> modelCache) {
        this.cache = modelCache;
    }

    public static final class Factory implements LoaderFactory<UrlModel, InputStream> {
        private final ModelCache<UrlModel, UrlModel> cache = new ModelCache<>(500);

        @Override // app.core.LoaderFactory
        public final Transformer<UrlModel, InputStream> build(Context context, ModelLoaderRegistry registry) {
            return new CachedStreamLoader(this.cache);
        }
    }
}
