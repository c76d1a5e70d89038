package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Process-wide registry that builds loggers from the cached configuration and keeps each one by
 * name, so every later lookup returns the same instance.
 */
public final class LogManager {

	private static LogManager instance;
	public HashMap loggers = null;              // Loggers cache
	public Configuration2 config = null;        // The cached configuration
	public Context context = null;              // Application context, needed for some channels

	/*
	 * Preset channels and decorators, looked up by name when the
	 * configuration does not name a known type.
	 */
	private HashMap channels = null;
	private HashMap decorators = null;

	public LogManager() {
		loggers = new HashMap();
		channels = new HashMap();
		decorators = new HashMap();
	}

	/**
	 * Lazily creates the shared instance; synchronized so two threads cannot each create one.
	 */
	public static synchronized LogManager getInstance() {
		if(instance == null) {
			instance = new LogManager();
		}

		return instance;
	}

	/**
	 * If a logger with the passed name exists then the logger is returned
	 * otherwise a new logger is created based on configuration. If there
	 * is no configuration then a new logger is created.
	 * 
	 * @param loggerName - The name of the logger
	 * @return Logger - The requested or the newly created logger
	 */
	public final synchronized Logger getLogger( String loggerName ) {
		Logger logger = null;

		// Check for a cached logger
		if(loggers.containsKey(loggerName)) {
			return (Logger) loggers.get(loggerName);
		}

		// If there is a configuration, then create a logger based on the config
		if(config != null) {
			// findLogger matches on the entry's context, so a hit builds a logger whose name
			// equals loggerName.
			LoggerConfig loggerConf = config.findLogger(loggerName);
			if(loggerConf != null) {
				logger = createLogger(loggerConf);
				loggers.put(loggerName, logger);
				return logger;
			}
		}

		// Else create a simple new logger with default values
		logger = new Logger(loggerName);
		loggers.put(loggerName, logger);
		return logger;
	}

	/*
	 * Creates a new logger based on passed configuration
	 */
	private Logger createLogger(LoggerConfig loggerConf) {
		// Create logger and configure basic params
		Logger logger = new Logger(loggerConf.context);
		// Level falls back from the logger entry to the global settings and then to
		// LogLevel.DEFAULT_LOG_LEVEL.
		logger.level  = (loggerConf.level != null) ? loggerConf.level : getDefaultLevel();
		logger.async = loggerConf.async;
		// Enabled follows the global settings only; with no config or no settings block the logger
		// is enabled.
		logger.enabled = (config == null) ? true : ((config.settings == null) ? true : config.settings.enabled);

		// Create the channels
		attachChannels(logger, loggerConf);

		// Create the decorators
		attachDecorators(logger, loggerConf);

		// Cache the Logger
		loggers.put(loggerConf.context, logger);
		return logger;
	}

	/*
	 * Creates and attaches the decorators to the logger
	 */
	private void attachDecorators( Logger logger, LoggerConfig loggerConf) {
		if(loggerConf.decorators == null) {
			return;
		}

		// Get the reference to decorator configurations
		List decoratorIds = loggerConf.decorators;

		// Create the decorators and add them to logger
		for(String id : (List<String>) decoratorIds) {
			// An id with no matching decorator config makes createDecorator fail on the null
			// config; that exception is caught there and the id is skipped.
			EventTransformer decorator = createDecorator(config.findDecorator(id));
			if(decorator != null) {
				logger.decorators.add(decorator);
			}
		}
	}

	/*
	 * Creates a decorator based on the passed configuration
	 */
	private EventTransformer createDecorator(DecoratorConfig config) {
		EventTransformer decorator = null;

		try {
			// Try to create a new decorator based on configuration
			String type = config.type;
			Properties props = config.properties;
			new DefaultsLoader();
			if(type != null) {
				// Only "PatternDecorator" is built from its type; any other type falls through to
				// the preset map.
				if("PatternDecorator".equals(type)) {
					decorator = new PatternTransformer(props);
				}
			}

			// If a new decorator was not created then, see if a pre-set
			// decorator to use
			if(decorator == null) {
				// Null when no preset is registered under this name, and the caller then skips the
				// entry.
				decorator = (EventTransformer) decorators.get(config.name);
			}

			return decorator;
		} catch(Exception e) {
			// Any failure while building drops just this decorator instead of failing the whole
			// logger.
			return null;
		}
	}

	/*
	 * Creates and attaches the channels to the logger
	 */
	private void attachChannels( Logger logger, LoggerConfig loggerConf ) {
		if(loggerConf.channels == null) {
			return;
		}

		// Get the reference to channel configurations
		List channelIds = loggerConf.channels;

		// Create the channels and add them to the logger
		for(String id : (List<String>) channelIds) {
			// As with decorators, an unknown id yields a null config, the failure is caught in
			// createChannel, and nothing is attached.
			Channel channel = createChannel(config.findChannel(id));
			if(channel != null) {
				logger.channels.add(channel);
			}
		}
	}

	/*
	 * Creates a channel based on the supplied configuration
	 */
	private Channel createChannel(ChannelConfig config) {
		Channel channel = null;

		try {
			// Try to create a new channel based on configuration, the built in
			// channel implementations get the application context injected.
			String type = config.type;
			Properties props = config.properties;
			AppContextHolder holder = new AppContextHolder(context);
			if(type != null) {
				if("FileChannel".equals(type)) {
					channel = new FileChannel(holder.appContext, props);
				} else if ("ConsoleChannel".equals(type)) {
					channel = new ConsoleChannel();
				} else if ("BufferChannel".equals(type)) {
					channel = new BufferChannel(holder.appContext, props);
				} else if ("AsyncChannel".equals(type)) {
					channel = new AsyncChannel(holder.appContext, props);
				}
			}

			// If a new channel was not created then, see if a pre-set
			// channel to use
			if(channel == null) {
				// A missing or unknown type falls back to a preset channel of the same name; with
				// none, channel stays null, the steps below throw, and the catch drops the entry.
				channel = (Channel) channels.get(config.name);
			}

			// Configure Decorators for this channel
			if(config.decorators != null) {
				List decoratorIds = config.decorators;
				for(String id : (List<String>) decoratorIds) {
					EventTransformer decorator = createDecorator(this.config.findDecorator(id));
					if(decorator != null) {
						// These per-channel decorators run in write after the logger's own
						// decorators, separately for each channel.
						channel.decorators.add(decorator);
					}
				}
			}

			// Configure fall back channel
			if(config.fallback != null) {
				String id = config.fallback;
				ChannelConfig fallbackConf = this.config.findChannel(id);
				if(fallbackConf != null) {
					// The fallback is built recursively and becomes next, so a fallback chain must
					// end rather than name a channel already in it.
					channel.next = createChannel(fallbackConf);
				}
			}

			return channel;
		} catch(Exception e) {
			// A channel whose properties fail to parse, for example a non-numeric maxFileSizeKB,
			// is dropped here instead of aborting logger creation.
			return null;
		}
	}

	/*
	 * Get the default log level
	 */
	private LogLevel getDefaultLevel() {
		// Global level when one is set, otherwise LogLevel.DEFAULT_LOG_LEVEL.
		if(config == null) {
			return LogLevel.DEFAULT_LOG_LEVEL;
		} else if(config.settings == null) {
			return LogLevel.DEFAULT_LOG_LEVEL;
		} else if(config.settings.level == null) {
			return LogLevel.DEFAULT_LOG_LEVEL;
		} else {
			return config.settings.level;
		}

	}
}
