package app.core;

/**
 * What one request loads with: the model loader, the load provider of its data and the
 * transcoder of the decoded resource.
 */
public final class LoaderBundle<A, T, Z, R> {
    final Transformer<A, T> modelLoader;
    final ResourceTranscoder<Z, R> transcoder;
    final DataLoadProvider<T, Z> provider;

    public LoaderBundle(Transformer<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder,
            DataLoadProvider<T, Z> provider) {
        if (modelLoader == null) {
            throw new NullPointerException("ModelLoader must not be null");
        }
        this.modelLoader = modelLoader;
        this.transcoder = transcoder;
        this.provider = provider;
    }
}
