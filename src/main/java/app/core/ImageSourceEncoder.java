/*
 * Writes an image source through one of two encoders, chosen by whether the source has a stream,
 * and identifies itself by the two encoders' ids joined together.
 */
package app.core;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes an image source: its stream when it has one, else its file descriptor.
 */
final class ImageSourceEncoder implements Encoder<ImageSource> {
    private final Encoder<InputStream> streamEncoder;
    private final Encoder<ParcelFileDescriptor> fileDescriptorEncoder;
    private String id;

    ImageSourceEncoder(Encoder<InputStream> streamEncoder, Encoder<ParcelFileDescriptor> fileDescriptorEncoder) {
        this.streamEncoder = streamEncoder;
        this.fileDescriptorEncoder = fileDescriptorEncoder;
    }

    @Override
    public boolean ˏ(ImageSource data, OutputStream os) {
        // The stream wins when present; otherwise the descriptor encoder is used, even if the
        // descriptor is null.
        return data.stream != null ? streamEncoder.ˏ(data.stream, os) : fileDescriptorEncoder.ˏ(data.fileDescriptor, os);
    }

    @Override
    public String ˋ() {
        // The joined id is built on the first call and cached for later ones.
        if (id == null) {
            id = streamEncoder.ˋ() + fileDescriptorEncoder.ˋ();
        }
        return id;
    }
}
