/*
 * Gson-serialized record of the accepted terms and conditions id and whether the email-me option
 * was chosen; the id can only be set through the constructor.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class TermsAcceptance {

	@SerializedName("acceptedTermsAndConditionsId")
	private String acceptedTermsAndConditionsId;

	@SerializedName("isEmailMeOptionSelected")
    public boolean isEmailMeOptionSelected;
	
	public TermsAcceptance(String termsId, boolean isEmailMeSelected) {
		this.acceptedTermsAndConditionsId = termsId;
		this.isEmailMeOptionSelected = isEmailMeSelected;
	}

}
