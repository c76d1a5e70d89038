/*
 * Marker interface extending Android's IInterface for binder-backed remote service types, adding
 * no methods.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
