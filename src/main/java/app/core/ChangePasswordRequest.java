package app.core;

/**
 * Request body. Each field serialises under the JSON key named in its annotation.
 */
public class ChangePasswordRequest {
   @JsonField(
      value = "currentPassword"
   )
   public String currentPassword;
   @JsonField(
      value = "newPassword"
   )
   public String newPassword;
   @JsonField(
      value = "confirmNewPassword"
   )
   public String confirmNewPassword;

   public ChangePasswordRequest(String currentPassword, String newPassword, String confirmNewPassword) {
      this.currentPassword = currentPassword;
      this.newPassword = newPassword;
      this.confirmNewPassword = confirmNewPassword;
   }
}
