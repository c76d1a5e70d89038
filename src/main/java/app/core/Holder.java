/*
 * Plain holder for an int code, a message text and an int status.
 */
package app.core;

public final class Holder
{
  public int code;
    public String message;
    public int status;
}
