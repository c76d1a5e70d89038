/*
 * Holds account notification settings read from a JSON reply through Gson field names, and turns
 * the notification list into view settings. buildNotificationMap splits the list into a deposit
 * entry and a low-balance entry. It then builds one ViewConfig for each of the two keys, and both
 * share the same email, phone and SMS contact details.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountSettings
{
  @SerializedName("smsCarrier")
  public CarrierInfo smsCarrier;

  @SerializedName("smsPhoneNumber")
  public String smsPhoneNumber;

  @SerializedName("supportedSMSCarriers")
  public ArrayList<CarrierInfo> supportedSMSCarriers;

  @SerializedName("responseMessage")
  public String responseMessage;

  @SerializedName("notifications")
  public ArrayList<ChannelData> notifications;

  @SerializedName("emailAddress")
  public String emailAddress;

  @SerializedName("phoneNumber")
  public String phoneNumber;

  @SerializedName("responseCode")
  public int responseCode;

  public final HashMap<String, ViewConfig> buildNotificationMap()
  {
    HashMap<String, ViewConfig> map = new HashMap();
    ChannelData balanceAlert = null;
    ChannelData depositVerification = null;
    // Every notification that is not the deposit notification is taken as the low balance alert
    for (ChannelData config : notifications)
    {
      // The type match ignores case. If several non-deposit entries exist, the last one in list
      // order becomes the balance alert. Both locals must end up non-null, because their fields
      // are read below without checks.
      if (config.type.equalsIgnoreCase("DEPOSIT_NOTIFICATION")) {
        depositVerification = config;
      } else {
        balanceAlert = config;
      }
    }
    // Without a carrier, an empty domain goes into both StringPair values.
    String carrierDomain = this.smsCarrier != null ? this.smsCarrier.carrierDomain : "";
    try
    {
      // A non-numeric amount such as "abc" is rewritten to "0", so the later parse gives 0.0F. A
      // value like "25.5" is kept and parses to 25.5F.
      Float.parseFloat(balanceAlert.value);
    }
    catch (NumberFormatException exception)
    {
      balanceAlert.value = "0";
    }
    // A deposit notification has no amount, so 0.0F fills that slot.
    map.put("DEPOSIT_NOTIFICATION", new ViewConfig(depositVerification.isActive, depositVerification.type, depositVerification.currentSelectedChannel, 0.0F, new EmailAddress(emailAddress), new TextHolder(phoneNumber), new StringPair(carrierDomain, smsPhoneNumber)));
    map.put("LOW_BALANCE_ALERT", new ViewConfig(balanceAlert.isActive, balanceAlert.type, balanceAlert.currentSelectedChannel, Float.parseFloat(balanceAlert.value), new EmailAddress(emailAddress), new TextHolder(phoneNumber), new StringPair(carrierDomain, smsPhoneNumber)));
    return map;
  }
}
