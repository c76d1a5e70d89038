package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Body of the save alerts call, in the layout the alerts reply uses: the contact details and the
 * one alert being saved (type, on/off, channel, threshold).
 */
public class SaveAlertsBody {
    @SerializedName("emailAddress")
    public String emailAddress;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("smsPhoneNumber")
    public String smsPhoneNumber;

    @SerializedName("smsCarrier")
    public CarrierInfo smsCarrier;

    @SerializedName("notifications")
    public ArrayList<ChannelData> notifications = new ArrayList<ChannelData>();

    private final transient ViewConfig alert;

    public SaveAlertsBody(ViewConfig alert) {
        this.alert = alert;
        this.emailAddress = alert.icon.email;
        this.phoneNumber = alert.label.text;
        this.smsPhoneNumber = alert.action.second;
        this.smsCarrier = new CarrierInfo(NotificationPresenter.carrierId(alert.action.first), alert.action.first);
        ChannelData notification = new ChannelData();
        notification.type = alert.title;
        notification.isActive = alert.visible;
        notification.currentSelectedChannel = alert.subtitle;
        notification.value = String.valueOf(alert.scale);
        this.notifications.add(notification);
    }

    /** The cached alerts with this one replaced; both share the contact details sent. */
    public final HashMap<String, ViewConfig> toAlertMap() {
        HashMap<String, ViewConfig> alerts = Alerts.AlertsCache.instance.copyAlerts();
        for (ViewConfig other : alerts.values()) {
            other.icon = alert.icon;
            other.label = alert.label;
            other.action = alert.action;
        }
        alerts.put(alert.title, alert);
        return alerts;
    }
}
