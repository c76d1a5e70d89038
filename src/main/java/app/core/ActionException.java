/*
 * An IntentException that also carries an integer status code, which only classes in this package
 * can construct.
 */
package app.core;

import android.content.Intent;

public final class ActionException extends IntentException {
    public final int statusCode;

    ActionException(int i, String str, Intent intent) {
        super(str, intent);
        this.statusCode = i;
    }
}
