package app.core;

/**
 * Parses the header of GIF data; the parsing is handed on to the image-loading library.
 */
final class GifHeaderParser {
    private final com.bumptech.glide.gifdecoder.GifHeaderParser parser =
            new com.bumptech.glide.gifdecoder.GifHeaderParser();

    GifHeaderParser setData(byte[] data) {
        parser.setData(data);
        return this;
    }

    GifHeader parseHeader() {
        return new GifHeader(parser.parseHeader());
    }

    void clear() {
        parser.clear();
    }
}
