/*
 * Holds a paused flag, a raw item list and a Request set backed by a WeakHashMap, so unreferenced
 * requests drop out.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerRegistry {

  public boolean paused;
  public final Set<Request> listeners = Collections.newSetFromMap(new WeakHashMap());


  public final ArrayList items = new ArrayList();

}
