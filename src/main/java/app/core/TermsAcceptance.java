package app.core;

/**
 * Serialized body recording which terms were accepted and the email opt-in choice.
 */
public class TermsAcceptance {

	@JsonField(value = "acceptedTermsAndConditionsId")
	private String acceptedTermsAndConditionsId;

	@JsonField(value = "isEmailMeOptionSelected")
    public boolean isEmailMeOptionSelected;
	
	public TermsAcceptance(String termsId, boolean isEmailMeSelected) {
		this.acceptedTermsAndConditionsId = termsId;
		this.isEmailMeOptionSelected = isEmailMeSelected;
	}

}
