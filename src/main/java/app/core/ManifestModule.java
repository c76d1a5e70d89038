package app.core;

/**
 * A module named in the manifest that configures the image loader.
 */
public interface ManifestModule {
}
