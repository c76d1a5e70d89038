/*
 * Wraps a model, cast to File, in a FileHolder and ignores width and height; a model that is not a
 * File makes the cast throw.
 */
package app.core;

import java.io.File;

public final class FileLoaderFactory implements ModelLoaderTarget {
    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final Resource decode(Object model, int width, int height) {
        File file = (File) model;
        return new FileHolder(file);
    }
}
