/*
 * Static helpers for hex encoding, bitmap memory sizes, dimension checks, main-thread checks and
 * collection building.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;

public final class GeneralUtils {

	private static final char [] HEX_DIGITS = "0123456789abcdef".toCharArray();
	 
	/**
	 * Scratch space shared by every caller of toHexString and reused under its own lock for inputs
	 * of up to 32 bytes.
	 */
	private static final char [] HEX_BUFFER = new char[64];

    public static String toHexString(byte[] bytes) {
    	synchronized (HEX_BUFFER) {
    		// Each byte takes two chars, so inputs over 32 bytes get their own array instead of
    		// the shared one.
    		char [] buffer = (bytes.length << 1) <= HEX_BUFFER.length ? HEX_BUFFER : new char[bytes.length << 1];
    		
    		for( int i = 0; i < bytes.length; i++ ) {
    		    // Masking turns the signed byte into a value from 0 to 255. Example: byte -81
    		    // gives 175, whose high nibble 10 maps to 'a' and low nibble 15 maps to 'f'.
    		    int byteValue = (int) bytes[i] & 0xff;
    		    
    		    buffer[ i << 1  ]     = HEX_DIGITS[ byteValue >>> 4 ];
    		    buffer[(i << 1) + 1]  = HEX_DIGITS[ byteValue & 0xf ];
    		}
    		
    		// Copies only the filled prefix, because the shared buffer can still hold leftovers
    		// from a longer earlier call.
    		return new String(buffer, 0, bytes.length << 1);
    	}
    }
    
    @TargetApi( Build.VERSION_CODES.KITKAT )
    public static int getBitmapByteCount(Bitmap bitmap) {
    	// On older platforms, or if the allocation query throws NullPointerException, falls back
    	// to row bytes times height.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		try {
    			return bitmap.getAllocationByteCount();
    		} catch (NullPointerException e) {
    		}
    	}
    	return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static int getBitmapSizeInBytes(int width, int height, Bitmap.Config config) {
    	int bytesPerPixel = 4;
    	
    	// A null config counts as four bytes per pixel. Example: 100 by 50 at RGB_565 gives 100 ×
    	// 50 × 2 = 10000 bytes.
    	if (config == null) {
    		config = Bitmap.Config.ARGB_8888;
    	}
    	
    	switch (config) {
    	case ARGB_4444:
    		bytesPerPixel = 2;
    		break;
    	case ALPHA_8:
    		bytesPerPixel = 1;
    		break;
    	case RGB_565:
    		bytesPerPixel = 2;
    		break;
    	default:
    		bytesPerPixel = 4;
    	}
    	
    	return (width * height) * bytesPerPixel;
    }

    public static boolean areDimensionsValid(int width, int height) {
        // Accepts a positive size or Integer.MIN_VALUE on each axis; zero and other negative
        // values fail.
        return (width > 0 || width == Integer.MIN_VALUE) &&
                (height > 0 || height == Integer.MIN_VALUE);
    }
	
    public static void assertOnMainThread() {
    	if (!(Looper.myLooper() == Looper.getMainLooper())) {
    		throw new IllegalArgumentException("You must call this method on the main thread");
    	}
    }
    
    public static boolean isOnMainThread() {
    	return Looper.myLooper() == Looper.getMainLooper();
    }
	public static boolean isNotOnMainThread() {
		return Looper.myLooper() != Looper.getMainLooper();
	}
    public static <T> ArrayDeque<T> createArrayDeque(int size) {
    	return new ArrayDeque<T>(size); 
	}
	
	public static <T> ArrayList<T> toArrayList(Set<T> set){
		ArrayList<T> list=new ArrayList<T>(set.size());
        for (T item : set) {
        	list.add(item);
		}
        return list;
	}
}
