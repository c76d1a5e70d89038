/*
 * Value key that pairs two classes. Equality and the hash are both built from first and second in
 * order, so a key with the two classes swapped is a different key.
 */
package app.core;

public final class MultiClassKey {
    /**
     * These fields are public and mutable; changing them on a key already stored in a hash
     * collection breaks lookups for that key.
     */
    public Class<?>first,
                    second;

    public MultiClassKey() {
    }

    public MultiClassKey(Class<?>cls1,
                         Class<?>cls2) {
        first=cls1;
        second=cls2;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first="+first+", second="+second+'}';
    }

    @Override
    public boolean equals(Object other) {
        if (this==other) {
            return true;
        }
        if (other==null||getClass()!=other.getClass()) {
            return false;
        }
        final MultiClassKey multiClassKey=(MultiClassKey)other;

        // Both of this key's fields must be non-null here and in hashCode, or NullPointerException
        // is thrown.
        if (!first.equals(multiClassKey.first)) {
            return false;
        }
        return second.equals(multiClassKey.second);
    }

    @Override
    public int hashCode() {
        int result=first.hashCode();
        result=31*result
                +second.hashCode();
        return result;
    }
}
