package app.core;

import java.io.File;
import java.io.InputStream;

/**
 * Load provider of files kept in the disk cache: a cached file is its own result.
 */
final class StreamFileEncoder implements DataLoadProvider<InputStream, File> {
    private final FileLoaderFactory fileDecoder = new FileLoaderFactory();
    private final StreamEncoder sourceEncoder = new StreamEncoder();

    @Override
    public ModelLoaderTarget<File, File> getFileDecoder() {
        return fileDecoder;
    }

    /**
     * A stream can't be decoded into a file: only files from the cache are.
     */
    @Override
    public ModelLoaderTarget<InputStream, File> getDecoder() {
        return new ModelLoaderTarget<InputStream, File>() {
            @Override
            public Resource<File> decode(InputStream source, int width, int height) {
                throw new UnsupportedOperationException("Can't decode a File from an InputStream");
            }

            @Override
            public String getId() {
                return "";
            }
        };
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public Encoder<File> getEncoder() {
        return NullSerializer.getInstance();
    }
}
