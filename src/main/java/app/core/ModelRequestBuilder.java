/*
 * Request builder whose result type is fixed to AnimatedDrawableBase, with ImageSource and
 * ImageData as its middle type arguments. Each override calls the parent's method and returns
 * this, so chained calls keep this builder instance. load and setCacheStrategy are typed entry
 * points that call setModel and signature. The constructor passes AnimatedDrawableBase.class to
 * the parent and then installs its own ResourceEngine.
 */
package app.core;

import android.content.Context;

public class ModelRequestBuilder<ModelType> extends GenericRequestBuilder<ModelType, ImageSource, ImageData, AnimatedDrawableBase> {
    @Override
    public Object clone() {
        // The copy is cast back to this type, so copy() must produce a ModelRequestBuilder, or
        // ClassCastException is thrown.
        return (ModelRequestBuilder) super.copy();
    }

    @Override
    public final GenericRequestBuilder animate(Encoder auxVar) {
        super.animate(auxVar);
        return this;
    }

    @Override
    public final GenericRequestBuilder setModel(Object obj) {
        // Under erasure this cast is unchecked, so any object reaches the parent's setModel
        // unchanged.
        super.setModel((ModelType) obj);
        return this;
    }

    @Override
    public final GenericRequestBuilder thumbnail(GenericRequestBuilder thumbnailRequest) {
        super.thumbnail(thumbnailRequest);
        return this;
    }

    @Override
    public final GenericRequestBuilder setModelLoader(ModelLoaderTarget modelLoaderTarget) {
        super.setModelLoader(modelLoaderTarget);
        return this;
    }

    @Override
    public final GenericRequestBuilder transform(Transformation... transformationArr) {
        super.transform(transformationArr);
        return this;
    }

    @Override
    public final GenericRequestBuilder override(int i, int i2) {
        super.override(i, i2);
        return this;
    }

    @Override
    public final GenericRequestBuilder signature(CacheKeys.DigestUpdater digestUpdater) {
        super.signature(digestUpdater);
        return this;
    }

    @Override
    public final GenericRequestBuilder dontAnimate(boolean z) {
        super.dontAnimate(z);
        return this;
    }

    ModelRequestBuilder(Context context, Class cls, LoaderBundle loaderBundle, ImageLoader imageLoader, ListenerRegistry listenerRegistry, ResultCallback resultCallback) {
        super(context, cls, loaderBundle, AnimatedDrawableBase.class, imageLoader, listenerRegistry, resultCallback);
        // Assigned after the parent constructor returns, so it replaces whatever resourceEngine
        // the parent left.
        resourceEngine = new ResourceEngine<>();
    }

    public final ModelRequestBuilder<ModelType> setCacheStrategy(CacheKeys.DigestUpdater digestUpdater) {
        super.signature(digestUpdater);
        return this;
    }

    public final ModelRequestBuilder<ModelType> load(ModelType modeltype) {
        super.setModel(modeltype);
        return this;
    }
}
