/*
 * Sends a profile update as a POST and applies the reply. getResult builds the body from the held
 * ProfileData and setResult handles the decoded ProfileResponse. deliverException forwards
 * failures and executeRequest reports cancellation. These paths end in onSuccess, onError or
 * onCancelled on the inherited requestData. Business failures go through handleError.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public final class SaveUserProfileRequest extends EncryptedRequestBase {
   private ProfileData profile;

   public SaveUserProfileRequest(RequestCallbackAdapter callback, ProfileData profile) {
      // Save_User_Profile is the operation name given to the base class and is also the tag on
      // every log line here.
      super("Save_User_Profile", callback);
      this.profile = profile;
   }

   public final String getMethodName() {
      // The request URL is the service base followed by the profile-update path.
      StringBuilder builder = new StringBuilder();
      DirectExpressCleaner.getInstance();
      builder = builder.append("https://service.example/mobile/");
      DirectExpressCleaner.getInstance();
      return builder.append("clientapi/walletapi/secure/pbes/private/v1/user/update/profile").toString();
   }

   public final Class getResponseClass() {
      return ProfileResponse.class;
   }

   public final String getEndpoint() {
      return "POST";
   }

   public final Object getResult() {
      String version = "";
      Context context = DirectExpressCleaner.getInstance().context;

      try {
         // The app's version name goes into the body. If the package lookup fails, it is sent as
         // an empty string.
         version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // the version name stays empty
      }

      ArrayList<FaqItem> faqList = new ArrayList<FaqItem>();
      // Each account entry is copied field by field into a FaqItem, keeping order. An empty
      // account list gives an empty list.
      for (AccountEntry entry : this.profile.accounts) {
         faqList.add(new FaqItem(entry.name, entry.id, entry.code, entry.value));
      }
      return new ProfileUpdate(this.profile.mobileNumber, this.profile.email, this.profile.enabled, faqList, version);
   }

   public final void setResult(Object response) {
      LogManager logManager = LogManager.getInstance();
      DirectExpressCleaner.getInstance();
      logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_User_Profile", "response handling is started.");
      ProfileResponse respObj = (ProfileResponse)response;
      // A responseCode of 0 means success. Any other code, say 5 with message X, is logged as
      // "errorcode: 5 and errorMessage: X" and passed to handleError as a ServiceException.
      if (respObj.responseCode == 0) {
         logManager = LogManager.getInstance();
         DirectExpressCleaner.getInstance();
         logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_User_Profile", "successfull response is received.");
         // The config loader is created lazily, and ActivityGuard is enabled only on the call that
         // creates it. Analytics are tracked only when the loader reports its config as loaded.
         if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(true);
         }

         boolean isConfigLoaded = MobileConfigLoader.instance.configLoaded;
         if (isConfigLoaded) {
            Analytics.track("de.saveprofile");
         }

         // The session takes the values the server returned, not the ones that were sent.
         UserSession.getInstance().setAccount(respObj.mobileNumber, respObj.emailId, respObj.updateInAlert, respObj.toQuestionList());
         if (this.profile.enabled) {
            // the cached alerts take the new e-mail address and mobile number
            if (Alerts.AlertsCache.instance == null) {
               Alerts.AlertsCache.instance = new Alerts.AlertsCache();
            }

            Alerts.AlertsCache emailCache = Alerts.AlertsCache.instance;
            String emailId = respObj.emailId;
            // Contacts are written only when the cache already holds alerts. DEPOSIT_NOTIFICATION
            // and LOW_BALANCE_ALERT each get the e-mail on their icon and, below, the mobile
            // number on their action.
            if (emailCache.alertsByKey != null && !emailCache.alertsByKey.isEmpty()) {
               emailCache.alertsByKey.get("DEPOSIT_NOTIFICATION").icon.email = emailId;
               emailCache.alertsByKey.get("LOW_BALANCE_ALERT").icon.email = emailId;
            }

            if (Alerts.AlertsCache.instance == null) {
               Alerts.AlertsCache.instance = new Alerts.AlertsCache();
            }

            Alerts.AlertsCache smsCache = Alerts.AlertsCache.instance;
            String mobileNumber = respObj.mobileNumber;
            if (smsCache.alertsByKey != null && !smsCache.alertsByKey.isEmpty()) {
               smsCache.alertsByKey.get("DEPOSIT_NOTIFICATION").action.second = mobileNumber;
               smsCache.alertsByKey.get("LOW_BALANCE_ALERT").action.second = mobileNumber;
            }
         }

         // Runs after the session and caches are updated, so listeners see the new values.
         requestData.onSuccess();
      } else {
         logManager = LogManager.getInstance();
         DirectExpressCleaner.getInstance();
         Logger logger = logManager.getLogger("DirectExpress");
         String message = "business exception is received with errorcode: " + respObj.responseCode + " and errorMessage: " + respObj.responseMessage;
         logger.log(LogLevel.ERROR, "Save_User_Profile", message);
         this.handleError(new ServiceException(respObj.responseCode, respObj.responseMessage));
      }

      this.getLogger().log(LogLevel.DEBUG, "Save_User_Profile", "response handling is completed.");
   }

   public final void deliverException(Exception exception) {
      LogManager logManager = LogManager.getInstance();
      DirectExpressCleaner.getInstance();
      logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_User_Profile", "exception handling is started.");
      // The exception reaches requestData.onError unchanged, between the start and completion
      // debug logs.
      requestData.onError(exception);
      LogManager completedLogManager = LogManager.getInstance();
      DirectExpressCleaner.getInstance();
      completedLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_User_Profile", "exception handling is completed.");
   }

   public final void executeRequest() {
      LogManager logManager = LogManager.getInstance();
      DirectExpressCleaner.getInstance();
      logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Save_User_Profile", "service is cancelled. Cancellation handling is initiated.");
      // Logged at ERROR level, then listeners are told through onCancelled.
      requestData.onCancelled();
   }
}
