/*
 * A byte buffer whose toString decodes the written bytes with the charset held by its
 * CharsetHolder, leaving off one trailing carriage return.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class CharsetByteArrayOutputStream
        extends ByteArrayOutputStream
{
    private CharsetHolder charsetHolder;

    CharsetByteArrayOutputStream(CharsetHolder paramCharsetHolder, int paramInt)
    {
        super(paramInt);
        this.charsetHolder = paramCharsetHolder;
    }

    @Override
    public final String toString()
    {
        // Drop a trailing carriage return
        int i = (this.count > 0) && (this.buf[(-1 + this.count)] == 13) ? -1 + this.count : this.count;
        try
        {
            // For the bytes a, b, 13 with count 3, only the first 2 bytes are decoded, giving
            // "ab". The checked encoding exception from decoding by name is rethrown unchecked as
            // an AssertionError.
            String str = new String(this.buf, 0, i, this.charsetHolder.charset.name());
            return str;
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            throw new AssertionError(localUnsupportedEncodingException);
        }
    }
}
