/*
 * Mutable holder for six strings, assigned in constructor argument order to first through sixth;
 * all fields stay public and reassignable after construction.
 */
package app.core;

public final class TextSextet {
    public String first;

    public TextSextet(String first, String second, String third, String fourth, String fifth, String sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
