package app.core;

/**
 * The e-mail address an alert is sent to.
 */
public final class EmailAddress {

    public String email;

    public EmailAddress(String email) {
        this.email = email;
    }
}
