package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the wallet activation call: the activation code.
 */
public class ActivateWalletBody {
    @SerializedName("token")
    public String token;

    public ActivateWalletBody(String token) {
        this.token = token;
    }
}
