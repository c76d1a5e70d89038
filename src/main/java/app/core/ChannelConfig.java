/*
 * Named channel settings: implementation type, free-form properties, decorator ids and an optional
 * fallback channel id.
 */
package app.core;

import java.util.ArrayList;
import java.util.Properties;

public final class ChannelConfig implements Cloneable {

	public String name = null;
	public String type = null;
	public Properties properties = null;    // Keep as properties to be very flexible, to accommodate channel extension
	public ArrayList decorators = null;
	public String fallback = null;

	@Override
	protected final Object clone() {
		ChannelConfig clone = null;
		try {
			// super.clone copies the fields shallowly, so the copy is then given its own decorator
			// list and Properties. The list items themselves stay shared.
			clone = (ChannelConfig) super.clone();
			if(decorators != null) {
				ArrayList cloned = new ArrayList(decorators);
				clone.decorators = cloned;
			}

			if(properties != null) {
				Properties cloned = new Properties();
				cloned.putAll(properties);
				clone.properties = cloned;
			}
		} catch(CloneNotSupportedException e) {}

		return clone;
	}
}
