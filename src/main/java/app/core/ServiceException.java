/*
 * Runtime exception carrying a numeric service error code, which screens switch on to choose what
 * message to show.
 */
package app.core;

public class ServiceException extends RuntimeException {
    public int errorCode;

    public ServiceException(int i, String str) {
        super(str);
        this.errorCode = i;
    }
}
