package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder with public fields, each annotated with SerializedName using its own field name.
 */
public class ChannelData {
    @SerializedName("currentSelectedChannel")
    public  String currentSelectedChannel;
    @SerializedName("type")
    public String type;
    @SerializedName("isActive")
    public boolean isActive;
    @SerializedName("value")
    public String value;

}
