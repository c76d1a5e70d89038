package app.core;


import java.io.File;

/**
 * Provides the {@link ModelLoaderTarget} decoders and {@link Encoder} encoders
 * for a model type and a resource type.
 *
 * @param <T> The model type
 * @param <Z> The resource type
 */
public interface DataLoadProvider<T, Z> {
    /**
     * Returns the decoder that decodes data read from a {@link File} into the resource type.
     */
    ModelLoaderTarget<File, Z> getFileDecoder();

    /**
     * Returns the {@link ModelLoaderTarget} that decodes the model type into the resource type.
     */
    ModelLoaderTarget<T, Z> getDecoder();

    /**
     * Returns the {@link Encoder} for the model type.
     */
    Encoder<T> getSourceEncoder();

    /**
     * Returns the {@link Encoder} for the resource type.
     */
    Encoder<Z> getEncoder();
}
