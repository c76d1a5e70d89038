/*
 * Picks a drawable resource for an ImageData: a bitmap resource is converted by the
 * BitmapDrawableTranscoder, and otherwise the gif resource is returned unchanged.
 */
package app.core;

/**
 * Turns a decoded image into its drawable: the bitmap's drawable, or the GIF drawable.
 */
final class AnimatedDrawableTranscoder implements ResourceTranscoder<ImageData, AnimatedDrawableBase> {
    private final BitmapDrawableTranscoder bitmapDrawableTranscoder;

    AnimatedDrawableTranscoder(BitmapDrawableTranscoder bitmapDrawableTranscoder) {
        this.bitmapDrawableTranscoder = bitmapDrawableTranscoder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Resource<AnimatedDrawableBase> transcode(Resource<ImageData> toTranscode) {
        ImageData data = toTranscode.get();
        // The bitmap is checked first, so when both are set the gif is ignored; when neither is
        // set, the result is null.
        Resource result = data.bitmapResource != null
                ? bitmapDrawableTranscoder.transcode(data.bitmapResource) : data.gifResource;
        return (Resource<AnimatedDrawableBase>) result;
    }

    @Override
    public String getId() {
        return "GifBitmapWrapperDrawableTranscoder";
    }
}
