/*
 * Named decorator settings: a type selecting the implementation and properties passed to it; clone
 * gives the copy its own Properties.
 */
package app.core;

import java.util.Properties;

public final class DecoratorConfig implements Cloneable {

	public String name = null;
	public String type = null;
	public Properties properties = null;

	@Override
	protected final Object clone() {
		DecoratorConfig clone = null;
		try {
			clone = (DecoratorConfig) super.clone();
			if(properties != null) {
				Properties cloned = new Properties();
				cloned.putAll(properties);
				clone.properties = cloned;
			}
		} catch(CloneNotSupportedException e) {}

		return clone;
	}
}
