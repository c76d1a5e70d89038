/*
 * Keeps a stack of pending actions and merged saved state for a lifecycle component, and starts
 * loading when an action is pushed. push cancels the action outright if component is already set;
 * otherwise it records the action, merges the state and calls start with the shared
 * RequestCallback. popTo trims actions from the top down to a given position.
 */
package app.core;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class StateHolder<T extends FragmentLifecycle> {

  private final RequestCallback callback = new RequestCallback(this);
  public T component;

  public Bundle savedState;
    LinkedList<Action> backStack;

  public final void popTo(int stackSize) {
    // Removes from the end while the last action's position is at least stackSize: positions [0,
    // 1, 2] with popTo(1) leave [0]. backStack is created only by push.
    while (!this.backStack.isEmpty() && this.backStack.getLast().getPosition() >= stackSize) {
      this.backStack.removeLast();
    }
  }

  public abstract void start(RequestCallback requestCallback);

  public final void push(Bundle state, Action action) {
    if (this.component != null) {
        action.cancel();
      return;
    }
    if (this.backStack == null) {
        this.backStack = new LinkedList();
    }
      this.backStack.add(action);
    if (state != null) {
      if (this.savedState == null) {
          // The first state is cloned, so later merges don't change the caller's bundle; later
          // states are merged in, with putAll replacing equal keys.
          this.savedState = ((Bundle) state.clone());
      } else {
          this.savedState.putAll(state);
      }
    }
      // start runs on every accepted push, not only the first.
      this.start(this.callback);
  }

  interface Action {
    void cancel();

    int getPosition();
  }
}
