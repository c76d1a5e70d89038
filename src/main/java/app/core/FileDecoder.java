/*
 * Adapts a stream decoder to File input. decode casts its model to File, opens a FileInputStream
 * on it and hands the stream, with the requested width and height, to the wrapped decoder. The
 * stream is closed whether decoding succeeds or throws, and getId reports an empty identifier.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDecoder<T> implements ModelLoaderTarget {
    private static final DefaultFactory defaultFactory = new DefaultFactory();
    private final DefaultFactory factory;
    private ModelLoaderTarget<InputStream, T> decoder;

    @Override
    public final String getId() {
        return "";
    }

    public FileDecoder(ModelLoaderTarget<InputStream, T> streamDecoder) {
        this(streamDecoder, defaultFactory);
    }

    private FileDecoder(ModelLoaderTarget<InputStream, T> streamDecoder, DefaultFactory factory) {
        this.decoder = streamDecoder;
        this.factory = factory;
    }

    private Resource<T> decodeFile(File file, int width, int height) throws IOException {
        InputStream stream = null;
        Resource<T> resource;
        try {
            stream = new FileInputStream(file);
            resource = this.decoder.decode(stream, width, height);
        } catch (Throwable th) {
            // The stream is null only when opening the file failed. Close errors are ignored so
            // that the original failure is the one that propagates.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        // On success the stream is closed here as well, and a close failure does not discard the
        // decoded resource.
        try {
            stream.close();
        } catch (IOException e) {
        }
        return resource;
    }

    @Override
    public final Resource decode(Object obj, int width, int height) throws IOException {
        return decodeFile((File) obj, width, height);
    }

    static final class DefaultFactory {
    }
}
