/*
 * Settings shared by all loggers: an optional default level and an enabled flag; clone copies both
 * fields.
 */
package app.core;

public final class GlobalSettings implements Cloneable {

	public LogLevel level = null;
	public boolean enabled = true;

	@Override
	protected final Object clone() {
		GlobalSettings clone = null;
		try {
			clone = (GlobalSettings) super.clone();
		} catch(CloneNotSupportedException e) {}

		return clone;
	}
}
