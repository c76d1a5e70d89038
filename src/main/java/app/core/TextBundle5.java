/*
 * Mutable holder for five strings assigned positionally by the constructor; all fields stay public
 * and reassignable.
 */
package app.core;

public final class TextBundle5 {
    public String first;

    public TextBundle5(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
