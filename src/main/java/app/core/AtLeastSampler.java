/*
 * Computes a sample factor from the smaller of the width and height ratios.
 */
package app.core;

public final class AtLeastSampler extends BitmapKeyBase 
{
	AtLeastSampler() {}

	@Override
	protected final int getSampleSize(int sourceHeight, int sourceWidth, int targetHeight, int targetWidth) 
	{
		// Example: height 1000, width 800, target 300 by 300 gives min(800/300, 1000/300) = min(2,
		// 3) = 2.
		return Math.min(sourceWidth / targetWidth, sourceHeight / targetHeight);
	}

	@Override
	public final String getCacheId() 
	{
		return "AT_LEAST.com.bumptech.glide.load.data.bitmap";
	}
}
