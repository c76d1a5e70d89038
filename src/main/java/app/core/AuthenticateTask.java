package app.core;

/**
 * Checks the card number entered in the forgot-passcode flow and loads the security questions of its wallet.
 */
public final class AuthenticateTask extends QuestionsFetchRequest {
    private final String cardNumber;

    public AuthenticateTask(AuthFlow flow, String cardNumber) {
        super("Forgot_Passcode_Card_Number", flow);
        this.cardNumber = cardNumber;
    }

    @Override
    public final Object getResult() {
        return new CardNumberRequest(this.cardNumber);
    }
}
