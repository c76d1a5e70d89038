/*
 * Holds a password and its confirmation, with Gson mapping each field to the JSON key of the same
 * name.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class RegistrationCredentials {
    @SerializedName("password")
    public String password;

    @SerializedName("confirmPassword")
    public String confirmPassword;

    public RegistrationCredentials(String password, String confirmPassword) {
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
