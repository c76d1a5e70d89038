/*
 * Runtime exception type that carries a width and a height, both public and mutable.
 */
package app.core;

public final class Dimensions extends AppRuntimeException {
    public int height;
    public int width;

    public Dimensions(int i, int i2) {
        this.width = i;
        this.height = i2;
    }
}
