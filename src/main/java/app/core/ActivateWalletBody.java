package app.core;

/**
 * Body of the wallet activation call: the activation code.
 */
public class ActivateWalletBody {
    @JsonField(name = "token")
    public String token;

    public ActivateWalletBody(String token) {
        this.token = token;
    }
}
