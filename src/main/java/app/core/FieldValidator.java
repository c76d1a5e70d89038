/*
 * Input checks for activation codes, phone numbers and email addresses. Each check throws a
 * ValidationException with a localized message from the activity's string resources, and returns
 * normally when the value passes.
 */
package app.core;

import android.app.Activity;
import android.util.Patterns;

public  final class FieldValidator {
  private Activity activity;
  public final void checkCode(String s, String s1)
                    throws ValidationException {
                // Null and empty give the same "empty" message. Any other code must be exactly 6
                // characters long, so "12345" fails and "abcdef" passes, since only length is
                // checked.
                if(s == null || s.isEmpty()) {
                    // s1 selects the message variant: "EMAIL" in any letter case gets the email
                    // text, and any other value gets the SMS text.
                    if(s1.equalsIgnoreCase("EMAIL"))
                        throw new ValidationException(activity.getString(R.string.activation_code_empty_email));
                    else
                        throw new ValidationException(activity.getString(R.string.activation_code_empty_sms));
                } else
                if(s.length() != 6)
                    if(s1.equalsIgnoreCase("EMAIL"))
                        throw new ValidationException(activity.getString(R.string.activation_code_invalid_email));
                    else
                        throw new ValidationException(activity.getString(R.string.activation_code_invalid_sms));
            }
  public final void checkPhone(String s)
                    throws ValidationException {
                // A null phone skips both checks and passes.
                if(s != null && s.isEmpty())
                    throw new ValidationException(activity.getString(R.string.phone_empty));
                // Only the length is checked, so "555123" (6 characters) fails and any 10
                // characters pass.
                if(s != null && s.length() != 10)
                    throw new ValidationException(activity.getString(R.string.phone_invalid));
            }
  public final void checkEmail(String s)
                    throws ValidationException {
                // Only non-empty values are matched against the platform email pattern, so this
                // check and the empty check below never both apply. A null email passes.
                if(s != null && !s.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(s).matches())
                    throw new ValidationException(activity.getString(R.string.email_invalid));
                if(s != null && s.isEmpty())
                    throw new ValidationException(activity.getString(R.string.email_empty));
            }
  public FieldValidator(Activity activity1)
  {
    activity = activity1;
  }
}
