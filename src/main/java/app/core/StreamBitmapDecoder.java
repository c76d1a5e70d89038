/*
 * Decodes an InputStream into a pooled bitmap resource, using the at-least sampler and a decode
 * format.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.InputStream;

public final class StreamBitmapDecoder implements ModelLoaderTarget 
{
	private ServiceConfig bitmapPool;
	private String cacheKey;
	private AtLeastSampler downsampler;
	private DecodeFormat decodeFormat;

	public StreamBitmapDecoder(ServiceConfig bitmapPool, DecodeFormat decodeFormat) 
	{
		// The public constructor uses the shared BitmapKeyBase.AT_LEAST sampler.
		this(BitmapKeyBase.AT_LEAST, bitmapPool, decodeFormat);
	}

	private StreamBitmapDecoder(AtLeastSampler downsampler, ServiceConfig bitmapPool, DecodeFormat decodeFormat) 
	{
		this.downsampler = downsampler;
		this.bitmapPool = bitmapPool;
		this.decodeFormat = decodeFormat;
	}

	@Override
	public final String getId() 
	{
		// Built once and cached from a fixed prefix, the sampler's cache id and the format name,
		// so decoders with different formats get different ids.
		if (cacheKey == null) 
		{
			cacheKey = "StreamBitmapDecoder.com.bumptech.glide.load.resource.bitmap" + downsampler.getCacheId() + decodeFormat.name();
		}
		return cacheKey;
	}

	@Override
	public final Resource decode(Object source, int width, int height) 
	{
		InputStream obj = (InputStream) source;
		Bitmap bitmap = downsampler.decode(obj, bitmapPool, width, height, decodeFormat);
		// A failed decode yields null instead of a resource; otherwise the bitmap is wrapped
		// together with the pool.
		if (bitmap == null) 
		{
			return null;
		}
		return new BitmapResource(bitmap, bitmapPool);
	}
}
