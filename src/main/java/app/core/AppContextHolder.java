/*
 * Keeps the application-wide context taken from whatever context is passed in.
 */
package app.core;

import android.content.Context;

public final class AppContextHolder {
  public Context appContext;

  public AppContextHolder(Context context) {
    appContext = context.getApplicationContext();
  }
}
