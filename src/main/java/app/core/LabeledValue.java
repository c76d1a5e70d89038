/*
 * Holds three strings; the constructor takes them in the order label, hint, detail, which is not
 * the order the fields are declared in.
 */
package app.core;

public final class LabeledValue {

    public String label;

    public String detail;

    public String hint;

    public LabeledValue(String label, String hint, String detail) {
        this.label = label;
        this.detail = detail;
        this.hint = hint;
    }
}
