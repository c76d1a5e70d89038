/*
 * An EditText whose input connection lets a custom key listener intercept delete. Each new
 * connection wraps the default one in DeleteKeyInputConnection, together with the listener set at
 * that moment. Single-character backspaces that arrive as text deletion are turned into delete key
 * events, so the listener sees them as well.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class KeyListenerEditText extends EditText {
  private View.OnKeyListener customKeyListener;

  public KeyListenerEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public KeyListenerEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyListenerEditText(Context context) {
    super(context);
  }

  public void setCustomOnKeyListener(View.OnKeyListener onKeyListener) {
    this.customKeyListener = onKeyListener;
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // The listener is captured at this point, so setting a new one later affects only connections
    // created afterwards.
    return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs),
        this.customKeyListener);
  }

  final class DeleteKeyInputConnection extends InputConnectionWrapper {
    private KeyListenerEditText owner;
    private View.OnKeyListener keyListener;

    public DeleteKeyInputConnection(InputConnection target, View.OnKeyListener customKeyListener) {
      super(target, true);
      this.owner = KeyListenerEditText.this;
      this.keyListener = customKeyListener;
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent event) {
      // Only key-down delete is diverted, and only when a listener is set; a delete that the
      // listener does not consume, key-up and all other keys go to the wrapped connection. The
      // listener receives a null view.
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
          && this.keyListener != null) {
        if (this.keyListener.onKey(null, event.getKeyCode(), event)) {
          return true;
        }
      }
      return super.sendKeyEvent(event);
    }

    @Override
    public final boolean deleteSurroundingText(int leftlength, int rightlength) {
      // A one-character backward delete becomes a down then an up delete key event; if the down
      // event is not handled, the up event is never sent because && short-circuits. Other lengths,
      // e.g. (2, 0), go straight to the wrapped connection.
      if (leftlength == 1 && rightlength == 0) {
        return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
      }
      return super.deleteSurroundingText(leftlength, rightlength);
    }
  }
}
