package app.core;

/**
 * Holds a password and its confirmation. FieldName sets each field's key.
 */
public class RegistrationCredentials {
    @JsonField(value = "password")
    public String password;

    @JsonField(value = "confirmPassword")
    public String confirmPassword;

    public RegistrationCredentials(String password, String confirmPassword) {
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
