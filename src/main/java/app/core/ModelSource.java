package app.core;

/**
 * Loads the frames of a GIF: the model is the GIF decoder itself, handed on as the data.
 */
final class ModelSource implements Transformer<GifDecoder, GifDecoder> {
    @Override
    public LoadResult<GifDecoder> transform(final GifDecoder model, int width, int height) {
        return new LoadResult<GifDecoder>() {
            @Override
            public GifDecoder loadData(int priority) {
                return model;
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                return String.valueOf(model.framePointer);
            }

            @Override
            public void cancel() {
            }
        };
    }
}
