package app.core;

/**
 * Maker of the connectivity monitors of request managers.
 */
final class ConnectivityMonitorFactory {
}
