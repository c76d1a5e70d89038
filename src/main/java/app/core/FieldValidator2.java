package app.core;

import android.util.Patterns;

import com.velviria.directexpress.common.BaseActivity;

/**
 * FieldValidator to validate both email and phone numbers
 */
public final class FieldValidator2 {

	/**
	 * Activity is used to access the string resources
	 */
	BaseActivity activity;

	/**
	 * Constructor to initialize activity
	 *
	 * @param activity
	 */
	public FieldValidator2(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * This function validates the email id with various rules
	 *
	 * @param email
	 * @throws ValidationException
	 */
	public void validateEmail(String email) throws ValidationException {
		// Null and empty both report msg_email_empty. Whitespace-only input falls through to the
		// pattern check and fails there.
		if (email == null || email.isEmpty()) {
			throw new ValidationException(activity.getString(R.string.msg_email_empty));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			throw new ValidationException(activity.getString(R.string.msg_email_invalid));
		}
	}

	/**
	 * This function throws exception if the phone number is invalid or empty
	 *
	 * @param phoneNumber
	 * @throws ValidationException
	 */
	public void validatePhoneNumber(String phoneNumber) throws ValidationException {
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			throw new ValidationException(activity.getString(R.string.msg_phone_empty));
		} else if (phoneNumber.length() != 10) {
			// Only the length is checked, exactly 10 characters. "abcdefghij" passes, while ten
			// digits plus any separator fails.
			throw new ValidationException(activity.getString(R.string.msg_phone_invalid));
		}
	}

	/**This function throws exception if the sms number is invalid or empty
	 *
	 * @param smsNumber
	 * @throws ValidationException
	 */
	public void validateSmsNumber(String smsNumber) throws ValidationException {
		if (smsNumber == null || smsNumber.isEmpty()) {
			throw new ValidationException(activity.getString(R.string.msg_sms_empty));
		} else if (smsNumber.length() != 10) {
			// Same rule as phone numbers: exactly 10 characters, with the content not checked.
			throw new ValidationException(activity.getString(R.string.msg_sms_invalid));
		}
	}

	/**
	 * This function throws exception if the selected carrier is default
	 *
	 * @param carrier
	 * @throws ValidationException
	 */
	public void validateNotDefault(String carrier) throws ValidationException {
		// The default carrier label comes from the shared context and is matched ignoring case.
		// The error text comes from this activity.
		if (carrier == null || carrier.isEmpty()
				|| carrier.equalsIgnoreCase(DirectExpressCleaner.
				getInstance().context.getString(R.string.default_carrier))) {
			throw new ValidationException(activity.getString(R.string.msg_carrier_not_selected));
		}
	}

	/**
	 * This function throws exception if the alert amount is missing (the alert screens read an
	 * empty or non-numeric amount as -1)
	 *
	 * @param amount
	 * @throws ValidationException
	 */
	public void validateAmount(float amount) throws ValidationException {
		if (amount < 0) {
			throw new ValidationException(activity.getString(R.string.msg_amount_empty));
		}
	}
}
