/*
 * Exercises the image loader's rules directly under Robolectric, without going through any screen.
 * Engine keys must differ by signature and by width and height, and class keys by the order of
 * their classes. The bitmap pool must stay within its byte budget, hand out bitmaps only for
 * requests close in size, and empty on a memory trim. The byte-array pool caps how many buffers it
 * keeps, sampling never shrinks a decode below its target, and the disk cache evicts by recency
 * and keeps that eviction across a reopen.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The image loader's rules that the tour's images rest on: cache keys, pool sizes and sampling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderRulesTest {

    /**
     * Only the signature, width and height vary, so each equality check below turns on those
     * fields alone while the model string and decoder id stay fixed.
     */
    private static EngineKey key(CacheKeys.DigestUpdater signature, int width, int height) {
        return new EngineKey("android.resource://app/drawable/tour_1", signature, width, height,
                "ImageVideoBitmapDecoder", "", "");
    }

    @Test
    public void cacheKeysTellSignatureSizeAndOrderApart() {
        // One signature per package, so every load of one app version shares it.
        assertSame(PackageDigestCache.getDigest(RuntimeEnvironment.getApplication()),
                PackageDigestCache.getDigest(RuntimeEnvironment.getApplication()));
        assertEquals(key(new VersionDigest("7"), 480, 800), key(new VersionDigest("7"), 480, 800));
        assertEquals(key(new VersionDigest("7"), 480, 800).hashCode(), key(new VersionDigest("7"), 480, 800).hashCode());
        // A different version digest gives a different key, so images cached under version 7 do
        // not match a load signed with 8.
        assertNotEquals(key(new VersionDigest("7"), 480, 800), key(new VersionDigest("8"), 480, 800));
        // Swapping width and height, 480 x 800 against 800 x 480, must also give a different key.
        assertNotEquals(key(new VersionDigest("7"), 480, 800), key(new VersionDigest("7"), 800, 480));

        assertEquals(new MultiClassKey(Integer.class, InputStream.class), new MultiClassKey(Integer.class, InputStream.class));
        // Class order counts: (Integer, InputStream) and (InputStream, Integer) are different
        // keys.
        assertNotEquals(new MultiClassKey(Integer.class, InputStream.class), new MultiClassKey(InputStream.class, Integer.class));
    }

    @Test
    public void bitmapPoolKeepsItsSizeAndReusesOnlyCloseSizes() {
        // The budget holds exactly two 10 x 10 ARGB_8888 bitmaps, so the third put must push one
        // out.
        LruBitmapPool pool = new LruBitmapPool(2 * GeneralUtils.getBitmapSizeInBytes(10, 10, Bitmap.Config.ARGB_8888));
        Bitmap[] bitmaps = new Bitmap[3];
        int recycled = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            bitmaps[i] = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            // All three puts are accepted; the overflow shows up as a recycled bitmap, not as a
            // refused put.
            assertTrue(pool.putIfReusable(bitmaps[i]));
        }
        for (Bitmap bitmap : bitmaps) {
            recycled += bitmap.isRecycled() ? 1 : 0;
        }
        // The third bitmap overflows the pool, which drops one to stay within its size.
        assertEquals(1, recycled);
        // A 20 x 20 bitmap has four times the pixels of a 10 x 10 one, twice the whole budget, so
        // the pool refuses it.
        assertFalse(pool.putIfReusable(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));

        // A pooled bitmap serves a request up to eight times smaller, not smaller than that.
        assertNull(pool.getDirty(3, 3, Bitmap.Config.ARGB_8888));
        // The pooled bitmaps have 100 pixels each; a 3 x 3 request is 9 pixels, 100 / 9 ≈ 11 times
        // smaller, so it gets null, while 4 x 4 is 16 pixels, 100 / 16 = 6.25, so a pooled bitmap
        // comes back with width 4.
        assertEquals(4, pool.getDirty(4, 4, Bitmap.Config.ARGB_8888).getWidth());
        assertEquals(10, pool.getDirty(10, 10, Bitmap.Config.ARGB_8888).getWidth());
        // The two bitmaps left after the eviction were taken by the two calls above, so the pool
        // is now empty.
        assertNull(pool.getDirty(10, 10, Bitmap.Config.ARGB_8888));

        assertTrue(pool.putIfReusable(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // TRIM_MEMORY_MODERATE must clear the pool; the bitmap just added is gone afterwards.
        pool.trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertNull(pool.getDirty(10, 10, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void byteArrayPoolKeepsAtMost32BuffersOf64KiB() {
        ByteArrayPool pool = ByteArrayPool.getInstance();
        List<byte[]> buffers = new ArrayList<>();
        // Forty buffers are taken so that releasing them shows the cap: 32 kept, 8 refused.
        for (int i = 0; i < 40; i++) {
            buffers.add(pool.acquire());
        }
        assertEquals(65536, buffers.get(0).length);
        int kept = 0;
        for (byte[] buffer : buffers) {
            kept += pool.release(buffer) ? 1 : 0;
        }
        assertEquals(32, kept);
        // With the pool already holding 32 buffers, a 1024-byte array is refused as well.
        assertFalse(pool.release(new byte[1024]));
    }

    @Test
    public void samplingKeepsTheImageAtLeastTheTargetSize() throws Exception {
        // 1000 x 800 into 300 x 300: the ratios are 3 and 2, the smaller one wins.
        assertEquals(2, BitmapKeyBase.AT_LEAST.getPowerOfTwoSampleSize(1000, 800, 300, 300));
        // An exact ratio of 3 rounds down to the power of two 2.
        assertEquals(2, BitmapKeyBase.AT_LEAST.getPowerOfTwoSampleSize(900, 900, 300, 300));
        // A source smaller than the target, 200 against 300, gets sample size 1.
        assertEquals(1, BitmapKeyBase.AT_LEAST.getPowerOfTwoSampleSize(200, 200, 300, 300));
        // A target of Integer.MIN_VALUE in both dimensions also yields sample size 1.
        assertEquals(1, BitmapKeyBase.AT_LEAST.getPowerOfTwoSampleSize(1000, 800, Integer.MIN_VALUE, Integer.MIN_VALUE));
        // NONE ignores the target: 1000 x 800 into 100 x 100 still gives 1.
        assertEquals(1, BitmapKeyBase.NONE.getPowerOfTwoSampleSize(1000, 800, 100, 100));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 400 x 200 PNG is encoded in memory with ImageIO, giving the decoder real bytes
        // to read.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB), "png", png);
        // A zero-size pool has nothing to reuse; 400 x 200 into 100 x 100 has ratios 4 and 2, the
        // smaller wins, and sample size 2 yields 200 x 100, still at least 100 in both dimensions.
        Bitmap bitmap = BitmapKeyBase.AT_LEAST.decode(new ByteArrayInputStream(png.toByteArray()),
                new LruBitmapPool(0), 100, 100, DecodeFormat.DEFAULT);
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedAndKeepsItsJournal() throws Exception {
        File dir = Files.createTempDirectory("image-disk-cache").toFile();
        // The cache allows 10 bytes with one value per entry, so two 8-byte entries, 16 bytes, go
        // over it.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        for (String key : new String[] {"first", "second"}) {
            DiskLruCache.Editor editor = cache.edit(key);
            // The 8 bytes go straight into the entry's file; the commit below publishes them.
            FileOutputStream out = new FileOutputStream(editor.getFile(0));
            out.write(new byte[8]);
            out.close();
            editor.commit();
        }
        // Trimming must get back under 10 bytes, which means dropping "first", the least recently
        // used, and keeping "second".
        new CacheTrimTask(cache).call();
        assertNull(cache.get("first", 0));
        assertEquals(8, cache.get("second", 0).length());
        cache.close();

        // Reopening reads the journal back, so "first" still being gone shows the eviction was
        // written to disk.
        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 10);
        assertNull(reopened.get("first", 0));
        assertEquals(8, reopened.get("second", 0).length());
        reopened.close();
    }
}
