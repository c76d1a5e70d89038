/*
 * Holds the parsed logging setup: global settings plus lists of logger, channel and decorator
 * configurations, with lookups and a copy. Each find method scans its list in order and returns
 * the first match, or null when the list is absent or nothing matches. clone builds a fresh
 * instance and fills new lists by calling clone on every element, so lists in the copy can be
 * changed without touching this one.
 */
package app.core;

import java.util.ArrayList;

public final class Configuration2 implements Cloneable {

	public GlobalSettings settings = null;                  // Global settings
	public ArrayList loggers = null;                        // Collection of loggers
	public ArrayList channels = null;                       // Collection of channels
	public ArrayList decorators = null;                     // Collection of decorators

	/*
	 * Returns the configuration for the logger with the specified context name.
	 */
	public final LoggerConfig findLogger(String name) {
		if(loggers == null) {
			return null;
		}
		// Matches on each logger's context field; name must be non-null because equals is called
		// on it, and the first match wins over later duplicates.
		for(LoggerConfig conf : (ArrayList<LoggerConfig>) loggers) {
			String context = conf.context;
			if(name.equals(context)) {
				return conf;
			}
		}

		return null;
	}

	/*
	 * Returns the configuration for the channel with the specified id.
	 */
	public final ChannelConfig findChannel(String id) {
		if(channels == null) {
			return null;
		}

		// Matches on the config's name; id must be non-null, and a later entry with the same name
		// is never returned.
		for(ChannelConfig conf : (ArrayList<ChannelConfig>) channels) {
			if(id.equals(conf.name)) {
				return conf;
			}
		}

		return null;
	}

	/*
	 * Returns the configuration for the decorator with the specified id.
	 */
	public final DecoratorConfig findDecorator(String id) {
		if(decorators == null) {
			return null;
		}

		for(DecoratorConfig conf : (ArrayList<DecoratorConfig>) decorators) {
			if(id.equals(conf.name)) {
				return conf;
			}
		}
		return null;
	}

	@Override
	public final Object clone() {
		// Fields that are null here stay null in the copy rather than becoming empty lists.
		Configuration2 clone = new Configuration2();
		ArrayList cloneItems = null;

		if(settings != null) {
			clone.settings = (GlobalSettings) settings.clone();
		}

		if(channels != null) {
			cloneItems = new ArrayList(channels.size());
			// Each ChannelConfig clone also gets its own decorator list and Properties.
			for(ChannelConfig channel : (ArrayList<ChannelConfig>) channels) {
				cloneItems.add((ChannelConfig) channel.clone());
			}
			clone.channels = cloneItems;
		}

		if(decorators != null) {
			clone.decorators = copyDecorators();
		}

		if(loggers != null) {
			clone.loggers = copyLoggers();
		}

		return clone;
	}

	private ArrayList copyDecorators() {
		ArrayList cloneItems = null;
		cloneItems = new ArrayList(decorators.size());
		for(DecoratorConfig decorator : (ArrayList<DecoratorConfig>) decorators) {
			cloneItems.add((DecoratorConfig) decorator.clone());
		}

		return cloneItems;
	}

	private ArrayList copyLoggers() {
		ArrayList cloneItems = null;
		cloneItems = new ArrayList(loggers.size());
		for(LoggerConfig logger : (ArrayList<LoggerConfig>) loggers) {
			cloneItems.add((LoggerConfig) logger.clone());
		}

		return cloneItems;
	}
}
