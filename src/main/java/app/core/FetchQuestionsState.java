package app.core;

/**
 * Loads the security questions of the stored wallet in the forgot-passcode flow.
 */
public final class FetchQuestionsState extends QuestionsFetchRequest {

    public FetchQuestionsState(AuthFlow flow) {
        super("Forgot_Passcode_Questions", flow);
    }

    @Override
    public final Object getResult() {
        return new EmptyStub();
    }
}
