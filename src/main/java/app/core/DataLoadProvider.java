package app.core;

import android.support.v4.view.ViewPager;

import java.io.File;

/**
 * Provides the {@link StreamDecoder.ModelLoaderTarget} decoders and {@link ViewPager.aux} encoders
 * for a model type and a resource type.
 *
 * @param <T> The model type
 * @param <Z> The resource type
 */
public interface DataLoadProvider<T, Z> {
    /**
     * Returns the decoder that decodes data read from a {@link File} into the resource type.
     */
    StreamDecoder.ModelLoaderTarget<File, Z> getFileDecoder();

    /**
     * Returns the {@link StreamDecoder.ModelLoaderTarget} that decodes the model type into the resource type.
     */
    StreamDecoder.ModelLoaderTarget<T, Z> getDecoder();

    /**
     * Returns the {@link ViewPager.aux} for the model type.
     */
    ViewPager.aux<T> getSourceEncoder();

    /**
     * Returns the {@link ViewPager.aux} for the resource type.
     */
    ViewPager.aux<Z> getEncoder();
}
