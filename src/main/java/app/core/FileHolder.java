/*
 * View item that wraps a single File.
 */
package app.core;

import java.io.File;

public final class FileHolder extends ViewItem<File> {
    public FileHolder(File file) {
        super(file);
    }
}
