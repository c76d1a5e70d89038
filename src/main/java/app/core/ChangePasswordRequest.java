/*
 * Carries the current, new and confirmation passwords as public fields that Gson writes under the
 * given JSON keys. The constructor only copies the three arguments in order.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
   @SerializedName("currentPassword")
   public String currentPassword;
   @SerializedName("newPassword")
   public String newPassword;
   @SerializedName("confirmNewPassword")
   public String confirmNewPassword;

   public ChangePasswordRequest(String currentPassword, String newPassword, String confirmNewPassword) {
      this.currentPassword = currentPassword;
      this.newPassword = newPassword;
      this.confirmNewPassword = confirmNewPassword;
   }
}
