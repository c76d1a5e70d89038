package app.core;

/**
 * The preferred format for decoded bitmaps.
 */
public enum DecodeFormat {
    /**
     * Always use a 32 bit Bitmap configuration.
     */
    @Deprecated
    ALWAYS_ARGB_8888,
    /**
     * Prefer a 32 bit Bitmap configuration.
     */
    PREFER_ARGB_8888,
    /**
     * Use a 16 bit Bitmap configuration. It uses less memory than
     * {@link #PREFER_ARGB_8888}, at the cost of supporting less color
     * information.
     */
    PREFER_RGB_565;

    /**
     * The default is the 16-bit format, not either 32-bit option.
     */
    public static final DecodeFormat DEFAULT = PREFER_RGB_565;
}
