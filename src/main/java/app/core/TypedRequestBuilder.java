/*
 * Request builder whose transcoded type is the resource type itself. The superclass receives a
 * LoaderBundle made of the model loader, IdentityTranscoder, and the provider that imageLoader's
 * registry returns for the dataClass-to-resourceClass pair.
 */
package app.core;

import android.content.Context;

public final class TypedRequestBuilder<ModelType, DataType, ResourceType>
        extends GenericRequestBuilder<ModelType, DataType, ResourceType, ResourceType> {
    private final Class<ResourceType> resourceClass;

    private final Transformer<ModelType, DataType> loader;

    private final Class<DataType> dataClass;

    private final RequestManager.OuterRef listener;

    public TypedRequestBuilder(Context context, ImageLoader imageLoader,
                               Class<ModelType> modelClass, Transformer<ModelType, DataType> modelLoader, Class<DataType> dataClass, Class<ResourceType> resourceClass, ListenerRegistry optionsApplier, ResultCallback requestTracker, RequestManager.OuterRef requestBuilderFactory) {
        // The provider is looked up once, when the builder is constructed, so this builder keeps
        // the registry entry present at that moment.
        super(context, modelClass, new LoaderBundle(modelLoader, IdentityTranscoder.getInstance(),
                imageLoader.registry.getProvider(dataClass, resourceClass)), resourceClass, imageLoader, optionsApplier, requestTracker);
        this.loader = modelLoader;
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        // The builder keeps the model loader, both classes and the outer reference in its own
        // fields besides passing most of them to the superclass.
        this.listener = requestBuilderFactory;
    }
}
