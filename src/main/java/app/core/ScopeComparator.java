/*
 * Comparator that orders Scope objects by comparing their ˎ fields with compareTo; an argument
 * that is not a Scope fails the cast.
 */
package app.core;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Scope) obj).ˎ.compareTo(((Scope) obj2).ˎ);
    }
}
