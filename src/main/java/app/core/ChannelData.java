package app.core;

import app.core.bF;

/**
 * Plain data holder with public fields, each annotated with bF using its own field name.
 */
public class ChannelData {
    @bF(ॱ = "currentSelectedChannel")
    public  String currentSelectedChannel;
    @bF(ॱ = "type")
    public String type;
    @bF(ॱ = "isActive")
    public boolean isActive;
    @bF(ॱ = "value")
    public String value;

}
