package app.core;

/**
 * Serialized body recording which terms were accepted and the email opt-in choice.
 */
public class TermsAcceptance {

	@JsonKey(value = "acceptedTermsAndConditionsId")
	private String acceptedTermsAndConditionsId;

	@JsonKey(value = "isEmailMeOptionSelected")
    public boolean isEmailMeOptionSelected;
	
	public TermsAcceptance(String termsId, boolean isEmailMeSelected) {
		this.acceptedTermsAndConditionsId = termsId;
		this.isEmailMeOptionSelected = isEmailMeSelected;
	}

}
