/*
 * ServiceException that adds a sub-code and passes a constant message to the parent constructor.
 */
package app.core;

public final class SubErrorException extends ServiceException {
    int subCode;

    public SubErrorException(int i, int i2) {
        super(i, "");
        this.subCode = i2;
    }
}
