/*
 * Copies an InputStream to an OutputStream through a buffer borrowed from ByteArrayPool, reporting
 * success as a boolean instead of throwing. The nested ToStringHelper collects name=value pairs
 * and formats them after the target's simple class name.
 */
package app.core;

import android.util.Log;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class StreamEncoder implements Encoder {
    @Override
    public final String ˋ() {
        return "";
    }

    @Override
    public final boolean ˏ(Object data, OutputStream os) {
        InputStream input = (InputStream) data;
        byte[] buffer = ByteArrayPool.getInstance().acquire();
        try {
            try {
                while (true) {
                    int read = input.read(buffer);
                    // read returns -1 only at end of stream, which ends the copy with success. The
                    // input stream is left open.
                    if (read == -1) {
                        return true;
                    }
                    os.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // 3 is Log.DEBUG. The failure is logged only when that level is enabled, and it is
                // reported as false.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                return false;
            }
        } finally {
            // Runs on the true path, the false path and any thrown exception, so the buffer goes
            // back to the pool every time.
            ByteArrayPool.getInstance().release(buffer);
        }
    }

    public static final class ToStringHelper {
        private final List<String> fields;
        private final Object target;

        private ToStringHelper(SafeParcelable target) {
            if (target == null) {
                throw new NullPointerException("null reference");
            }
            this.target = target;
            this.fields = new ArrayList<>();
        }

        /**
         * The byte argument is ignored; this constructor only exposes the private null-checking
         * one.
         */
        public ToStringHelper(SafeParcelable target, byte b) {
            this(target);
        }

        @Override
        public final String toString() {
            // For example, fields a=1 and b=null on a target of class Foo yield Foo{a=1, b=null};
            // with no fields the result is Foo{}.
            StringBuilder append = new StringBuilder(100).append(this.target.getClass().getSimpleName()).append('{');
            int size = this.fields.size();
            for (int i = 0; i < size; i++) {
                append.append(this.fields.get(i));
                if (i < size - 1) {
                    append.append(", ");
                }
            }
            return append.append('}').toString();
        }

        public final ToStringHelper add(String name, Object value) {
            List<String> list = this.fields;
            // StringBuilder renders a null value as null. add returns this for chaining.
            String sb = new StringBuilder().append(name).append("=").append(value).toString();
            list.add(sb);
            return this;
        }
    }
}
