/*
 * Bitmap pool contract: get bitmaps by size and config, return reusable ones, and clear or trim
 * held memory.
 */
package app.core;

import android.graphics.Bitmap;

public abstract interface ServiceConfig
{
	public abstract void clearMemory();

	public abstract Bitmap getBitmap(int width, int height, Bitmap.Config config);

	public abstract Bitmap getDirty(int width, int height, Bitmap.Config config);

	public abstract boolean putIfReusable(Bitmap bitmap);

	public abstract void trimMemory(int level);
}
