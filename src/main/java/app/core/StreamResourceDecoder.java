/*
 * Adapts a stream decoder: the source is cast to InputStream, wrapped in an ImageSource with a
 * null second argument, and decoding and the id are delegated.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class StreamResourceDecoder implements ModelLoaderTarget {
	
	private final ResourceDecoder2 decoder;

	public StreamResourceDecoder(ResourceDecoder2 decoder) {
		super();
		this.decoder = decoder;
	}

	@Override
	public final Resource decode(Object source, int width, int height)
			throws IOException {
		// Any source that is not an InputStream throws ClassCastException here.
		InputStream bis = (InputStream) source;
		ImageSource signature = new ImageSource(bis, null);
		Resource result = decoder.decode(signature, width, height);
		return result;
	}

	@Override
	public final String getId() {
		return decoder.getId();
	}



}
