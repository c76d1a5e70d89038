package app.core;

/**
 * The parsed header of a GIF: its frame count and parse status.
 */
final class GifHeader {
    final com.bumptech.glide.gifdecoder.GifHeader header;
    final int frameCount;

    GifHeader(com.bumptech.glide.gifdecoder.GifHeader header) {
        this.header = header;
        this.frameCount = header.getNumFrames();
    }

    int getNumFrames() {
        return frameCount;
    }

    /** 0 when the header parsed without error. */
    int getStatus() {
        return header.getStatus();
    }
}
