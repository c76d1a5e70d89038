package app.core;

import app.core.JsonField;

/**
 * Plain data holder with public fields, each annotated with bF using its own field name.
 */
public class ChannelData {
    @JsonField(name = "currentSelectedChannel")
    public  String currentSelectedChannel;
    @JsonField(name = "type")
    public String type;
    @JsonField(name = "isActive")
    public boolean isActive;
    @JsonField(name = "value")
    public String value;

}
