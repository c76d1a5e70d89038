package app.core;

import android.app.Activity;
import android.util.Patterns;

/**
 * Validates form fields. Each failure throws ValidationException carrying a string resource read
 * from the activity.
 */
public  final class FieldValidator {
  private Activity activity;
  public final void checkCode(String s, String s1)
                    throws ValidationException {
                // A null or empty code fails before the length check. Which message is used
                // depends on whether s1 equals "EMAIL", ignoring case. s1 must not be null.
                if(s == null || s.isEmpty()) {
                    if(s1.equalsIgnoreCase("EMAIL"))
                        throw new ValidationException(activity.getString(2131099693));
                    else
                        throw new ValidationException(activity.getString(2131099694));
                } else
                if(s.length() != 6)
                    if(s1.equalsIgnoreCase("EMAIL"))
                        throw new ValidationException(activity.getString(2131099702));
                    else
                        throw new ValidationException(activity.getString(2131099703));
            }
  public final void checkPhone(String s)
                    throws ValidationException {
                // A null phone passes both checks. An empty one fails here. Any other length than
                // 10 then fails.
                if(s != null && s.isEmpty())
                    throw new ValidationException(activity.getString(2131099924));
                if(s != null && s.length() != 10)
                    throw new ValidationException(activity.getString(2131099921));
            }
  public final void checkEmail(String s)
                    throws ValidationException {
                // A null email passes. An empty one skips the pattern test and fails on the next
                // check.
                if(s != null && !s.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(s).matches())
                    throw new ValidationException(activity.getString(2131099920));
                if(s != null && s.isEmpty())
                    throw new ValidationException(activity.getString(2131099914));
            }
  public FieldValidator(Activity activity1)
  {
    activity = activity1;
  }
}
