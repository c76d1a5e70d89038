package app.core;

/**
 * Log levels in rising severity; a logger drops events whose severity is below its own level.
 */
public enum LogLevel {
	DEBUG(1),
	INFO(2),
	AUDIT(3),
	WARNING(4),
	ERROR(5);

	/** Level of a logger that neither its configuration nor the global settings give one. */
	public static final LogLevel DEFAULT_LOG_LEVEL = ERROR;

	public final int severity;

	LogLevel(int severity) {
		this.severity = severity;
	}
}
