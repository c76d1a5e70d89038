/*
 * Declares the fragment lifecycle callbacks as an interface so a component can be driven through
 * them; StateHolder's type parameter is bounded by it. onInflate here takes a Bundle as its
 * attributes argument.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract interface FragmentLifecycle
{
  public abstract void onCreate(Bundle savedInstanceState);

  public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  public abstract void onDestroy();

  public abstract void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);

  public abstract void onPause();

  public abstract void onResume();

  public abstract void onSaveInstanceState(Bundle outState);

  public abstract void onStart();

  public abstract void onStop();
}
