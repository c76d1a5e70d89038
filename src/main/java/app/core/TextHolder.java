/*
 * Mutable holder for one string, set by the constructor and open to later change.
 */
package app.core;

public final class TextHolder {

    public String text;

    public TextHolder(String message) {
        this.text = message;
    }
}
